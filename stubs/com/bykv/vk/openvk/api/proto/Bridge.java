/* Stand-in for the Pangle ad SDK's call bridge (the SDK is not served): a call by code with packed arguments. */
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface Bridge {

    <T> T call(int code, SparseArray<Object> args, Class<T> resultType);
}
