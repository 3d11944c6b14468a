package com.vivo.mobilead.antifraud.codec;

import java.io.Closeable;

/** Payload helpers of the anti-fraud part. */
public final class PayloadCodec {
    private PayloadCodec() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
