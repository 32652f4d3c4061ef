/*
 * Parcelable creator that reads a version code (field 1) and a nested StringToIntConverter (field
 * 2) and wraps them in a zaa.
 */
package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

public final class ConverterPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until this end offset; a missing converter stays null and a missing
        // version stays 0.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        StringToIntConverter stringToIntConverter = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                // Any other field id is skipped by its header length rather than failing the read.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // The nested object is decoded by StringToIntConverter.CREATOR from within this
                // field's bounds.
                stringToIntConverter = SafeParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
            }
        }
        // Throws if the position does not land exactly on the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaa(versionCode, stringToIntConverter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zaa[size];
    }
}
