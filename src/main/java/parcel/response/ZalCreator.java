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
		// list.
		int end = SafeParcelReader.validateObjectHeader(source);
		String str = null;
		ArrayList<zam> list = null;
		int intValue = 0;
		while (source.dataPosition() < end) {
			int i = SafeParcelReader.readHeader(source);
			switch (SafeParcelReader.getFieldId(i)) {
				case 1:
					intValue = SafeParcelReader.readInt(source, i);
					break;
				case 2:
					str = SafeParcelReader.createString(source, i);
					break;
				case 3:
					list = SafeParcelReader.createTypedList(source, i, zam.CREATOR);
					break;
				// Unknown ids are skipped rather than rejected.
				default:
					SafeParcelReader.skipUnknownField(source, i);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(source, end);
		// Missing fields stay 0 or null; a repeated id keeps its last value.
		return new zal(intValue, str, list);
	}

	@Override
	public zal[] newArray(int size) {
		return new zal[size];
	}
}
