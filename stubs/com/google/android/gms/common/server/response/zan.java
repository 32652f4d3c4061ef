package com.google.android.gms.common.server.response;

import android.os.Parcelable;

import java.util.ArrayList;

import parcel.response.ZanCreator;

/**
 * Stand-in for Play services' field mapping dictionary: the version, its class entries and the root class name.
 */
public class zan {
    public static final Parcelable.Creator<zan> CREATOR = new ZanCreator();

    public final int versionCode;
    public final ArrayList<zal> entries;
    public final String rootClassName;

    public zan(int versionCode, ArrayList<zal> entries, String rootClassName) {
        this.versionCode = versionCode;
        this.entries = entries;
        this.rootClassName = rootClassName;
    }
}
