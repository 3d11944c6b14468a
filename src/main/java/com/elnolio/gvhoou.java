/*
 * Holds static native methods and one static ResponseListener slot. setResponseListener stores the
 * listener, and XfsATM forwards a type and two strings to it, logging an error instead when none
 * is set. Because the slot is a single static field, each setResponseListener call replaces the
 * previous listener for all callers, and passing null turns forwarding back into logging.
 */
package com.elnolio;

import android.util.Log;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class gvhoou {
    /**
     * Shared by every caller of this class; only setResponseListener writes it.
     */
    private static ResponseListener responseListener;

    public static native void BXihT(int value);

    public static native void FNFbgz();

    public static native void GCxArv();

    public static native void HJduJx();

    public static native void KyDIZL(String value);

    public static native void LxvJxwTZGeOTRBnE(String first, String second, String third, String fourth);

    public static native void MJNDLygpNZeTdOsBue();

    public static native void NeZGubMAfMCtHGfxPxi(String first, String second, float third);

    public static native void TlxgSo(String first, String second, String third, String fourth);

    public static native void TmBQk(String first, String second, float third);

    public static native void WWSiSV(String first, int second, float third);

    /** 将响应转发给已注册的监听器，未注册时记录错误日志 */
    public static void XfsATM(int type, String first, String second) {
        // Reading the field once into a local makes the null check and the call use the same
        // listener, even if setResponseListener runs in between.
        ResponseListener tmp = responseListener;
        if (tmp != null) {
            tmp.onResponse(type, first, second);
        } else {
            Log.e(StringDecryptKt.decrypt(new byte[]{},187), StringDecoder.decode(new byte[]{},224));
        }
    }

    public static native void Xhfk();

    public static native void ZBlJIC(String first, int second, float third);

    public static native void ghpVFJPzyXQK();

    public static native void jMJVjMzMJgkyUIPlkDp(String first, String second, String third, float fourth, String fifth, String sixth,
            String seventh);

    public static native void mxJKKNEQwFdybAeC(String first, int second, float third);

    public static native void nKhjCBMnJPgfxoH(int first, String second, int third);

    public static void setResponseListener(ResponseListener l) {
        responseListener = l;
    }

    public static native void pkSODt(String first, float second);

    public static native void rPuAS(String value);

    public static native void rQts(String first, String second);

    /**
     * Receives whatever XfsATM is given, passing the type and both strings through unchanged.
     */
    public interface ResponseListener {
        void onResponse(int type, String first, String second);
    }

}
