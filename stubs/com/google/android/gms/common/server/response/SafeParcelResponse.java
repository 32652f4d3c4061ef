package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.response.SafeParcelResponseCreator;

/**
 * Stand-in for Play services' safe-parcel response: the version, the inner Parcel and its field mapping.
 */
public class SafeParcelResponse {
    public static final Parcelable.Creator<SafeParcelResponse> CREATOR = new SafeParcelResponseCreator();

    public final int versionCode;
    public final Parcel parcel;
    public final zan fieldMapping;

    public SafeParcelResponse(int versionCode, Parcel parcel, zan fieldMapping) {
        this.versionCode = versionCode;
        this.parcel = parcel;
        this.fieldMapping = fieldMapping;
    }
}
