package com.talnoren.yichen;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.utils.d;

public class WebActivity extends BaseActivity {

    @Override
    protected void openPage(String type, String url) {
        if ("web".equals(type)) {
            if (!url.contains("http://") && !url.contains("https://")) {
                url = AppConfig.baseUrl + url;
            }
            d.d("newurl:" + url);
            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Records the starting URL so JsBridge can check it against AppConfig.baseUrl.
                    pageUrl = url;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every scheme, not just http, is loaded in this WebView, and returning true
                    // stops any other handling.
                    view.loadUrl(url);
                    return true;
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {

                    titleView.setText(title);
                    super.onReceivedTitle(view, title);
                }
            });
        }
    }

    @Override
    protected void setupClients() {
        backButton.setVisibility(View.VISIBLE);
    }
}
