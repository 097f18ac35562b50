/*
 * Robolectric tests that drive MainActivity and WebActivity through the shadow WebView. They call
 * its registered clients as page loads would, and call the JavaScript interface named "fhcp"
 * directly as page script would. They then check the intents started, the reload and goBack
 * counts, the dialogs and the toasts. Share tests run through the ShareAction in the stubs folder,
 * where the board is a list dialog and a share is an ACTION_SEND to the chosen platform's package.
 */
package com.talnoren.yichen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity,
     * already taken through setup() and holding its loaded WebView.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.webView);

    /**
     * The page-start callback is fired first, as a real load would fire it, so whatever the
     * activity does at page start has run before the interface is looked up.
     */
    private BaseActivity.JsBridge bridge(WebView view) {
        shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
        return (BaseActivity.JsBridge) shadowOf(view).getJavascriptInterface("fhcp");
    }

    /**
     * The board must list the four platforms in enum order. Clicking item 0 picks the first one,
     * whose app package is com.tencent.mm, and the intent that share() tried to start is returned.
     */
    private Intent shareToFirstPlatform() {
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"微信", "微信朋友圈", "QQ", "QQ空间"}, shadowOf(board).getItems());
        shadowOf(board).clickOnItem(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsTheMainPageWithTheBridge() {
        assertEquals(AppConfig.baseUrl + "index_v2.html", shadowOf(webView).getLastLoadedUrl());
        // On the root screen the back arrow is hidden, while WebActivity shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back).getVisibility());

        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "首页");
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void webLinksStayAndOtherLinksGoToTheSystem() {
        // An http(s) link is loaded in the same WebView.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://app.example/list.html");
        assertEquals("https://app.example/list.html", shadowOf(webView).getLastLoadedUrl());

        // An apk download and a tel: link are both handed to the system as ACTION_VIEW of the same
        // URI, and the handler reports them as handled.
        for (String url : new String[]{"http://app.example/yichen.apk", "tel:10086"}) {
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(url), intent.getData());
        }
        // With checkActivities(true), starting an intent that no app resolves throws. The weixin:
        // link still returns true, so that failure does not escape the handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl"));
    }

    @Test
    public void bridgeOpensAPageOfTheServer() {
        // A relative page name is resolved against AppConfig.baseUrl, giving baseUrl +
        // "detail.html".
        bridge(webView).open("web", "detail.html");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView pageView = page.findViewById(R.id.webView);
        assertEquals(AppConfig.baseUrl + "detail.html", shadowOf(pageView).getLastLoadedUrl());
        // Called on the main thread, refresh reloads at once, so the count is already 1.
        bridge(pageView).refresh();
        assertEquals(1, shadowOf(pageView).getReloadInvocations());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_back).getVisibility());
        // Unlike MainActivity, WebActivity loads a tel: link in its own WebView rather than
        // starting the system.
        shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "tel:10086");
        assertEquals("tel:10086", shadowOf(pageView).getLastLoadedUrl());
        shadowOf(pageView).getWebChromeClient().onReceivedTitle(pageView, "详情");
        assertEquals("详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeKeepsAnAbsoluteUrl() {
        bridge(webView).open("web", "https://news.example/a.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView pageView = page.findViewById(R.id.webView);
        assertEquals("https://news.example/a.html", shadowOf(pageView).getLastLoadedUrl());
        bridge(pageView).close();
        // In a WebActivity, close leaves the page open, whereas in MainActivity it finishes the
        // screen.
        assertFalse(page.isFinishing());
    }

    @Test
    public void bridgeRefreshesAndCloses() throws InterruptedException {
        // From another thread, refresh only queues the reload. The count stays 0 until the main
        // looper is idled.
        Thread bridgeThread = new Thread(bridge(webView)::refresh);
        bridgeThread.start();
        bridgeThread.join();
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        bridge(webView).close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackInHistoryThenFinishes() {
        // The shadow's goBack drops the last entry. After the first press only one entry is left,
        // so the second press finds no history and finishes the activity.
        shadowOf(webView).pushEntryToHistory(AppConfig.baseUrl + "index_v2.html");
        shadowOf(webView).pushEntryToHistory(AppConfig.baseUrl + "list.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonSharesTheAppPageToTheChosenApp() {
        activity.findViewById(R.id.tv_share).performClick();
        // With no share info set, the text is a fixed description, one space, then the main page
        // URL, because the stub joins text and target URL with a space.
        Intent sent = shareToFirstPlatform();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("一尘APP", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("更好用的一尘，多词搜索，便捷浏览。 " + AppConfig.baseUrl + "index_v2.html", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWithNoAppShowsTheError() {
        // No app now answers the send, so startActivity throws and the error callback shows a
        // toast starting with "分享失败".
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.tv_share).performClick();
        shareToFirstPlatform();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void pageSetsWhatTheShareButtonShares() {
        // The four values become subject, text, target URL and image. The image URL comes back as
        // EXTRA_STREAM.
        bridge(webView).setShareInfo("文章", "一段文字", "http://app.example/a.html", "http://app.example/a.png");
        activity.findViewById(R.id.tv_share).performClick();
        Intent sent = shareToFirstPlatform();
        assertEquals("文章", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("一段文字 http://app.example/a.html", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("http://app.example/a.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pageSharesAtOnce() {
        bridge(webView).share("文章", "一段文字", "http://app.example/a.html", "http://app.example/a.png");
        // The looper is idled so that any queued work that opens the board has run before the
        // dialog is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文章", shareToFirstPlatform().getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
