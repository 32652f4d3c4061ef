package com.baihemob.ad.cn_oaid;

/** Why a device's OAID could not be read. */
public class OAIDException extends RuntimeException {
    public OAIDException(String message) {
        super(message);
    }
}
