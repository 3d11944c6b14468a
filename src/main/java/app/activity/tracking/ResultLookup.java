/*
 * Records a decoded key with value 0 when the class is initialized. lookupString asks
 * gdtadv.getobjresult for a result using the fixed arguments 398 and 1 plus the key, and casts the
 * returned object to String, so any non-String result throws ClassCastException.
 */
package app.activity.tracking;

import yaq.gdtadv;
import ad.util.text.StringDecryptor;
import app.config.context.SdkRuntime;

public class ResultLookup {

    // 记录后总是以 NullPointerException 失败
    static {
        SdkRuntime.getInstance().getRecorder().record(StringDecryptor.decrypt(new byte[]{}, 145), 0);
        if (true) {
            throw null;
        }
    }

    /**
     * 查找字符串类型的结果。
     *
     * @param key 查找使用的key
     */
    public static String lookupString(String key) throws LookupException {
        return (String) gdtadv.getobjresult(398, 1, key);
    }


    public static class LookupException extends Exception {

    }
}
