/*
 * Carries an integer code and a string payload, built directly or read from an Intent's extras;
 * BroadcastDispatcher routes by payload and replays by code.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class EventMessage {
    public int code;
    public String payload;

    public EventMessage(int code, String payload) {
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * A null intent leaves code 0 and payload null. A missing int extra also gives 0, which
     * matches no case in the dispatcher's replay switch, and a null or empty payload is dropped by
     * its receiver listener.
     */
    public EventMessage(Intent intent) {
        if (intent != null) {
            this.code = intent.getIntExtra(StringDecryptKt.decrypt2(new byte[]{}, 93), 0);
            this.payload = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 44));
        }
    }
}
