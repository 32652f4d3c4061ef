/*
 * ValueSet whose single abstract method is met by SparseArray's constructor, so each call returns
 * a new empty SparseArray.
 */
package adapter;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class ValueDefaults {
    /** The empty value set. */
    public static final ValueSet DEFAULT = SparseArray::new;
}
