package com.baihemob.ad.custom_ad.http;

/**
 * The server's answer for a custom ad position.
 */
public class CustomAdPosResult {
}
