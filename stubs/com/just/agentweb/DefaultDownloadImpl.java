// Stand-in for AgentWeb 4.x (not served here): the WebView's DownloadListener, which hands each
// download to the Downloader library.
package com.just.agentweb;

import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.ResourceRequest;

public class DefaultDownloadImpl implements DownloadListener {
    private final Activity activity;

    /**
     * The WebView and interceptor are ignored here and no storage permission is asked for, unlike
     * AgentWeb, which checks permission first.
     */
    public DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor interceptor) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        taskEnqueue(createResourceRequest(url));
    }

    protected ResourceRequest createResourceRequest(String url) {
        return DownloadImpl.with(activity).url(url);
    }

    protected void taskEnqueue(ResourceRequest resourceRequest) {
        resourceRequest.enqueue(new DownloadListenerAdapter());
    }
}
