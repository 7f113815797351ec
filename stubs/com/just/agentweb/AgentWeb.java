// Stand-in for AgentWeb 4.x (not served here): a WebView put into the given parent, set up by the
// given settings and loading the given URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;
    private final IAgentWebSettings settings;

    private AgentWeb(Builder builder) {
        webView = new WebView(builder.activity);
        builder.parent.addView(webView, builder.layoutParams);
        settings = builder.settings;
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bind(this, webView);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    /** Goes back in the page history and says whether there was a page to go back to. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        /**
         * The default settings here change nothing in the WebView's settings, so JavaScript stays
         * off, unlike AgentWeb's default settings, which turn it on.
         */
        private IAgentWebSettings settings = new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        private AgentWeb agentWeb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * No progress bar is added in this stub, unlike AgentWeb, which shows its default
         * indicator along the page's top.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder createAgentWeb() {
            agentWeb = new AgentWeb(this);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
