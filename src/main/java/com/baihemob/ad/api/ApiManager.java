/*
 * Talks to the ad server over HttpURLConnection on one background thread. getFInfo and requestFile
 * GET a URL taken from AdConfig and hand either the body or the failure to a callback. reportError
 * and reportErrorAndMsg POST a small JSON error report, and their failures are only logged. Every
 * request goes through the same single-thread executor, so requests run one after another in
 * submission order and callbacks fire on that worker thread, not the caller's. request does the
 * transfer for both kinds, with 10-second connect and read timeouts.
 */
package com.baihemob.ad.api;

import ad.core.AdConfig;
import ad.core.AdPreferences;
import ad.core.InitRequestCallback;
import com.baihemob.ad.AdSdk;
import com.baihemob.ad.api.bean.InitConfigBean;
import com.baihemob.ad.exception.AdError;
import com.baihemob.ad.http.RequestCallback;
import com.baihemob.ad.util.ALog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's client of its ad server, at the URLs AdConfig built: the init config, the keen value
 * file and the error reports. Requests run one at a time off the caller's thread.
 */
public class ApiManager {
    /**
     * One worker thread is shared by every request, so a slow or timed-out request delays
     * everything queued behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Fetches the init config, which then starts the SDK's parts. */
    public static void getFInfo(String appId) {
        get(AdConfig.getInfoConfigUrl(), new InitRequestCallback() {
            @Override
            public void onInitFailed(AdError error) {
                // This runs on the executor's thread, so the SDK's failure hook is called off the
                // caller's thread.
                AdSdk.getInstance().onInitFailed(error);
            }

            @Override
            public void handleInitConfig(InitConfigBean initConfig, String originResultJson) {
                // originResultJson is not passed on; only the parsed config reaches the SDK.
                AdSdk.getInstance().onInitConfig(initConfig);
            }
        });
    }

    /** Fetches the keen value file and keeps it in the SDK's preferences. */
    public static void requestFile(String appId) {
        get(AdConfig.getKeenValueUrl(), new RequestCallback() {
            @Override
            public void onSuccess(String body) {
                // The raw response body is stored as is, overwriting any earlier value under the
                // same key.
                AdPreferences.getInstance().saveString("keenValue", body);
            }

            @Override
            public void onFail(Throwable throwable) {
                // A failed fetch is only logged, so any value saved earlier stays in place.
                ALog.i("ApiManager", "keenValue: " + throwable);
            }
        });
    }

    /**
     * The message is looked up by code in AdConfig's table; String.valueOf turns an unknown code
     * into the text "null" instead of throwing. posId goes out as the report's desc field.
     */
    public static void reportError(String code, String posId) {
        report(code, String.valueOf(AdConfig.getErrorMessages().get(code)), posId);
    }

    public static void reportErrorAndMsg(String code, String msg, String desc) {
        report(code, msg, desc);
    }

    private static void report(String code, String msg, String desc) {
        try {
            // The JSON is built on the caller's thread, so the app id is read when the report is
            // made, not when the executor runs it.
            JSONObject body = new JSONObject().put("appId", AdSdk.getInstance().getAppId())
                    .put("code", code).put("msg", msg).put("desc", desc);
            EXECUTOR.execute(() -> {
                try {
                    // Any failure in the POST, including a non-200 answer, is logged and dropped;
                    // reports are never retried.
                    request(AdConfig.getNoticeUrl(), body.toString());
                } catch (Throwable e) {
                    ALog.i("ApiManager", "report failed: " + e);
                }
            });
        } catch (Throwable e) {
            // This catches a failure while building the body or submitting to the executor, so
            // reporting never throws into the caller.
            ALog.i("ApiManager", "report failed: " + e);
        }
    }

    private static void get(String url, RequestCallback callback) {
        EXECUTOR.execute(() -> {
            String body;
            try {
                // Passing no JSON body makes request perform a GET.
                body = request(url, null);
            } catch (Throwable e) {
                // onSuccess sits outside the try, so an exception thrown by the callback itself is
                // never turned into a call to onFail.
                callback.onFail(e);
                return;
            }
            callback.onSuccess(body);
        });
    }

    /** GET, or POST of a JSON body; the answer's body, or an IOException for an HTTP error. */
    private static String request(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each give up after 10,000 ms and throw, which the callers treat as a
        // failure.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (json != null) {
                // Setting doOutput makes HttpURLConnection send the request as a POST with this
                // body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    // Closing the stream finishes the body before the response code is read.
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, even another 2xx code, is turned into an IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // HttpURLConnection caches the response code, so reading it again here sends no
                // second request.
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                // The loop reads up to 4096 bytes at a time until read returns -1 at the end of
                // the stream.
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                // The whole body is decoded as UTF-8, whatever charset the server declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            // disconnect runs on success and failure alike, releasing the connection.
            connection.disconnect();
        }
    }
}
