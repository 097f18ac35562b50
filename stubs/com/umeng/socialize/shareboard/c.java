// Stand-in for the share SDK: the share board's settings, which the plain list board has no use for.
package com.umeng.socialize.shareboard;

public class c {
    public static int c = 1;
    public static int d = 2;

    public void e(int position) {
    }

    public void f(int style) {
    }

    public void c(boolean cancelButton) {
    }

    public void d(boolean indicator) {
    }
}
