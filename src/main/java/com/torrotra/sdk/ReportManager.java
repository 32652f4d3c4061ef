/*
 * Builds a request event that carries the app id, event type 100 and the current time, and passes
 * it to HttpRequestUtil; every other ReportData field keeps its default.
 */
package com.torrotra.sdk;

/** Reports that a network was asked for an ad. */
public class ReportManager {
    public static final int EVENT_REQUEST = 100;
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportRequest(String appId) {
        ReportData data = new ReportData();
        data.setAppId(appId);
        data.setEventType(EVENT_REQUEST);
        data.setTimestamp(System.currentTimeMillis());
        new HttpRequestUtil().reportData(data);
    }
}
