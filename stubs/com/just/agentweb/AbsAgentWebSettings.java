// Stand-in for AgentWeb 4.x (not served here): the WebView's settings; bound to its AgentWeb,
// then asked to set the WebView's downloader.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {
    private WebSettings webSettings;

    void bind(AgentWeb agentWeb, WebView webView) {
        webSettings = webView.getSettings();
        bindAgentWebSupport(agentWeb);
        setDownloader(webView, null);
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
