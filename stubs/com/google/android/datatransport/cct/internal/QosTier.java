package com.google.android.datatransport.cct.internal;

/**
 * Stand-in for the log transport's quality-of-service tier: a request only carries it.
 */
public enum QosTier {
    /**
     * Only DEFAULT exists here; the transport's own enum defines further tiers.
     */
    DEFAULT
}
