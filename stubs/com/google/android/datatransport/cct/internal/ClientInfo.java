package com.google.android.datatransport.cct.internal;

/**
 * Stand-in for the log transport's client information: a request only carries it.
 */
public class ClientInfo {
}
