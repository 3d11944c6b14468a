/*
 * Forwards fixed integer arguments to gdtadv, returning its int result or its object result cast
 * to String.
 */
package app.activity.tracking;

import yaq.gdtadv;

/** 调用本地方法获取结果 */
public class NativeResults {

    public static int getIntResult() {
        return gdtadv.getIresult(378, 1);
    }

    public static final String getStringResult() {
        return (String) gdtadv.getobjresult(374, 1);
    }
}
