/*
 * An error code and message that failure callbacks receive and that can be written to the error
 * log.
 */
package com.baihemob.ad.exception;

import com.baihemob.ad.util.ALog;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void log() {
        ALog.e("AdError", code + " " + msg);
    }
}
