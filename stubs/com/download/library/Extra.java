// Stand-in for the Downloader library (not served here): a download's settings.
package com.download.library;

public class Extra {
    protected String url;
    protected boolean quickProgress;
    protected int retry;
    protected long blockMaxTime;

    public String getUrl() {
        return url;
    }
}
