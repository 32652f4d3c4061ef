/*
 * Sends JSON POST requests over HttpURLConnection on AsyncExecutor and reads the replies.
 * reportData and postJson both open a connection through openJsonConnection, run a non-empty body
 * through ConfigCodec.encode and write it, then read the status. reportData ignores the reply.
 * postJson reads the body through readResponseText, checks its code and data fields, and passes
 * the result or an error to a ConfigCallback. notifyError does nothing when no callback is given.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ============================================================
 * 文件说明：HTTP 请求帮助类。
 * ============================================================
 */
public class HttpRequestUtil {

    /**
     * Uploads one ReportData to the event URL in the background, so the call returns at once.
     * Every failure, including a connection error, is only printed and never reaches the caller.
     */
    public void reportData(final ReportData data) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The single item is wrapped in a list, and the list's toString gives the
                    // body: the data's own string form inside square brackets.
                    List<ReportData> list = new ArrayList<>();
                    list.add(data);
                    String json = list.toString();
                    HttpURLConnection conn = HttpRequestUtil.openJsonConnection(UrlBuilder.build(SdkConstants.EVENT_URL), "POST");
                    if (!TextUtils.isEmpty(json)) {
                        json = ConfigCodec.encode(json);
                        OutputStream os = conn.getOutputStream();
                        os.write(json.getBytes());
                        os.flush();
                        os.close();
                    }
                    // Reading the response code makes the connection send the request and wait for
                    // the reply. The value is not used.
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }


    /**
     * Success needs HTTP 200, a non-empty reply, a top-level code of 200 and a non-empty data
     * field. For example, the reply {"code":200,"data":"abc"} calls back.onSuccess("abc"). Every
     * other case goes through notifyError with ERR_RESPONSE.
     */
    public void postJson(final String url, final String body, final ConfigCallback back) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = HttpRequestUtil.openJsonConnection(UrlBuilder.build(url), "POST");
                    if (!TextUtils.isEmpty(body)) {
                        String json = ConfigCodec.encode(body);
                        OutputStream os = conn.getOutputStream();
                        os.write(json.getBytes());
                        os.flush();
                        os.close();
                    }
                    int code = conn.getResponseCode();
                    // Any HTTP status other than 200, and any thrown exception, reach the
                    // callback as a response error.
                    if (code == HttpURLConnection.HTTP_OK) {
                        String responseJson = HttpRequestUtil.readResponseText(conn);
                        if (TextUtils.isEmpty(responseJson)) {
                            notifyError(SdkConstants.ERR_RESPONSE, "response is null", back);
                            return;
                        }
                        // The checks run in order and stop at the first miss. A reply of
                        // {"code":500} reports response code error without looking for data.
                        JSONObject json = new JSONObject(responseJson);
                        if (!json.has("code")) {
                            notifyError(SdkConstants.ERR_RESPONSE, "response code is null", back);
                            return;
                        }
                        // A code that is not a number makes getInt throw, and the catch below
                        // reports the exception text instead.
                        int dataCode = json.getInt("code");
                        if (dataCode != 200) {
                            notifyError(SdkConstants.ERR_RESPONSE, "response code error", back);
                            return;
                        }
                        if (!json.has("data")) {
                            notifyError(SdkConstants.ERR_RESPONSE, "response data is null", back);
                            return;
                        }
                        String data = json.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            notifyError(SdkConstants.ERR_RESPONSE, "response data is  null", back);
                            return;
                        }
                        if (back == null) {
                            return;
                        }
                        back.onSuccess(data);
                    } else {
                        notifyError(SdkConstants.ERR_RESPONSE, "http error " + code, back);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    notifyError(SdkConstants.ERR_RESPONSE, String.valueOf(e), back);
                } finally {
                    // The connection is dropped on every path, including the early returns above.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * The connection is only configured here; nothing goes over the network until a stream or the
     * response code is requested.
     */
    public static HttpURLConnection openJsonConnection(String urlStr, String method) throws IOException {
        return createJsonConnection(urlStr, method);
    }

    public static String readResponseText(HttpURLConnection conn) throws IOException {
        return readBodyAsString(conn);
    }

    /**
     * Each connection is set for output and input, with a JSON content type, 5000 ms connect and
     * read timeouts, and caching off. A method name HttpURLConnection does not accept makes
     * setRequestMethod throw ProtocolException.
     */
    public static HttpURLConnection createJsonConnection(String urlStr, String method) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setUseCaches(false);
        conn.setRequestMethod(method);
        return conn;
    }

    /**
     * Copies the whole input stream into memory in 1024-byte chunks until read signals the end. A
     * failure while closing is ignored, while a read failure still propagates after the close.
     */
    public static byte[] readBodyBytes(HttpURLConnection conn) throws IllegalStateException, IOException {
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                arrayOutputStream.write(buffer, 0, len);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return arrayOutputStream.toByteArray();
    }

    public static String readBodyAsString(HttpURLConnection conn) throws IOException {
        byte[] data = readBodyBytes(conn);
        if (data == null) {
            return null;
        }
        if (data.length == 0) {
            return "";
        }
        String charset = null;
        try {
            // The charset comes from the Content-Type header. When it names none, UTF-8 is used.
            String contentType = conn.getContentType();
            if (contentType != null && contentType.contains("charset=")) {
                // The 8 skips the text charset= itself, so for application/json; charset=utf-8 the
                // charset is utf-8. A name the platform does not know makes the String constructor
                // throw UnsupportedEncodingException.
                charset = contentType.substring(contentType.indexOf("charset=") + 8).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (charset == null) {
            charset = "UTF-8";
        }
        return new String(data, charset);
    }

    /**
     * A null back is ignored; otherwise the code and message go to onFailure.
     */
    public final void notifyError(String errorCode, String errorMsg, ConfigCallback back) {
        if (back == null) {
            return;
        }
        back.onFailure(errorCode, errorMsg);
    }
}
