/*
 * Hosts a WebView under a title bar with back and share buttons, and lets page script ask the app
 * to close, refresh, share or navigate. onCreate fixes the order: it finds the views and lets the
 * subclass install its clients, configures the WebView settings, and then lets the subclass open a
 * page from the intent's "type" and "url" extras. Subclasses record each starting URL in pageUrl.
 * JsBridge reads pageUrl on its own thread and ignores calls from pages outside AppConfig.baseUrl.
 * Share title, text and link start as defaults that the page can replace, and they are read only
 * when the user taps a platform on the share board.
 */
package com.talnoren.yichen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoren.yichen.util.Navigator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.shareboard.e;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Subclasses supply setupClients and openPage, and both run inside super.onCreate, so they must
 * not depend on anything a subclass sets after calling super.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity activity;
    protected WebView webView;
    protected ImageView backButton;
    protected TextView titleView;
    protected TextView loginButton;
    protected TextView shareButton;


    protected ShareAction shareAction;

    /**
     * Share defaults, which JsBridge.setShareInfo or share may overwrite; a null shareImgUrl makes
     * the share use the bundled logo512 image.
     */
    private String shareTitle = "一尘APP";
    private String shareText = "更好用的一尘，多词搜索，便捷浏览。";
    private String shareUrl = AppConfig.baseUrl + "index_v2.html";
    private String shareImgUrl;
    /**
     * Written on the UI thread by the subclass's onPageStarted and read by JsBridge on the
     * WebView's bridge thread, hence volatile.
     */
    protected volatile String pageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        // Must come first: it assigns webView and the buttons, then calls setupClients, which
        // subclasses use to touch those views.
        initViews();
        // Dereferences webView, so it depends on initViews having run.
        initWebSettings();
        // A missing extra reaches openPage as null.
        openPage(getIntent().getStringExtra("type"), getIntent().getStringExtra("url"));

    }

    private void requestAppPermissions() {
        // Runtime permission requests exist only from API 23; the request code 123 is what comes
        // back to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, permissionList, 123);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.iv_back);
        loginButton = findViewById(R.id.tv_login);
        shareButton = findViewById(R.id.tv_share);
        titleView = findViewById(R.id.tv_title);

        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Called last so subclass code sees every view already assigned.
        setupClients();

    }

    /**
     * 设置WebViewClient，来自定义功能
     */
    protected abstract void setupClients();

    /**
     * 设置webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // Page script must run for it to call the fhcp bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        // Exposes JsBridge to page script as the global object fhcp; each bridge method checks
        // fromApp before acting.
        webView.addJavascriptInterface(new JsBridge(), "fhcp");
        // Every request from this WebView carries the default user agent followed by /Shobo/1.0/.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/Shobo/1.0/");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

    }

    /**
     * 登入H5页面
     */
    protected abstract void openPage(String type, String url);


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                showShareBoard();
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享面板
     */
    private void showShareBoard() {
        com.umeng.socialize.shareboard.c sharedBoardConfig = new com.umeng.socialize.shareboard.c();
        sharedBoardConfig.e(com.umeng.socialize.shareboard.c.c);
        sharedBoardConfig.f(com.umeng.socialize.shareboard.c.d);
        sharedBoardConfig.c(true);
        sharedBoardConfig.c(true);
        sharedBoardConfig.d(false);

        // shareAction is rebuilt on each show, so the board uses media made from the current
        // shareImgUrl.
        buildShareAction();
        shareAction.open(sharedBoardConfig);
    }

    /**
     * 构建ShareAction，用于分享的时候用
     */
    private void buildShareAction() {

        //创建缩略图


        final com.umeng.socialize.media.g media = shareImgUrl != null
                ? new com.umeng.socialize.media.g(this, shareImgUrl) : new com.umeng.socialize.media.g(
                this, R.mipmap.logo512);
        //设置缩略图，压缩质量
        media.a(new com.umeng.socialize.media.g(this, R.mipmap.logo512));
        media.g_3 = com.umeng.socialize.media.g.c.QUALITY;
        media.h = Bitmap.CompressFormat.JPEG;

        // The outer action only lists four platform constants and shows the board. The actual
        // share is a second ShareAction built in the click callback, which reads shareTitle,
        // shareText and shareUrl at tap time, so values the page sets while the board is open
        // still apply. media, however, was fixed when this method ran.
        shareAction = new ShareAction(this)
                .setDisplayList(com.umeng.socialize.b.c.WEIXIN, com.umeng.socialize.b.c.WEIXIN_CIRCLE,
                        com.umeng.socialize.b.c.QQ, com.umeng.socialize.b.c.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void a(e platformItem, com.umeng.socialize.b.c platform) {

                        // Shares to the platform the user tapped and reports the outcome to
                        // shareListener.
                        new ShareAction(activity)
                                .withTitle(shareTitle)
                                .withText(shareText)
                                .withMedia(media)
                                .withTargetUrl(shareUrl)
                                .setPlatform(platform)
                                .setCallback(shareListener)
                                .share();
                    }
                });
    }

    /**
     * Reports each outcome as a toast; onError appends the throwable's message, which appears as
     * "null" when it has none.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(com.umeng.socialize.b.c platform) {


            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.b.c platform, Throwable t) {
            Toast.makeText(activity, "分享失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(com.umeng.socialize.b.c platform) {
            Toast.makeText(activity, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here; repeats go straight to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (webView.canGoBack()) {
                webView.goBack();
                // Skips super for this press, so stepping back in the WebView history is the only
                // effect.
                return false;
            } else {
                // With no history left the activity finishes, and the event still goes on to super
                // below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance obtained for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Clears every stored cookie, then sets one cookie of the form
     * JSESSIONID=<id>;domain=<domain>;path=<path> for url and syncs it. The before and after
     * checks pass on only the fixed text "present", never a cookie value. Any Exception is caught
     * and passed on with its toString.
     */
    protected void syncCookie(Context context, String url) {
        try {
            com.umeng.socialize.utils.d.c("Nat: webView.syncCookie.url", url);
            // createInstance must precede the getInstance call below, which otherwise throws
            // IllegalStateException.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除
            cookieManager.removeAllCookie();
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                // cookie values are not written to the log
                com.umeng.socialize.utils.d.c("Nat: webView.syncCookieOutter.oldCookie", "present");
            }
            String newCookie = String.format("JSESSIONID=%s", "INPUT YOUR JSESSIONID STRING");
            newCookie += String.format(";domain=%s", "INPUT YOUR DOMAIN STRING");
            newCookie += String.format(";path=%s", "INPUT YOUR PATH STRING");
            cookieManager.setCookie(url, newCookie);
            CookieSyncManager.getInstance().sync();
            String newCookie2 = cookieManager.getCookie(url);
            if (newCookie2 != null) {
                com.umeng.socialize.utils.d.c("Nat: webView.syncCookie.newCookie", "present");
            }
        } catch (Exception e) {
            com.umeng.socialize.utils.d.b("Nat: webView.syncCookie failed", e.toString());
        }
    }

    /**
     * Its methods run on the WebView's bridge thread, not the UI thread, so work on the WebView or
     * the share board is posted with runOnUiThread.
     */
    class JsBridge {
        // fhcp只应答本站的页面
        private boolean fromApp() {
            return String.valueOf(pageUrl).startsWith(AppConfig.baseUrl);
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void close() {
            if (!fromApp()) return;
            finish();
        }

        /**
         * 刷新页面
         */
        @JavascriptInterface
        public void refresh() {
            if (!fromApp()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // WebView methods must be called on the UI thread.
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public void setShareInfo(String title, String content, String url, String imgUrl) {
            if (!fromApp()) return;
            // Values are stored as given, nulls included; a null imgUrl makes the next share fall
            // back to the logo image.
            shareTitle = title;
            shareText = content;
            shareUrl = url;
            shareImgUrl = imgUrl;
        }

        @JavascriptInterface
        public void share(String title, String content, String url, String imgUrl) {
            if (!fromApp()) return;
            // Stores the values first, so the board built on the UI thread reads them.
            setShareInfo(title, content, url, imgUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareBoard();
                }
            });
        }

        @JavascriptInterface
        public void open(String type, String data) {
            if (!fromApp()) return;
            com.umeng.socialize.utils.d.d("open:" + type + ";" + data);
            // Passes the page-supplied type and data to Navigator unchanged.
            Navigator.open(activity, type, data);
        }

    }
}
