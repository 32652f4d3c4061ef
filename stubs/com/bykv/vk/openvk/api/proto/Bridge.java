package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

/**
 * Stand-in for the mediation SDK's bridge: the values an adapter exposes to the SDK.
 */
public interface Bridge {
    ValueSet values();

    SparseArray<Object> get();
}
