package com.google.android.gms.common.server.response;

import android.os.Parcelable;

import java.util.ArrayList;

import parcel.response.ZalCreator;

/**
 * Stand-in for Play services' field mapping of one class: the version, the class name and its fields.
 */
public class zal {
    public static final Parcelable.Creator<zal> CREATOR = new ZalCreator();

    public final int versionCode;
    public final String className;
    public final ArrayList<zam> fields;

    public zal(int versionCode, String className, ArrayList<zam> fields) {
        this.versionCode = versionCode;
        this.className = className;
        this.fields = fields;
    }
}
