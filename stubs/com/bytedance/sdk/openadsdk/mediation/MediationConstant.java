package com.bytedance.sdk.openadsdk.mediation;

/**
 * Stand-in for the mediation SDK's constants: an ad's readiness.
 */
public class MediationConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
