// Stand-in for the share SDK: an item of the share board.
package com.umeng.socialize.shareboard;

public class e {
}
