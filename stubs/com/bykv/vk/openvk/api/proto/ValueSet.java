package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

/**
 * Stand-in for the mediation SDK's value set: values keyed by int.
 */
public interface ValueSet {
    SparseArray<Object> sparseArray();
}
