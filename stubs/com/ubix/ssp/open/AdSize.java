package com.ubix.ssp.open;

/** Stand-in for the UBiX ad network's ad size (-1 match parent, -2 wrap content). */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
