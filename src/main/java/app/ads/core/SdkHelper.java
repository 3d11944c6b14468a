/*
 * A lazily created singleton that forwards initialization and status reports to the static
 * ReportSdk.contextListener when one is set. initialize passes on the context and token, then
 * calls onItem with the interval and an empty MarkerFour. Without a listener, initialize only logs
 * and reportStatus does nothing.
 */
package app.ads.core;

import android.content.Context;

import ad.util.log.Logger;
import ad.util.net.ReportSdk;
import app.sdk.core.callback.MarkerFour;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class SdkHelper {
    /**
     * Sent to onItem by initialize; it defaults to 100 unless a caller changes the field first.
     */
    public int interval = 100;
    public static SdkHelper instance;
    public String token = null; //token

    public SdkHelper() {
        StringDecoder.decode(new byte[]{}, 165);
    }

    /**
     * The first call creates the shared instance, and later calls return that same object.
     */
    public static SdkHelper getInstance() {
        if (instance == null) {
            instance = new SdkHelper();
        }
        return instance;
    }

    public interface Callback2 {

    }

    public void setListener(Callback2 listener) {
    }

    public String getToken() {
        return token;
    }


    /**
     * 初始化SDK
     *
     * context 上下文 ；  token 交给上报监听器
     */
    public void initialize(Context context, String token) {
        // Both listener calls happen only when a listener is registered; otherwise the else branch
        // logs instead.
        if (ReportSdk.contextListener != null) {
            ReportSdk.contextListener.onContext(context, token);

            ReportSdk.contextListener.onItem(interval, new MarkerFour() {

            });
        } else {

            Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 60), StringDecryptKt.decrypt2(new byte[]{}, 51));
        }

    }

    /**
     * 状态上报
     * @param isSuccess 状态
     * @param msg msg
     */
    public void reportStatus(boolean isSuccess, String msg) {
        if (ReportSdk.contextListener != null) {
            ReportSdk.contextListener.onFlag(isSuccess, msg);
        }
    }
}
