package com.google.android.gms.common.server.converter;

import android.os.Parcelable;

import app.parcel.converter.ConverterPairCreator;

/**
 * Stand-in for Play services' converter wrapper: the version and the string-to-int converter it holds.
 */
public class zaa {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zaa> CREATOR = new ConverterPairCreator();

    public final int versionCode;
    public final StringToIntConverter converter;

    public zaa(int versionCode, StringToIntConverter converter) {
        this.versionCode = versionCode;
        this.converter = converter;
    }
}
