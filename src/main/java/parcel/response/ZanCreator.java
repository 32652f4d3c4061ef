/*
 * Rebuilds a zan from a parcel by reading field headers up to the end position given by the object
 * header. Id 1 becomes the version, id 2 a list of zal entries built through zal.CREATOR, and id 3
 * the root class name; unknown ids are skipped.
 */
package parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;

import java.util.ArrayList;

/**
 * zan的Creator
 */
public final class ZanCreator implements Parcelable.Creator<zan> {

	@Override
	public zan createFromParcel(Parcel source) {
		int end = SafeParcelReader.validateObjectHeader(source);
		ArrayList<zal> entries = null;
		String rootClassName = null;
		int versionCode = 0;
		while (source.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(source);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = SafeParcelReader.readInt(source, header);
					break;
				case 2:
					// Unlike zal, the list comes before the string here, both in id order and in
					// the constructor arguments.
					entries = SafeParcelReader.createTypedList(source, header, zal.CREATOR);
					break;
				case 3:
					rootClassName = SafeParcelReader.createString(source, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(source, header);
					break;
			}
		}
		// Fails unless reading stopped exactly at end; absent fields reach the constructor as 0 or
		// null.
		SafeParcelReader.ensureAtEnd(source, end);
		return new zan(versionCode, entries, rootClassName);
	}

	@Override
	public zan[] newArray(int size) {
		return new zan[size];
	}
}
