package com.meishu.sdk.core;

/** Stand-in for the Meishu ad network's SDK entry: its presence tells the SDK is imported. */
public class AdSdk {
}
