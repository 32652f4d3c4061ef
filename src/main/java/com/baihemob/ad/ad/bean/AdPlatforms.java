/*
 * Fixed set of seven ad platform names, used as written.
 */
package com.baihemob.ad.ad.bean;

public enum AdPlatforms {
    gdt, bwt, channel, zhike, csj, google, lingu
}
