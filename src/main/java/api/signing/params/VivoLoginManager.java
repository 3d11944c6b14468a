/*
 * Wraps the Vivo union SDK for account login, privacy consent and missed-order reporting, shared
 * through one lazily created instance. Callers queue ResultListeners with requestLogin, and
 * dispatchResult later gives each queued listener the open id once, then drops it. When that id is
 * empty, dispatchResult falls back to a stored string. startLogin registers the SDK account
 * callback and forwards login, logout and cancel events to both the caller's listener and the
 * callback field. Consent is passed to the SDK only once the app SDK reports agreement, and the
 * missed-order handler confirms pending orders back to the SDK.
 */
package api.signing.params;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.util.log.KvStore;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.api.sign.UpdateManager;
import app.sdk.bridge.AppSdk;
import app.sdk.core.callback.result.MultiStatusCallback;
import app.sdk.core.callback.result.ResultListener;

public class VivoLoginManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static VivoLoginManager instance;
    /**
     * Listeners waiting for the next dispatchResult; the copy-on-write list lets dispatchResult
     * remove entries while it iterates over a snapshot.
     */
    public CopyOnWriteArrayList<ResultListener> callbacks = new CopyOnWriteArrayList<>();
    public String openId;

    public boolean privacyAgreed = false;
    /**
     * Second receiver for startLogin events, notified after the per-call listener; may be null.
     */
    public MultiStatusCallback callback;

    public static MultiStatusCallback getCallback(VivoLoginManager manager) {
        return manager.callback;
    }

    public static VivoLoginManager getInstance() {
        if (instance == null) {
            synchronized (VivoLoginManager.class) {
                instance = new VivoLoginManager();
            }
        }
        return instance;
    }

    public static String getOpenId(VivoLoginManager manager) {
        return manager.openId;
    }

    public static SignedParam passThrough(SignedParam signedParam) {
        return signedParam;
    }

    public void checkPrivacyAgreement(Context activity) {
        // After the first successful check this returns at once, so later calls on this instance
        // do not repeat the SDK's consent notice.
        if (privacyAgreed) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 111));
            return;
        }

        boolean agreed = AppSdk.getInstance().isAgreed();
        Logger.debug(StringDecryptKt.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 7) + agreed);

        if (agreed) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 127));
            // The flag is set before the SDK is notified, so any later call takes the early
            // return.
            privacyAgreed = true;

            // 用户已同意隐私协议，通知 SDK
            VivoUnionSDK.onPrivacyAgreed(activity);
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void requestLogin(ResultListener resultCallback) {
        // Skipping a listener already in the list (by equals) keeps it from receiving the same
        // result twice.
        if (!callbacks.contains(resultCallback)) {
            callbacks.add(resultCallback);
        }

        boolean isLogin = KvStore.getBoolean(StringDecoder.decode(new byte[]{}, 142), false);
        // With the stored flag true the result goes out now; otherwise it waits 2000 ms. The
        // delayed task reads openId when it runs, so an id set by setOpenId during the wait is the
        // one delivered.
        if (isLogin) {
            dispatchResult(openId);
        } else {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(openId);
                }
            }, 2000L);
        }
    }

    public boolean isLoggedIn() {
        int updateMode = UpdateManager.obtain().getUpdateType();
        boolean hasJson = UpdateManager.obtain().hasJson();
        Logger.debug(StringDecryptKt.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 100) + updateMode + StringDecryptKt.decode(new byte[]{}, 142) + hasJson);
        // True only when both hold: update type 1 with no JSON gives false, and so does JSON with
        // type 2.
        return hasJson && updateMode == 1;
    }

    // 注册漏单事件监听器
    public void registerMissOrderHandler(Context context) {
        try {
            Logger.debug(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 235));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List missOrderInfos) {
                    Logger.debug(StringDecryptKt.decode(new byte[]{}, 173), StringDecryptKt.decode(new byte[]{}, 249) + missOrderInfos);
                    // Null or empty batches are ignored, so nothing is reported for them.
                    if (missOrderInfos != null && missOrderInfos.size() != 0) {
                        List<String> transNoList = new ArrayList<>();
                        for (int i = 0; i < missOrderInfos.size(); i++) {
                            // Null entries are skipped: a batch of three with one null reports two
                            // transaction numbers.
                            if (missOrderInfos.get(i) != null) {
                                Logger.debug(StringDecoder.decode(new byte[]{}, 211), StringDecryptKt.decode(new byte[]{}, 236) + ((OrderResultInfo) missOrderInfos.get(i)).getCpOrderNumber() + StringDecryptKt.decode(new byte[]{}, 189) + ((OrderResultInfo) missOrderInfos.get(i)).getTransNo());
                                transNoList.add(((OrderResultInfo) missOrderInfos.get(i)).getTransNo());
                            }
                        }

                        Logger.debug(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 47) + transNoList.size());

                        // All collected transaction numbers are confirmed to the SDK in one call.
                        VivoUnionSDK.reportOrderComplete(transNoList, true);
                    }
                }
            });
        } catch (Throwable t) {
            // Any failure during registration is logged rather than thrown to the caller.
            Logger.error(StringDecryptKt.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 36) + t);
        }
    }

    // 分发结果给等待的监听器
    public void dispatchResult(String oid) {
        openId = oid;

        // A null or empty id is replaced by the stored string, with the empty string as the lookup
        // default.
        if (oid == null || oid.isEmpty()) {
            openId = KvStore.getString(StringDecryptKt.decode(new byte[]{}, 72), "");
        }

        if (callbacks == null) {
            return;
        }
        // Each listener is removed right after it is called, so it hears one result. Null entries
        // are removed without a call, and listeners added during the loop wait for the next
        // dispatch.
        for (ResultListener listener : callbacks) {
            if (listener != null) {
                listener.onResult(openId);
            }
            callbacks.remove(listener);
        }
    }

    public void startLogin(final Activity activity, final MultiStatusCallback listener) {
        Logger.debug(StringDecryptKt.decode(new byte[]{}, 81), StringDecryptKt.decode(new byte[]{}, 207));
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String token, String nickname) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 44) + openId);
                // Packs the login data so that name holds the open id, type the nickname and value
                // the token.
                SignedParam signedParam = new SignedParam();
                signedParam.setName(openId);
                signedParam.setType(nickname);
                signedParam.setValue(token);
                passThrough(signedParam);

                // 通知外部监听
                if (listener != null) {
                    // Both receivers get the same arguments in token, open id, nickname order; the
                    // openId field is not updated here.
                    listener.onSuccess(token, openId, nickname);
                }

                if (getCallback(VivoLoginManager.this) != null) {
                    getCallback(VivoLoginManager.this).onSuccess(token, openId, nickname);
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 173) + code);
                if (listener != null) {
                    // Logout is reported through onCancel with the SDK's code.
                    listener.onCancel(code);
                }

                if (getCallback(VivoLoginManager.this) != null) {
                    getCallback(VivoLoginManager.this).onCancel(code);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.warn(StringDecryptKt.decode(new byte[]{}, 63), StringDecryptKt.decode(new byte[]{}, 183));

                if (listener != null) {
                    // A cancelled login is reported as onFailure, not onCancel.
                    listener.onFailure();
                }

                if (getCallback(VivoLoginManager.this) != null) {
                    getCallback(VivoLoginManager.this).onFailure();
                }
            }
        });
    }
}
