// Stand-in for the share SDK: the share board's settings, kept as they are set.
package com.umeng.socialize.shareboard;

public class c {
    public static int c = 1;
    public static int d = 2;

    public int position;
    public int style;
    public boolean cancelButton;
    public boolean indicator;

    public void e(int position) {
        this.position = position;
    }

    public void f(int style) {
        this.style = style;
    }

    public void c(boolean cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void d(boolean indicator) {
        this.indicator = indicator;
    }
}
