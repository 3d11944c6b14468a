/*
 * Keeps one static listener that dispatchResponse forwards each code, message and data triple to,
 * and declares native methods whose bodies are not written in Java.
 */
package com.belviren;

import android.util.Log;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class NativeBridge {
    /**
     * Only the latest listener is kept: setting a new one replaces the old one, and passing null
     * clears it.
     */
    private static ResponseListener responseListener;

    public interface ResponseListener {
        void onResponse(int code, String message, String data);
    }

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static void dispatchResponse(int code, String message, String data) {
        // The field is read into a local once, so the null check and the call see the same
        // listener even if another thread changes it in between. With no listener set, the
        // response is dropped and only an error is logged.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(code, message, data);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 255), StringDecryptKt.decrypt(new byte[]{}, 157));
        }
    }

    public static native void COmSqR(String string);


    public static native void BhMMwx(String string, String string2, String string3);

    public static native void lXmkIG(int value);

    public static native void oBthEibPcvuJrmB(int value1, int value2);

    public static native void oeYwNHHHYUlcwYu(String string, String string2, String string3);

    public static native void tBxEZS(int value1, int value2);

    public static native void TcGJIN(String string);

    public static native void xkkMND(String string);


}
