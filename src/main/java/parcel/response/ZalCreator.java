/*
 * Rebuilds a zal from a parcel by validating the object header to learn its end position, then
 * dispatching each field header by id until that end. The list is built element by element through
 * zam.CREATOR, and unknown ids are skipped, so extra fields do not stop reading.
 */
package parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

/**
 * zal的Creator
 */
public final class ZalCreator implements Parcelable.Creator<zal> {

	@Override
	public zal createFromParcel(Parcel source) {
		// Field ids map to constructor arguments as 1 to the int, 2 to the string and 3 to the
		// fields.
		int end = SafeParcelReader.validateObjectHeader(source);
		String className = null;
		ArrayList<zam> fields = null;
		int versionCode = 0;
		// Fields may appear in any order; a repeated id overwrites the earlier value, and ids that
		// never appear leave 0 or null.
		while (source.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(source);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = SafeParcelReader.readInt(source, header);
					break;
				case 2:
					className = SafeParcelReader.createString(source, header);
					break;
				case 3:
					fields = SafeParcelReader.createTypedList(source, header, zam.CREATOR);
					break;
				default:
					SafeParcelReader.skipUnknownField(source, header);
					break;
			}
		}
		// Fails if the position is not exactly at end after the loop.
		SafeParcelReader.ensureAtEnd(source, end);
		return new zal(versionCode, className, fields);
	}

	@Override
	public zal[] newArray(int size) {
		return new zal[size];
	}
}
