package com.meishu.sdk.core.utils;

/** Stand-in for a Meishu ad's data: its eCPM. */
public class ResultBean {
    private final String ecpm;

    public ResultBean(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
