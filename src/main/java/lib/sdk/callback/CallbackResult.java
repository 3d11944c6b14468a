package lib.sdk.callback;

import java.util.HashMap;
import java.util.Map;

/** A social plugin's result: its code (0 = success) and the values it brings (account, user info...). */
public class CallbackResult {
    private final int code;
    private final Map<String, String> values;

    public CallbackResult(int code, Map<String, String> values) {
        this.code = code;
        this.values = values;
    }

    public int getCode() {
        return code;
    }

    public void fillMap(HashMap<String, String> map) {
        if (values != null) {
            map.putAll(values);
        }
    }
}
