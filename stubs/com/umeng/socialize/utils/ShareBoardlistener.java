// Stand-in for the share SDK: told which platform was chosen on the share board.
package com.umeng.socialize.utils;

import com.umeng.socialize.b.c;
import com.umeng.socialize.shareboard.e;

public interface ShareBoardlistener {
    void a(e item, c platform);
}
