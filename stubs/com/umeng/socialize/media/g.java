// Stand-in for the share SDK: the image that goes with a share, from a resource or a web address.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class g {
    public enum c { QUALITY }

    public final Uri uri;
    public c g_3;
    public Bitmap.CompressFormat h;

    public g(Context context, int resource) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resource);
    }

    public g(Context context, String url) {
        uri = Uri.parse(url);
    }

    public void a(g thumb) {
    }
}
