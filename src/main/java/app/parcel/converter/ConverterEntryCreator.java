/*
 * Parcelable creator that reads a safe-parcel object holding a version code (field 1), a string
 * key (field 2) and an int value (field 3), and builds a zac from them.
 */
package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zac;

public final class ConverterEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop. Fields missing from the parcel keep 0 or null,
        // and a repeated field id overwrites the earlier value.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String key = null;
        int versionCode = 0;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                key = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                // Unknown ids are skipped by the length in their header, so extra fields do not
                // break parsing.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zac(versionCode, key, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zac[size];
    }
}
