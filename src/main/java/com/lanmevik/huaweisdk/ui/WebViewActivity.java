/*
 * Shows a web page inside an AgentWeb view that fills the llyWebView container; the page URL comes
 * from the "url" extra that start puts into the intent. Downloads started by the page go through a
 * custom downloader, which shows a non-cancelable horizontal progress dialog. Progress callbacks
 * update that dialog, and the result callback dismisses it. Back presses step through the web
 * history first. Pause, resume and destroy are forwarded to AgentWeb's lifecycle, and the caches
 * are cleared on destroy.
 */
package com.lanmevik.huaweisdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lanmevik.huaweisdk.R;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;

public class WebViewActivity extends Activity {
    /**
     * Log tag used when reporting the path of a finished download.
     */
    public static final String TAG = "WebViewActivity";
    private LinearLayout llyWebView;
    /**
     * Built in onCreate; the back, pause, resume and destroy handlers all dereference it.
     */
    private AgentWeb agentWeb;
    private String url;
    /**
     * Holds the dialog from the most recent download start; progress and result callbacks act on
     * whatever dialog this field holds when they run.
     */
    private ProgressDialog progressDialog;

    /**
     * Entry point for callers; the URL travels as the "url" extra that onCreate reads.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        llyWebView = findViewById(R.id.llyWebView);
        // Read before initWebView, because go(url) loads this value.
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    private void initWebView() {
        // The settings from getSettings are attached while the view is created, so their
        // downloader is in place before ready().go(url) loads the page.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(llyWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setAgentWebWebSettings(getSettings())//设置 AgentWebSettings。
                .createAgentWeb()
                .ready()
                .go(url);
        // Zoom is turned off entirely: no pinch zoom and no on-screen zoom controls.
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(false);
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(false);
        agentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        // A text zoom of 100 percent keeps page text at its unscaled size.
        agentWeb.getAgentWebSettings().getWebSettings().setTextZoom(100);
        // Makes the WebView honour the page's viewport meta tag instead of a device-width layout.
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
    }


    /**
     * AgentWeb hands itself to bindAgentWebSupport, and setDownloader later reads the permission
     * interceptor from that stored instance, so binding must come first.
     */
    public IAgentWebSettings getSettings() {

        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }


            /**
             * 使用自定义的下载器处理网页中的下载，并显示下载进度
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The downloadListener argument is not passed on; the subclass below handles every
                // page download instead.
                return super.setDownloader(webView,
                        new DefaultDownloadImpl(WebViewActivity.this, webView, mAgentWeb.getPermissionInterceptor()) {
                            /**
                             *
                             * @param url 下载链接
                             * @return ResourceRequest 返回用于上传下载的配置请求信息给内部的 下载器使用。
                             */
                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // Each download gets quick progress reporting, the library's own
                                // indicator, auto-open without MD5 checking, up to 5 retries and a
                                // block timeout of 10 * 10000L = 100000.
                                return DownloadImpl.with(WebViewActivity.this.getApplicationContext())
                                        .url(url)
                                        .quickProgress()
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5)
                                        .setBlockMaxTime(10 * 10000L);//设置Block阻塞超时时间
                            }
                            /**
                             * 开启请求，将任务交给 Work 执行。
                             * @param resourceRequest  request.
                             */
                            @Override
                            protected void taskEnqueue(ResourceRequest resourceRequest) {
                                // The adapter below drives progressDialog through the download:
                                // created in onStart, updated in onProgress, dismissed in
                                // onResult.
                                resourceRequest
                                        .enqueue(new DownloadListenerAdapter() {
                                            /**
                                             * @param url                下载链接
                                             * @param userAgent          UserAgent
                                             * @param contentDisposition ContentDisposition
                                             * @param mimetype           资源的媒体类型
                                             * @param contentLength      文件长度
                                             * @param extra              下载配置 ， 用户可以通过 Extra 修改下载图标，该图标资源在 drawable 中。
                                             */
                                            @Override
                                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                                // Non-cancelable, so it stays on screen until
                                                // onResult dismisses it.
                                                progressDialog = new ProgressDialog(WebViewActivity.this);
                                                progressDialog.setTitle("正在下载...");
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();
                                            }
                                            /**
                                             * 进度信息
                                             * @param url                url.
                                             * @param loaded             已经下载的大小
                                             * @param length             文件的总大小
                                             * @param usedTime           耗时，单位 ms
                                             */
                                            @Override
                                            @DownloadingListener.MainThread
                                            public void onProgress(String url, long loaded, long length, long usedTime) {
                                                super.onProgress(url, loaded, length, usedTime);
                                                // Percentage of bytes loaded, rounded: 2,500,000 of
                                                // 10,000,000 gives 25. If length is 0, the division
                                                // yields Infinity, or NaN when loaded is also 0, and
                                                // Math.round turns these into Integer.MAX_VALUE and
                                                // 0.
                                                int mProgress = Math.round(loaded * 100.0F / length);
                                                progressDialog.setProgress(mProgress);
                                            }
                                            @Override
                                            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                                // Dismissed whether the download succeeded or
                                                // failed; the path is logged only when one came
                                                // back.
                                                progressDialog.dismiss();
                                                if (null != path && null != path.getPath()) {
                                                    Log.d(TAG, path.getPath());
                                                }
                                                return super.onResult(throwable, path, url, extra);
                                            }
                                        });
                            }
                        });
            }


        };
    }


    @Override
    public void onBackPressed() {
        // back() returns true when the web view could go back in its history; only when it could
        // not does the activity close.
        if (!agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除磁盘缓存,调用这个方法时需要确保没有页面在使用缓存。
        AgentWebConfig.clearDiskCache(this);
        // clear Web Cache
        agentWeb.clearWebCache();
        // Runs last, after both cache clears have used the live agentWeb.
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
