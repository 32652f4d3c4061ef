package com.google.android.gms.common.server.converter;

import android.os.Parcelable;

import app.parcel.converter.ConverterEntryCreator;

/**
 * Stand-in for Play services' one string-to-int converter entry: the version, the string and its int.
 */
public class zac {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zac> CREATOR = new ConverterEntryCreator();

    public final int versionCode;
    public final String key;
    public final int value;

    public zac(int versionCode, String key, int value) {
        this.versionCode = versionCode;
        this.key = key;
        this.value = value;
    }
}
