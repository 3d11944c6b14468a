// Stand-in for libavif's decoder (native code that can't run here): every image fails to decode.
package com.tencent.libavif;

public class AvifDecoder {
    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    public int nextImage() {
        return -1;
    }

    public String getDiag() {
        return "AVIF decoding is not available";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
