package com.baihemob.ad.custom_ad;

/**
 * What is reported about a custom ad.
 */
public class CustomReport {
}
