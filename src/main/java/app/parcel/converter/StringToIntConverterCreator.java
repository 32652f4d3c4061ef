/*
 * Parcelable creator that rebuilds a StringToIntConverter from a version code (field 1) and a
 * typed list of zac entries (field 2), each entry decoded by zac.CREATOR.
 */
package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zac;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end offset bounds the field loop; a repeated field id replaces the earlier value.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList<zac> entries = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                // Any other field id is skipped by its header length so that parsing continues.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // If field 2 never appears, entries stays null and that null is passed to the
                // constructor.
                entries = SafeParcelReader.createTypedList(parcel, header, zac.CREATOR);
            }
        }
        // Throws if reading did not stop exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringToIntConverter(versionCode, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so that arrays of converters can be read from a Parcel.
        return new StringToIntConverter[size];
    }
}
