package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for Play services' one field entry of a class mapping: the version (field 1) and the
 * field's name (field 2), read in the safe-parcel format.
 */
public class zam {
    public static final Parcelable.Creator<zam> CREATOR = new Parcelable.Creator<zam>() {
        @Override
        public zam createFromParcel(Parcel source) {
            int end = SafeParcelReader.validateObjectHeader(source);
            int versionCode = 0;
            String name = null;
            while (source.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(source);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        versionCode = SafeParcelReader.readInt(source, header);
                        break;
                    case 2:
                        name = SafeParcelReader.createString(source, header);
                        break;
                    default:
                        // Play services' own entry also carries field 3, the field's description;
                        // this stub skips it like any unknown field.
                        SafeParcelReader.skipUnknownField(source, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(source, end);
            return new zam(versionCode, name);
        }

        @Override
        public zam[] newArray(int size) {
            return new zam[size];
        }
    };

    public final int versionCode;
    public final String name;

    public zam(int versionCode, String name) {
        this.versionCode = versionCode;
        this.name = name;
    }
}
