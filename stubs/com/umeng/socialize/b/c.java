// Stand-in for the share SDK: the platforms that can be shared to, with the app that takes each share.
package com.umeng.socialize.b;

public enum c {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq");

    public final String label;
    public final String appPackage;

    c(String label, String appPackage) {
        this.label = label;
        this.appPackage = appPackage;
    }
}
