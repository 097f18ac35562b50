/*
 * Holds the site root that pages load from and that JsBridge checks page URLs against.
 */
package com.talnoren.yichen;

public class AppConfig {
    public static String baseUrl = "http://app.example/";

}
