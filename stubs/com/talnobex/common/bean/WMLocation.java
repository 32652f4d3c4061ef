package com.talnobex.common.bean;

/**
 * Stand-in for the WM SDK's device location.
 */
public class WMLocation {
}
