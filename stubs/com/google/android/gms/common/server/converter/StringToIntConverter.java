package com.google.android.gms.common.server.converter;

import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.converter.StringToIntConverterCreator;

/**
 * Stand-in for Play services' string-to-int converter: the version and its entries.
 */
public class StringToIntConverter {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<StringToIntConverter> CREATOR = new StringToIntConverterCreator();

    public final int versionCode;
    public final ArrayList<zac> entries;

    public StringToIntConverter(int versionCode, ArrayList<zac> entries) {
        this.versionCode = versionCode;
        this.entries = entries;
    }
}
