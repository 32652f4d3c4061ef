/*
 * Rebuilds a SafeParcelResponse from a parcel. The object header gives the end position, then
 * field headers are read until that end. Id 1 becomes the version int, id 2 a nested Parcel, id 3
 * a zan built through zan.CREATOR, and other ids are skipped.
 */
package parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

/**
 * SafeParcelResponse的Creator
 */
public final class SafeParcelResponseCreator implements Parcelable.Creator<SafeParcelResponse> {

	@Override
	public SafeParcelResponse createFromParcel(Parcel source) {
		int end = SafeParcelReader.validateObjectHeader(source);
		Parcel parcel = null;
		zan mapping = null;
		int versionCode = 0;
		// Field order in the data does not matter; a repeated id overwrites the earlier value, and
		// absent fields stay 0 or null.
		while (source.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(source);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = SafeParcelReader.readInt(source, header);
					break;
				case 2:
					parcel = SafeParcelReader.createParcel(source, header);
					break;
				case 3:
					mapping = SafeParcelReader.createParcelable(source, header, zan.CREATOR);
					break;
				default:
					SafeParcelReader.skipUnknownField(source, header);
					break;
			}
		}
		// Fails if reading did not stop exactly at end.
		SafeParcelReader.ensureAtEnd(source, end);
		return new SafeParcelResponse(versionCode, parcel, mapping);
	}

	@Override
	public SafeParcelResponse[] newArray(int size) {
		return new SafeParcelResponse[size];
	}
}
