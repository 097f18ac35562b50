// Stand-in for the share SDK: an item of the share board, as shown in its list.
package com.umeng.socialize.shareboard;

public class e {
    public final String label;

    public e(String label) {
        this.label = label;
    }
}
