/*
 * Builds one string from six values looked up in the caller's map through Utils.getValue, placing
 * a decoded text piece before each value and ending with the current time formatted by
 * Utils.formatTime.
 */
package app.config.startup;

import ad.util.text.StringDecoder;
import app.util.text.StringDecryptor;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

public class RequestSigner {
    public static void buildSignedQuery(HashMap hashMap) {
        // The order is piece, value, piece, value, six times, with each lookup key decoded by
        // StringDecoder or StringDecryptor; the timestamp is read at call time, so two calls give
        // different endings.
        String str = StringDecoder.decode(new byte[]{}, 210)
                + Utils.getValue(hashMap, StringDecryptor.decrypt(new byte[]{}, 175))
                + StringDecryptor.decrypt(new byte[]{}, 249) + Utils.getValue(hashMap, StringDecoder.decode(new byte[]{}, 236))
                + StringDecryptor.decrypt(new byte[]{}, 192) + Utils.getValue(hashMap, StringDecoder.decode(new byte[]{}, 34))
                + StringDecoder.decode(new byte[]{}, 242) + Utils.getValue(hashMap, StringDecryptor.decrypt(new byte[]{}, 172))
                + StringDecoder.decode(new byte[]{}, 100) + Utils.getValue(hashMap, StringDecryptor.decrypt(new byte[]{}, 245))
                + StringDecoder.decode(new byte[]{}, 66) + Utils.getValue(hashMap, StringDecryptor.decrypt(new byte[]{}, 24))
                + StringDecoder.decode(new byte[]{}, 222)
                + Utils.formatTime(System.currentTimeMillis(), StringDecoder.decode(new byte[]{}, 221));
    }

    public static void warmUp() {
    }
}
