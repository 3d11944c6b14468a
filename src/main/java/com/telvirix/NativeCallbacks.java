/*
 * Connects native code with Java: the native methods are implemented outside Java, and
 * dispatchResponse hands each result to the single static listener stored by setListener. Only one
 * listener is held at a time. A later setListener call replaces it, and setting null sends
 * responses to the error log instead.
 */
package com.telvirix;

import android.util.Log;

import ad.util.text.StringDecoder;

public class NativeCallbacks {
    private static ResponseListener listener;
    public static final int RESPONSE_FIRST = 1;
    public static final int RESPONSE_FOURTH = 4;
    public static final int RESPONSE_NONE = 0;
    public static final int RESPONSE_SECOND = 2;
    public static final int RESPONSE_THIRD = 3;

    public interface ResponseListener {
        void onResponse(String response, int code, int type);
    }

    public static native void VgZEDPHjjyRlXlvZzsR();

    public static native void zcnT(int type);

    public static native void pyge(int type, String data, String info, float num, int flag);

    public static native void omsbOotUDnT(String customCallbackKey, String customCallbackKey1);

    public static native void qgPwCRLprVem(int type, int state);

    // Forwards a response to the registered listener, or logs when none is set.
    public static void dispatchResponse(String response, int code, int type) {
        // Reading the field once into a local keeps the null check and the call on the same
        // listener, even if setListener runs in between.
        ResponseListener responseListener = listener;
        if (responseListener != null) {
            responseListener.onResponse(response, code, type);
            return;
        }
        Log.e(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 4));
    }

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }
}
