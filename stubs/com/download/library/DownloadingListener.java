// Stand-in for the Downloader library (not served here).
package com.download.library;

public interface DownloadingListener {
    /** Marks a callback that runs on the main thread. */
    @interface MainThread {
    }

    void onProgress(String url, long loaded, long length, long usedTime);
}
