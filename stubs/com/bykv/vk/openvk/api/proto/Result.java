package com.bykv.vk.openvk.api.proto;

/**
 * Stand-in for the mediation SDK's call result: success, code, message and values.
 */
public interface Result {
    int code();

    boolean isSuccess();

    String message();

    ValueSet values();
}
