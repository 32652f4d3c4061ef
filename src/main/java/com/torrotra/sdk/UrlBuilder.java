package com.torrotra.sdk;

/** The URL a request goes to, as given (hidden URLs are not decoded). */
public class UrlBuilder {
    /**
     * The argument is returned unchanged, null included.
     */
    public static String build(String url) {
        return url;
    }
}
