package com.torrotra.sdk;

/**
 * A source that may be able to supply an OAID; callers check isSupported before requesting.
 */
public interface OaidSource {

    boolean isSupported();

    /**
     * 请求库获取oaid
     *
     * @param callback 请求的结果回调接口
     */
    void requestOaid(OaidCallback callback);

}
