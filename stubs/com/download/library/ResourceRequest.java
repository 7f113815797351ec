// Stand-in for the Downloader library (not served here): enqueue downloads the URL into the app's
// files off the main thread, retrying as setRetry says, and reports on the main thread.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceRequest extends Extra {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    ResourceRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public ResourceRequest quickProgress() {
        quickProgress = true;
        return this;
    }

    /** No notification and no opening of the file here: the listener gets the progress and the file. */
    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        return this;
    }

    public ResourceRequest autoOpenIgnoreMD5() {
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        this.retry = retry;
        return this;
    }

    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        this.blockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        // The page's download headers are not handed on here, so onStart knows only the URL.
        main.post(() -> listener.onStart(url, System.getProperty("http.agent"), null, null, -1, this));
        new Thread(() -> {
            Exception error = null;
            for (int attempt = 0; attempt <= retry; attempt++) {
                try {
                    File file = download(listener);
                    main.post(() -> listener.onResult(null, Uri.fromFile(file), url, this));
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }
            Exception failure = error;
            main.post(() -> listener.onResult(failure, null, url, this));
        }, "Downloader").start();
    }

    private File download(DownloadListenerAdapter listener) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout((int) blockMaxTime);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long length = connection.getContentLengthLong();
            String name = Uri.parse(url).getLastPathSegment();
            File folder = new File(context.getFilesDir(), "download");
            folder.mkdirs();
            File file = new File(folder, name == null ? "download" : name);
            long start = SystemClock.uptimeMillis();
            long reported = 0;
            long loaded = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    long now = SystemClock.uptimeMillis();
                    if (quickProgress || now - reported >= 1000 || loaded == length) {
                        reported = now;
                        long done = loaded;
                        main.post(() -> listener.onProgress(url, done, length, now - start));
                    }
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
