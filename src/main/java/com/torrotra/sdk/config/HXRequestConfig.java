/*
 * Settings for one ad request, built by chaining setters off the space id. The timeout starts at
 * 5000 milliseconds, and width and height stay zero unless setSize is called.
 */
package com.torrotra.sdk.config;

import java.util.Map;

/**
 * One ad request: the space id, the timeout in milliseconds, the wanted size and extra parameters.
 */
public class HXRequestConfig {
    private final String spaceId;
    private int timeout = 5000;
    private int width;
    private int height;
    /**
     * Stores the map reference as given; it is null unless set.
     */
    private Map<String, Object> extraParam;

    public HXRequestConfig(String spaceId) {
        this.spaceId = spaceId;
    }

    public HXRequestConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Both sizes are set together, because there is no separate width or height setter.
     */
    public HXRequestConfig setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public HXRequestConfig setExtraParam(Map<String, Object> extraParam) {
        this.extraParam = extraParam;
        return this;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }
}
