/*
 * Exposes static native methods plus a single static LoadListener slot that two Java methods feed.
 * kHpGfZTDVKTH calls onLoaded, and ZzFrXkPwumPE passes an int code to onResult. setListener
 * replaces the slot. With no listener set, both forwarding methods silently do nothing. The
 * private constructor means the class is used only through its static members.
 */
package com.welnovik;

/**
 * JNI 桥接类
 */
public final class szdtyx {
    /**
     * Nine plain constants from 0 to 8, which nothing in this class reads; ZzFrXkPwumPE forwards
     * any int without checking it against them.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    /**
     * Only setListener writes this, so there is one listener at a time, and setting null stops all
     * notifications.
     */
    private static LoadListener listener;

    private szdtyx() {}

    public static native int BCOemEXksBqcjfmOZJ();

    public static native void BShgNlr(int first, int second);

    public static native String BsHClMUt(String first, String second);

    public static native void DMwlcLdvhkGzlCWNf(int first, int second, int third, String fourth);

    public static native String DjorfF();

    public static native void EHthR(int first, int second);

    public static native String EJypQE(String value);

    public static native void EfXUiYhqUnJXRQz(String first, int second, int third, int fourth, int fifth);

    public static native void FPPLmXi(String value);

    public static native void GgLk(String value);

    public static native void HDJd(int first, int second, int third, String fourth, int fifth);

    public static native boolean HZKxKXTXzWOIjB(String first, int second);

    public static native void KKrRJg(String value);

    public static native void LRyZBH(int first, int second, int third);

    public static native void MsDvkmdkinwghKv(int first, int second);

    public static native void NGmuWTQf();

    public static native boolean NPhwECF(String value);

    public static native String OwxilXArC(String value);

    public static native int PelfqiZIoxFkszI(String value);

    public static native void PgMKMGgOEnTHi(int value);

    public static native void QmKwrtewqUtiCCAsjw();

    public static native boolean RPYiBohH(String value);

    public static native int RXDerunex(String value);

    public static native void SfIHHrlMtmJypodZ(String value);

    public static native boolean TQZQrF();

    public static native boolean TviXVuXzyeNutclviUwu(String value);

    public static native void WIqdIJRwwvJcsYWWAqd(String value);

    public static native String XmlfIXVQZGNjKrTwM(String value);

    public static native boolean YKYPCoNKzq(String value);

    public static native void ZIHsZ();

    public static native boolean ZrAFkE();

    /** 将结果转发给已注册的监听器 */
    public static void ZzFrXkPwumPE(int code) {
        // Copying the field into a local makes the null check and the call see the same listener,
        // even if setListener runs concurrently.
        LoadListener current = listener;
        if (current != null) {
            current.onResult(code);
        }
    }

    public static native String btAGAc(String value);

    public static native int dYKNnJyrC();

    public static native String fUIINxQeMFnmj(String value);

    public static native boolean fuHHYMlLoxZ(String value);

    public static native void gYFjBmmihleFWmpbERt();

    public static native int gvbPQhDs(String first, int second, int third);

    public static native void hKzYkZFQTeoHwKu(String value);

    public static native boolean hyjqXdFmTsfoevfJ();

    /** 通知已注册的监听器加载完成 */
    public static void kHpGfZTDVKTH() {
        // Same single-read pattern; when no listener is set the notification is dropped and is not
        // replayed to one registered later.
        LoadListener current = listener;
        if (current != null) {
            current.onLoaded();
        }
    }

    public static native void lVkgwk(String value);

    public static native void mdZNYUJB(String first, int second, int third);

    public static native void nrDFGUz(String value);

    public static native void oQWzig(String value);

    /**
     * Replaces any earlier listener rather than adding to it.
     */
    public static void setListener(LoadListener l) {
        listener = l;
    }

    public static native int otLZWKOnAGcgOEnH();

    public static native void pFCipqGCTeUbFDdlFX(int first, int second);

    public static native void pIoL(boolean value);

    public static native String pzZNQcvD(String first, int second, int third, int fourth, int fifth, int sixth);

    public static native void seEcExg(int value);

    public static native void uzBo(int value);

    public static native void vYeqKyHpRSYHeeiRr();

    public static native boolean vfBLSOhjfiuL(String first, String second);

    public static native void vtiZvhQFZTXbdCWuiC(int first, int second, int third);

    public static native boolean wfhXwPsPl(String value);

    public static native boolean xJzyfdPGwN(String value);

    public static native void xhPpTfrUPxwCuU(int first, String second);

    public static native int yotwyNNTU();

    public static native String zOqbQP(String value);

    /**
     * onLoaded arrives from kHpGfZTDVKTH with no data; onResult receives the int code passed to
     * ZzFrXkPwumPE unchanged.
     */
    public interface LoadListener {
        void onLoaded();
        void onResult(int code);
    }
}
