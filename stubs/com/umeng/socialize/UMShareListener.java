// Stand-in for the share SDK: told how a share ended.
package com.umeng.socialize;

import com.umeng.socialize.b.c;

public interface UMShareListener {
    void onResult(c platform);

    void onError(c platform, Throwable t);

    void onCancel(c platform);
}
