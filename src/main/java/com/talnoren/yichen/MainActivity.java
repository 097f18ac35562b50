/*
 * Home screen: it always loads index_v2.html under AppConfig.baseUrl, shows the page title in the
 * bar, hides the back button and records each starting URL in pageUrl for the bridge check. Every
 * link is intercepted: http and https pages stay in the WebView, while .apk files and other
 * schemes go to whichever app handles ACTION_VIEW.
 */
package com.talnoren.yichen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends BaseActivity {


    /**
     * 登入H5页面
     */
    @Override
    protected void openPage(String type, String url) {
        // The type and url from the intent are ignored.
        webView.loadUrl(AppConfig.baseUrl + "index_v2.html");
    }

    /**
     * 设置webviewClient
     */
    @Override
    protected void setupClients() {
        backButton.setVisibility(View.GONE);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

                titleView.setText(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.endsWith(".apk")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } catch (ActivityNotFoundException e) {
                    // 没有应用能打开此链接
                }
                // Always true, so the WebView never navigates on its own; a link no app can open
                // is dropped without notice.
                return true;
            }
        });

    }
}
