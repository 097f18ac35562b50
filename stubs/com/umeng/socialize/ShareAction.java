// Stand-in for the share SDK: the board is a list dialog, a share an ACTION_SEND to the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.b.c;
import com.umeng.socialize.media.g;
import com.umeng.socialize.shareboard.e;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private c[] displayList = new c[0];
    private ShareBoardlistener boardListener;
    private String title;
    private String text;
    private String targetUrl;
    private g media;
    private c platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(c... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(g media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction setPlatform(c platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * This stub ignores its board settings argument, whereas the SDK's open applies them to the
     * board it shows.
     */
    public void open(com.umeng.socialize.shareboard.c config) {
        final String[] labels = new String[displayList.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = displayList[i].label;
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boardListener.a(new e(), displayList[which]);
                    }
                })
                .show();
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(platform.appPackage)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + " " + targetUrl);
        if (media != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, media.uri);
        }
        try {
            activity.startActivity(intent);
            // Here onResult fires as soon as the intent is started. The SDK instead reports the
            // outcome after the platform app returns.
            callback.onResult(platform);
        } catch (ActivityNotFoundException ex) {
            callback.onError(platform, ex);
        }
    }
}
