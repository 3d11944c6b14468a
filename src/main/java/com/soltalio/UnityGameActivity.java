/*
 * Java side of a Unity game that connects the C# scripts to an ad, payment, account and analytics
 * layer. Nearly every public method forwards its arguments to the AdManager singleton. Some run on
 * the caller's thread, and others post the call through MainThread.post first. Results travel the
 * other way as EventBus events (CallArgs, MapBackedRecord and plain String). Main-thread
 * subscribers route them to the *CallUnity methods, which build a text payload and deliver it with
 * UnityPlayer.UnitySendMessage. Activity lifecycle calls are mirrored into the
 * ActivityLifecycleTracker, which also supplies getLifecycle. onCreate must run init before
 * anything reads gameManager, and successful payments are buffered in three lists until the game
 * clears them.
 */
package com.soltalio;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.start.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.config.remote.PromoHelper;
import app.config.facade.ConfigStore;
import sdk.game.base.tools.common.DataDecoder;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import app.ui.text.TextViewHelper;
import ad.util.net.ReportSdk;
import app.sdk.core.callback.MarkerSix;
import app.callback.listener.SdkFacade;
import app.callback.listener.VisibilityController;
import app.ads.core.ActivityLifecycleTracker;
import app.ads.core.AdManager;
import app.ads.core.CallArgs;
import app.ads.core.MapBackedRecord;
import app.ads.inject.ActivityDispatcher;
import app.sdk.bridge.AppSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏sdk对应操作
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * 代理类
     */
    public ActivityLifecycleTracker gameLifecycle = new ActivityLifecycleTracker(this);

    /**
     * Assigned in init, which onCreate calls right after super.onCreate. onKeyDown, onKeyUp,
     * onResume, onPause and isExistModule read this field directly, so they rely on init having
     * run. The other methods reach the same manager through AdManager.getInstance() instead.
     */
    public AdManager gameManager;
    /**
     * Log tag produced by decrypt2 and used by most Logger calls in this class; several callbacks
     * pass their own tag strings instead.
     */
    private String TAG = decrypt2(new byte[]{}, 78);

    /**
     * Integer prices of payments that PayResultCallUnity reported as successful. A price that does
     * not parse as an int is logged and left out. Duplicates are kept, so two purchases at the
     * same price give two entries. The game reads the list with GetPayList and removes entries one
     * at a time with ClearPayList.
     */
    public ArrayList<Integer> payList = new ArrayList<Integer>();
    /**
     * One entry per successful payment: strCusInfo, a separator and the price. An entry is added
     * even when the price is not numeric. Entries are removed by substring match in
     * ClearTradeIdList.
     */
    public ArrayList<String> tradeList = new ArrayList<String>();
    /**
     * Like tradeList but with the orderId appended after a second separator. It is kept separately
     * from tradeList, so clearing one list leaves the matching entry in the other.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<String>();

    /**
     * 返回未通知订单列表
     */
    public String[] GetLostTradeIdList() {
        // Copies the list into a fresh array on each call, so changes Unity makes to the array do
        // not reach tradeList. An empty list gives a zero-length array. Each entry is also written
        // to the debug log.
        String[] tmp = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Logger.debug(TAG, decode(new byte[]{}, 93) + tradeList.get(i));
            tmp[i] = tradeList.get(i);
        }
        return tmp;
    }

    /**
     * 返回未通知订单信息列表
     */
    public String[] GetLostTradeInfoList() {
        // Snapshot copy of tradeInfoList, built the same way as GetLostTradeIdList but without
        // logging.
        String[] tmp = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tmp[i] = tradeInfoList.get(i);
        }
        return tmp;
    }

    /**
     * 返回成功订单列表
     */
    public int[] GetPayList() {
        // Unboxes each Integer into a new int array. The list itself is left unchanged until
        // ClearPayList is called.
        int[] tmp = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            tmp[i] = payList.get(i);
        }
        return tmp;
    }

    /**
     * 清除成功订单列表
     */
    public void ClearPayList(int type) {
        // Removes only the first entry equal to type. For example, [6, 12, 6] with type 6 becomes
        // [12, 6]. remove(i) takes an int, so it removes by position, and the comparison unboxes
        // the Integer so values are compared numerically. A type that is not present leaves the
        // list unchanged.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == type) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * 清除未通知订单
     */
    public void ClearTradeIdList(String posid) {
        // Matching uses contains, so posid removes the first entry that holds it anywhere,
        // including inside the price part. For example, posid "1" would match an entry whose price
        // is "12". Only that first match is removed.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(posid)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * 清除未通知订单
     */
    public void ClearTradeInfoList(String posid) {
        // Same first-substring-match removal, applied to tradeInfoList. To drop an order
        // completely, the game must clear both this list and tradeList.
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(posid)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Like most forwarding methods here, this runs the AdManager call on whatever thread invoked
     * it. Only the methods that wrap their call in MainThread.post move the work to the thread
     * MainThread targets.
     */
    public void OpenWebGLGame(String url) {
        AdManager.getInstance().OpenWebGLGame(url);
    }

    /**
     * 主动查询最新版本号
     */
    public void getVerForNet() {
        AdManager.getInstance().getVerForNet();
    }

    /**
     * 返回键交给生命周期代理处理
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish the activity by
        // itself. What happens is left entirely to the tracker's init.
        gameLifecycle.init();
    }


    /**
     * 把权限请求结果发送给Unity
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int needPermission) {
        // Builds a JSON object holding requestCode, the needPermission code and an array with one
        // object per permission. Each element is parsed from a string joined around the permission
        // name and its grant result, and the loop assumes grantResults is at least as long as
        // permissions. Any exception, such as a JSON parse failure, is printed, and nothing is
        // sent to Unity.
        try {
            JSONObject json = new JSONObject();
            JSONArray ja = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String str = decode(new byte[]{}, 253) + permissions[i] + decrypt2(new byte[]{}, 227) + grantResults[i] + decrypt2(new byte[]{}, 19);
                JSONObject jo = new JSONObject(str);
                ja.put(jo);
            }
            json.put(decode(new byte[]{}, 199), requestCode);
            // needPermission comes from onRequestPermissionsResult. It is 0 when all permissions
            // were granted and 1 when one was denied with no rationale to show. It is 2 when a
            // rationale should be shown, and 3 for any request code other than 1.
            json.put(decrypt2(new byte[]{}, 112), needPermission);
            json.put(decrypt2(new byte[]{}, 252), ja);
            Logger.debug(TAG, decrypt2(new byte[]{}, 61) + json.toString());
            // UnitySendMessage takes a GameObject name, a method name and one string argument.
            // Every callback in this class ends with a call in this shape.
            UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 115), decrypt2(new byte[]{}, 224), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取实名认证状态
     *
     * @return
     */
    public int authState() {
        // Forwarded as-is. This class does not interpret the int returned by AdManager.
        return AdManager.getInstance().authState();
    }

    /**
     * 是否显示更多游戏按钮
     */
    public boolean isMoreGameBtn() {
        return AdManager.getInstance().isMoreGameBtn();
    }

    public boolean CDKeyIsSupport() {
        return AdManager.getInstance().CDKeyIsSupport();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        try {
            // Orientation is requested before super.onCreate, before UnityPlayerActivity sets
            // itself up. Any exception from the PromoHelper lookup is swallowed, which leaves the
            // orientation declared elsewhere in force.
            setRequestedOrientation(PromoHelper.getInstance().getLayoutType());
        } catch (Exception e) {
        }
        // Resets the tap-counter state used by the hidden overlay that test() adds on each resume.
        clickTime = 0;
        clickStartTime = 0;
        super.onCreate(savedInstance);
        // Registration comes before init, so events that AdManager posts while it initializes
        // already reach this activity's subscribers. Non-sticky events posted before registration
        // would be lost. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        init();
        // The tracker gets onCreate only after init has wired AdManager as an observer of the
        // lifecycle the tracker exposes.
        gameLifecycle.onCreate(savedInstance, this);
        boolean skinStart;
        try {
            // Two remote flags are applied at startup: isTapped hides the update window, and
            // isOpened turns on forced update. Exceptions are swallowed so a config failure cannot
            // stop the activity from starting.
            if (PromoHelper.getInstance().isTapped()) {
                hideUpdateWin();
            }
            skinStart = PromoHelper.getInstance().isOpened();
            if (skinStart) {
                AdManager.getInstance().setForceUpdate(skinStart);
            }
        } catch (Exception e) {
        }
        // When AdManager reports exit, the Unity player inherited from UnityPlayerActivity is
        // destroyed.
        AdManager.getInstance().setExitCallBack(new AdManager.ExitCallback() {
            @Override
            public void onExit() {
                Logger.debug(TAG, decrypt2(new byte[]{}, 177));
                mUnityPlayer.destroy();
            }
        });
    }

    /**
     * 退出游戏，回收资源
     */
    @Override
    public void onDestroy() {
        // Unregistering here, after super.onDestroy, stops EventBus from delivering further
        // callbacks to this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Every touch is shown to AdManager before normal dispatch. Its return value is ignored, so it
     * can observe touches but not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AdManager.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false when keys are disabled skips super, so the Unity player never sees the
        // key. onPause disables keys, and onResume restores them from gameManager.isKey().
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so a down and its matching up are filtered under the same flag.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * 获取手机imsi码
     *
     * @return imsi码
     */
    public String getImsi() {
        // Forwarded directly. Any permission or availability handling lives in AdManager.
        return AdManager.getInstance().getImsi();
    }

    /**
     * 获取手机imei码
     *
     * @return imei码
     */
    public String getImei() {
        return AdManager.getInstance().getImei();
    }

    /**
     * 获取OAID码
     *
     * @return OAID码
     */
    public String getOaid() {
        return AdManager.getInstance().getOaid();
    }

    /**
     * 用户登录
     *
     * @param isVisible
     */
    public void login(int isVisible) {
        // The result arrives asynchronously. It is posted to EventBus as CallArgs type 0, and
        // event() delivers it on the main thread to loginResultCallUnity. The msg text is not
        // carried along.
        AdManager.getInstance().login(isVisible, new AdManager.Callback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new CallArgs(0, success));
            }
        });
    }

    /**
     * 登录结果回调Unity
     *
     * @param success
     */
    public void loginResultCallUnity(boolean success) {
        // Unity receives one of two fixed strings chosen by success, not the raw boolean.
        String isLogin = success ? decode(new byte[]{}, 216) : decode(new byte[]{}, 156);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 14), decode(new byte[]{}, 190), isLogin);
    }

    /**
     * 获取用户信息
     *
     * @param isVisible
     */
    public void getUserInfo(int isVisible) {
        // Posted as CallArgs type 1 with success and msg. event() routes it to
        // getUserInfoResultCallUnity.
        AdManager.getInstance().getUserInfo(isVisible, new AdManager.Callback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new CallArgs(1, success, msg));
            }
        });
    }

    /**
     * 登录并获取用户信息
     *
     * @param isVisible
     */
    public void loginAndGetUserInfo(int isVisible) {
        // Posted as type 2. event() sends types 1 and 2 to the same getUserInfoResultCallUnity, so
        // Unity cannot tell these two requests apart from the payload.
        AdManager.getInstance().loginAndGetUserInfo(isVisible, new AdManager.Callback() {
            @Override
            public void onResult(boolean success, String msg) {
                EventBus.getDefault().post(new CallArgs(2, success, msg));
            }
        });
    }

    /**
     * 用户信息结果回调Unity
     *
     * @param success
     */
    public void getUserInfoResultCallUnity(boolean success, String msg) {
        if (success) {
            // A suffix chosen by success is appended to msg. Java string concatenation turns a
            // null msg into the text "null" before the suffix.
            msg += decrypt2(new byte[]{}, 29);
        } else {
            msg += decode(new byte[]{}, 62);
        }
        Logger.warn(decode(new byte[]{}, 44), decrypt2(new byte[]{}, 66) + msg);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 44), decode(new byte[]{}, 98), msg);
    }

    /**
     * 获取Uuid
     *
     * @return
     */
    public String getUuid() {
        return AdManager.getInstance().getUuid();
    }

    /**
     * 获取渠道ID
     *
     * @return
     */
    public String getChannel() {
        return AdManager.getInstance().getChannel();
    }

    /**
     * 获取DNID
     *
     * @return
     */
    public String getDnid() {
        return AdManager.getInstance().getDnid();
    }

    /**
     * 获取指定key的原生数据
     *
     * @param key
     * @return
     */
    public String getNativeData(String key) {
        return AdManager.getInstance().getNativeData(key);
    }

    public String getSubChannel() {
        return AdManager.getInstance().getSubChannel();
    }

    /**
     * 获取提审开关状态
     *
     * @return
     */
    public boolean getAuditSwitch() {
        return AdManager.getInstance().getAuditSwitch();
    }

    /**
     * 获取appid
     *
     * @return
     */
    public String getAppid() {
        return AdManager.getInstance().getAppid();
    }

    /**
     * 获取游戏appname
     */
    public String getAppName() {
        return AdManager.getInstance().getAppName();
    }

    /**
     * 获取游戏versionName
     */
    public String getVerName() {
        return AdManager.getInstance().getVerName();
    }

    /**
     * 是否有Patch
     *
     * @return
     */
    public boolean isPatch() {
        return AdManager.getInstance().isPatch();
    }

    /**
     * 获取prjid
     *
     * @return
     */
    public String getPrjid() {
        return AdManager.getInstance().getPrjid();
    }

    /**
     * 获取按键是否可用
     */
    public boolean getKeyEnable() {
        return AdManager.getInstance().getKeyEnable();
    }

    /**
     * 显示Toast
     */
    public void showToast(final String msg) {

        // The Toast is posted through MainThread.post and not shown on the caller's thread. msg is
        // final so the Runnable can capture it.
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().showToast(msg);
            }
        });
    }

    public void openIntegralActivity() {
        AdManager.getInstance().openIntegralActivity();
    }

    public void cashMoney(int money, String buyName, String strItemName, float price, int orderNum){
        AdManager.getInstance().cashMoney(money, buyName, strItemName, price,  orderNum);
    }

    public void certification(String name, String idNumber) {
        AdManager.getInstance().certification(name, idNumber);
    }

    /**
     * 把游戏参数请求结果发送给Unity
     *
     * @param key
     */
    public void requestGameParamCallUnity(String key, int isExist) {
        // Unity receives isExist as a decimal string, for example 1 becomes "1".
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 78), decrypt2(new byte[]{}, 122), isExist + "");
    }

    public void showCdKeyDialog(String result) {
        AdManager.getInstance().showCdKeyDialog(result);
    }


    public boolean identityCardVerification(String idNumber) {
        return AdManager.getInstance().identityCardVerification(idNumber);
    }

    /**
     * 获取banner高度
     *
     * @param param
     * @return
     */
    public int getBannerHeight(String param) {
        return AdManager.getInstance().getBannerHeight(param);
    }

    /**
     * 打开用户协议
     */
    public void openUserAgreement() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openUserAgreementByWeb();
            }
        });
    }


    /**
     * 用户授权认证
     */
    public void authCertifyCallUnity(String msg) {
        // Null or empty msg skips parsing and goes to the send at the end of the method. Otherwise
        // ret starts at 1 and age at 0. If the status field is present, ret is read from it. When
        // ret is 0 and the data field exists, that field is passed through DataDecoder.decode and
        // parsed as JSON for age.
        Logger.warn(TAG, msg);
        if (!TextUtils.isEmpty(msg)) {
            int ret = 1;
            int age = 0;
            boolean parsed;
            try {
                try {
                    JSONObject json = new JSONObject(msg);
                    if (json.has(decode(new byte[]{}, 129))) {
                        ret = json.getInt(decode(new byte[]{}, 171));
                        if (ret == 0 && json.has(decrypt2(new byte[]{}, 11))) {
                            String data = DataDecoder.decode(json.getString(decrypt2(new byte[]{}, 104)));
                            JSONObject dataJson = new JSONObject(data);
                            if (dataJson.has(decrypt2(new byte[]{}, 96))) {
                                age = dataJson.getInt(decrypt2(new byte[]{}, 209));
                            }
                        }
                    }
                    // parsed is set only if every step above finished without a JSONException.
                    parsed = true;
                } catch (JSONException e) {
                    Logger.warn(TAG, decode(new byte[]{}, 40));
                    // A JSONException after ret was already read keeps that ret. For example, with
                    // ret 0 but undecodable data JSON, Unity gets ret 0 and age "0".
                    parsed = false;
                }
            } catch (Throwable e) {
                // 其他异常时先回调Unity再抛出
                UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 239), decrypt2(new byte[]{}, 68), ret + decode(new byte[]{}, 174) + msg + decode(new byte[]{}, 179) + "0");
                throw e;
            }
            if (parsed) {
                // Success payload: ret, the original msg and the parsed age, joined by fixed
                // separators.
                UnityPlayer.UnitySendMessage(decode(new byte[]{}, 251), decode(new byte[]{}, 240), ret + decrypt2(new byte[]{}, 70) + msg + decrypt2(new byte[]{}, 227) + age);
            } else {
                UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 158), decrypt2(new byte[]{}, 118), ret + decode(new byte[]{}, 141) + msg + decode(new byte[]{}, 222) + "0");
            }
            return;
        }
        // Null or empty input sends only msg wrapped between two fragments, with no ret or age.
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 160), decrypt2(new byte[]{}, 175), decode(new byte[]{}, 25) + msg + decode(new byte[]{}, 4));
    }


    /**
     * 开启实名认证
     */
    public void openAuth() {
        // Runs on the caller's thread, unlike closeAccount and the agreement pages, which are
        // posted.
        AdManager.getInstance().openAuth();
    }

    public void setAuthForceClose(boolean forceClose) {
        AdManager.getInstance().setAuthForceClose(forceClose);
    }


    /**
     * 注销账号
     */
    public void closeAccount() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().closeAccount();
            }
        });
    }

    /**
     * 获取assets文件内容
     *
     * @param fileName
     */
    public String getAssetsFileData(String fileName) {
        return AdManager.getInstance().getAssetsFileData(fileName);
    }

    public int getButtonType(int type) {
        return AdManager.getInstance().getButtonType(type);
    }

    /**
     * msg must be non-null because equals is called on it.
     */
    public void abConfigCallUnity(String msg) {
        Logger.info(TAG, decrypt2(new byte[]{}, 204) + msg);
        // When msg equals this particular string, Unity is not notified. Instead a new AB-config
        // request is issued through ohayooGetAbConfig.
        if (msg.equals(decrypt2(new byte[]{}, 133))) {
            Logger.info(TAG, decode(new byte[]{}, 104));
            ohayooGetAbConfig(decrypt2(new byte[]{}, 37));

        } else {
            UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 164), decrypt2(new byte[]{}, 111), msg);
        }
    }

    /**
     * 账号等级回调Unity
     *
     * @param msg
     */
    public void accountLevelUnity(String msg) {
        Logger.warn(TAG, decode(new byte[]{}, 32) + msg);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 206), decode(new byte[]{}, 201), "" + msg);
    }

    /**
     * status must be non-null. The first two statuses hand all five values to
     * AdManager.ohayooSetInitCallback. The third sends strLation and strRetentionCollectTime to
     * Unity. The fourth sends all four values, and any other status sends only status itself.
     */
    public void ohayooInitCallBack(String status, String strLation, String strRetentionCollectTime, String strBehaviorCollectTime, String strTimeOut) {
        Logger.info(TAG, decode(new byte[]{}, 236) + status);
        if (status.equals(decode(new byte[]{}, 133))) {
            Logger.info(TAG, decode(new byte[]{}, 116));
            Logger.info(TAG, decode(new byte[]{}, 152) + strLation);
            Logger.info(TAG, decrypt2(new byte[]{}, 34) + strRetentionCollectTime);
            Logger.info(TAG, decrypt2(new byte[]{}, 50) + strRetentionCollectTime);
            Logger.info(TAG, decode(new byte[]{}, 25) + strRetentionCollectTime);
            AdManager.getInstance().ohayooSetInitCallback(status, strLation, strRetentionCollectTime, strBehaviorCollectTime, strTimeOut);
        } else if (status.equals(decode(new byte[]{}, 121))) {
            Logger.info(TAG, decode(new byte[]{}, 84));
            Logger.info(TAG, decrypt2(new byte[]{}, 212) + strLation);
            Logger.info(TAG, decrypt2(new byte[]{}, 62) + strRetentionCollectTime);
            AdManager.getInstance().ohayooSetInitCallback(status, strLation, strRetentionCollectTime, strBehaviorCollectTime, strTimeOut);
        } else if (status.equals(decode(new byte[]{}, 198))) {
            Logger.info(TAG, decode(new byte[]{}, 11));
            // Two values joined by one separator, with no AdManager call on this branch.
            UnityPlayer.UnitySendMessage(decode(new byte[]{}, 67), decrypt2(new byte[]{}, 139), strLation + decode(new byte[]{}, 183) + strRetentionCollectTime);
        } else if (status.equals(decode(new byte[]{}, 136))) {
            Logger.info(TAG, decrypt2(new byte[]{}, 56));
            UnityPlayer.UnitySendMessage(decode(new byte[]{}, 177), decrypt2(new byte[]{}, 61), strLation + decrypt2(new byte[]{}, 234) + strRetentionCollectTime + decode(new byte[]{}, 171) + strBehaviorCollectTime + decode(new byte[]{}, 36) + strTimeOut);
        } else {
            Logger.info(TAG, decrypt2(new byte[]{}, 170));
            UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 192), decode(new byte[]{}, 129), status);
        }
    }


    public void reportUserDataCallUnity(String type, int isSuccess, String msg) {
        Logger.warn(TAG, msg);
        // isSuccess 0 picks one label and any other value picks the other. The payload is
        // type#label#msg, for example type "a", isSuccess 0 and msg "m" give "a#<label>#m".
        String alyType = isSuccess == 0 ? decrypt2(new byte[]{}, 104) : decrypt2(new byte[]{}, 217);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 158), decode(new byte[]{}, 49), type + "#" + alyType + "#" + msg);
    }

    public boolean redeemEnable() {
        return AdManager.getInstance().redeemEnable();
    }

    public String consumePayOrder(String strParam) {
        return AdManager.getInstance().consumePayOrder(strParam);
    }

    public void reportIntegral(String strParam) {
        AdManager.getInstance().reportIntegral(strParam);
    }

    public void reportUserData(String strParam) {
        AdManager.getInstance().reportUserData(strParam);
    }

    public String getConfigValue(String key) {
        return AdManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return AdManager.getInstance().getConfigVigameValue(key);
    }

    public void setHideAdFlag(int type) {
        AdManager.getInstance().setHideAdFlag(type);
    }

    public void getLoginNoticeConfig() {
        AdManager.getInstance().getLoginNoticeConfig();
    }

    public void getGameNoticeConfig() {
        AdManager.getInstance().getGameNoticeConfig();
    }

    public String getSignature() {
        return AdManager.getInstance().getSignature();
    }

    public int getNetState() {
        return AdManager.getInstance().getNetState();
    }

    public int getCurBatteryLev() {
        return AdManager.getInstance().getCurBatteryLev();
    }

    public String getWifiSSID() {
        return AdManager.getInstance().getWifiSSID();
    }

    public String getCity() {
        return AdManager.getInstance().getCity();
    }

    public String getBuyChannel() {
        return AdManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return AdManager.getInstance().getBuyUserId();
    }

    public void coolSplashCallUnity(String nextUrl, String iconUrl) {
        Logger.warn(TAG, decode(new byte[]{}, 165) + nextUrl + decode(new byte[]{}, 228) + iconUrl);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 26), decrypt2(new byte[]{}, 11), nextUrl + decode(new byte[]{}, 183) + iconUrl);
    }

    public String getOpenGLVersion() {
        return AdManager.getInstance().getOpenGLVersion();
    }

    public boolean getConsumeOrderSwitch() {
        return AdManager.getInstance().getConsumeOrderSwitch();
    }

    public void setConsumeOrderSwitch(boolean flag) {
        AdManager.getInstance().setConsumeOrderSwitch(flag);
    }

    public void boxCallUnity(int ret, String msg) {
        Logger.info(TAG, decode(new byte[]{}, 120) + ret);
        Logger.info(TAG, decrypt2(new byte[]{}, 90) + msg);
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 147), decrypt2(new byte[]{}, 90), ret + decode(new byte[]{}, 104) + msg);
    }

    public void getLostOrderData() {
        AdManager.getInstance().getLostOrderData();
    }

    public void getDhmInfo(String type) {
        AdManager.getInstance().getDhmInfo(type);
    }

    public void d(String tag, String msg) {
        AdManager.getInstance().d(tag, msg);
    }

    public void exposure(String posid, String from) {
        AdManager.getInstance().exposure(posid, from);
    }

    public void downloadApp(String url) {
        AdManager.getInstance().downloadApp(url);
    }

    public String nativeGetConfigString() {
        return AdManager.getInstance().nativeGetConfigString();
    }

    public void openPrivacyPolicy() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openPrivacyPolicy();
            }
        });

    }

    public String getCountry() {
        return AdManager.getInstance().getCountry();
    }

    public String getLanguage() {
        return AdManager.getInstance().getLanguage();
    }

    public String getLaunchOption() {
        return AdManager.getInstance().getLaunchOption();
    }

    public String getPkgName() {
        return AdManager.getInstance().getPkgName();
    }

    public void setNodeInfo(String info) {
        AdManager.getInstance().setNodeInfo(info);
    }

    public String getAutoNodeInfo() {
        return AdManager.getInstance().getAutoNodeInfo();
    }

    public void requestGetNodeInfoCallUnity() {
        Logger.debug(decrypt2(new byte[]{}, 242), decode(new byte[]{}, 222));
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 93), decode(new byte[]{}, 144), "");
    }

    public void setSceneName(String info) {
        AdManager.getInstance().setSceneName(info);
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 198), decrypt2(new byte[]{}, 176), "");
    }

    public void requestPvpInfoCallUnity(int ret, String msg1, String msg2) {
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 171), decrypt2(new byte[]{}, 114), ret + decode(new byte[]{}, 36) + msg1 + decode(new byte[]{}, 26) + msg2);
    }

    public void reportUserGameInfo(String serverpartnerid, String serverid, int level, String rolename, String rolevip, String professionName, int status, int zoneid, String zonename) {
        AdManager.getInstance().reportUserGameInfo(serverpartnerid, serverid, level, rolename, rolevip, professionName, status, zoneid, zonename);
    }

    public void getAccountInfo() {
        AdManager.getInstance().getAccountInfo();
    }

    public void openMoreGame() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openMoreGame();
            }
        });
    }

    public void openExitGame() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openExitGame();
            }
        });
    }

    public void openRank() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openRank();
            }
        });
    }

    /**
     * Runs the share later on the MainThread target. params is captured by reference, so changes
     * the caller makes to the map before the Runnable runs are seen.
     */
    public void share(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().share(params);
            }
        });
    }

    public void share(String json) {
        // Copies each top-level JSON key into a string map. getString turns non-string values such
        // as numbers into text. Malformed JSON is printed and nothing is shared.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            // The map is filled on the caller's thread before the post, so the Runnable gets a
            // complete map.
            final HashMap<String, String> params = new HashMap();
            while(it.hasNext()){// 遍历JSONObject
                String key = it.next();
                params.put(key, jsonObject.getString(key));
            }
            MainThread.post(new Runnable() {
                public void run() {
                    AdManager.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getAccountLevel() {
        AdManager.getInstance().getAccountLevel();
    }

    public String getCustomSwitch(String strSwitch) {
        return AdManager.getInstance().getCustomSwitch(strSwitch);
    }

    public String getRedPacketSwitch() {
        return AdManager.getInstance().getRedPacketSwitch();
    }

    public void getWeChatInfo(int type) {
        AdManager.getInstance().getWeChatInfo(type);
    }

    public int getSurveyResState() {
        return AdManager.getInstance().getSurveyResState();
    }

    public int getQuestionResState() {
        return AdManager.getInstance().getQuestionResState();
    }

    public void openSurveyH5(String type) {
        AdManager.getInstance().openSurveyH5(type);
    }

    public void getSurveyWinConfig() {
        AdManager.getInstance().getSurveyWinConfig();
    }

    public void getQuestionWinConfig() {
        AdManager.getInstance().getQuestionWinConfig();
    }

    public void openQuestionH5(String type) {
        AdManager.getInstance().openQuestionH5(type);
    }

    public void openQuestionnaire(String type) {
        AdManager.getInstance().openQuestionnaire(type);
    }

    public void requestSurveyCallUnity(String strValue, String strError) {
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 166), decode(new byte[]{}, 178), strValue + decode(new byte[]{}, 26) + strError);
    }

    public boolean grantedPermission(String strPermission) {
        return AdManager.getInstance().grantedPermission(strPermission);
    }

    public void requestQuestionCallUnity(String strValue, String strError) {
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 82), decrypt2(new byte[]{}, 200), strValue + decode(new byte[]{}, 244) + strError);
    }

    public void setGameName(String name) {
        AdManager.getInstance().setGameName(name);
    }

    public void requestApkUpdateCallUnity(String url) {
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 92), decrypt2(new byte[]{}, 90), url);
    }

    public String getUpdateInfo() {
        return AdManager.getInstance().getUpdateInfo();
    }

    public void updateADCfg() {
        AdManager.getInstance().updateADCfg();
    }

    public void setAccountId(String id) {
        AdManager.getInstance().setAccountId(id);
    }

    public void useCDKey(String key) {
        AdManager.getInstance().useCDKey(key);
    }

    public void requestCDKeyCallUnity(String key, String strValue, String strError) {
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 211), decode(new byte[]{}, 10), key + decrypt2(new byte[]{}, 81) + strValue + decode(new byte[]{}, 219) + strError);
    }

    public void xyxAdClickExposure(boolean exposure, String id) {
        AdManager.getInstance().xyxAdClickExposure(exposure, id);
    }

    public String getXyxConfigString() {
        return AdManager.getInstance().getXyxConfigString();
    }


    public void wordFilterUpdate() {
        AdManager.getInstance().wordFilterUpdate();
    }

    public String wordFilter(String info) {
        return AdManager.getInstance().wordFilter(info);
    }

    public boolean isAdTypeExist(String adType) {
        return AdManager.getInstance().isAdTypeExist(adType);
    }

    public boolean isBillingPointExist(String billingPoint) {
        return AdManager.getInstance().isBillingPointExist(billingPoint);
    }

    public boolean isSupportSocialAgent(int type) {
        return AdManager.getInstance().isSupportSocialAgent(type);
    }

    public void openActivityPage() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openActivityPage();
            }
        });
    }

    public void sumbitRankData(String rankingid, int value, int unit, int type, int score) {
        // The five arguments are captured as effectively final locals, which the anonymous
        // Runnable requires.
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().sumbitRankData(rankingid, value, unit, type,  score);
            }
        });
    }

    public void openNewIntegralActivity(String sdkTag) {
        AdManager.getInstance().openNewIntegralActivity(sdkTag);
    }

    public void openNewIntegralActivityV3(String sdkTag) {
        AdManager.getInstance().openNewIntegralActivityV3(sdkTag);
    }

    public void getIntegralData() {
        AdManager.getInstance().getIntegralData();
    }

    public void openActivityWeb(final String strParams, final String title) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openActivityWeb(strParams, title);
            }
        });
    }

    public void openDialogWeb(final String strParams, final String title) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openDialogWeb(strParams, title);
            }
        });
    }

    public void openActivityNotice() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openActivityNotice();
            }
        });
    }

    public void requestIntegralDataCallUnity(String strKey, String strValue) {
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 185), decode(new byte[]{}, 219), strKey + decode(new byte[]{}, 96) + strValue);
    }

    public int getVideoLimitOpenNum() {
        return AdManager.getInstance().getVideoLimitOpenNum();
    }

    public void onAdStart(boolean isSuccess, String msg) {
        // The payload is the boolean as "true" or "false", a separator, then msg.
        String inSplash = Boolean.toString(isSuccess) + decode(new byte[]{}, 89) + msg;
        Logger.debug(decode(new byte[]{}, 61), decode(new byte[]{}, 96) + inSplash);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 28), decrypt2(new byte[]{}, 18), inSplash);
    }

    public void msgAdResultCall(String msg) {
        Logger.debug(decode(new byte[]{}, 118), decrypt2(new byte[]{}, 136) + msg);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 31), decrypt2(new byte[]{}, 120), msg);
    }

    public void updateOrderState(String strParam) {
        AdManager.getInstance().updateOrderState(strParam);
    }

    public void getOrderData(String orderid) {
        AdManager.getInstance().getOrderData(orderid);
    }

    public void getLostOrderDataV3() {
        AdManager.getInstance().getLostOrderDataV3();
    }

    public void updateOrderStateV3(String strParam) {
        AdManager.getInstance().updateOrderStateV3(strParam);
    }

    public void getOrderDataV3(String orderid) {
        AdManager.getInstance().getOrderDataV3(orderid);
    }

    public void getProdouctDataV3() {
        AdManager.getInstance().getProdouctDataV3();
    }

    public void getReportUserData() {
        AdManager.getInstance().getReportUserData();
    }

    public void getProdouctData() {
        AdManager.getInstance().getProdouctData();
    }


    public void reportAbTestAction(String strAction){
        AdManager.getInstance().reportAbTestAction(strAction);
    }

    public void setALiYunUpData(String ali) {
        AdManager.getInstance().setALiYunUpData(ali);
    }

    public void getUnshippedOrderListInThread() {
        AdManager.getInstance().getUnshippedOrderListInThread();
    }

    public void setGameSystemUrl(String url) {
        // The one-argument form fills in a fixed type from decode and calls the same AdManager
        // method as the two-argument form.
        AdManager.getInstance().setGameSystemUrl(url, decode(new byte[]{}, 214));
    }

    public void setGameSystemUrl(String url, String type) {
        AdManager.getInstance().setGameSystemUrl(url, type);
    }

    public void TJPay(double money, double coin, int payType) {
        AdManager.getInstance().TJPay(money, coin, payType);
    }

    public void TJPayCharge(String orderId, int payType, int coin) {
        // The order id and the caller's payType and coin are passed through. The second argument
        // is always AdManager's own default pay type, not a caller value.
        AdManager.getInstance().reportPayResult(orderId, AdManager.getInstance().getDefaultPayType(), payType, coin);
    }

    public void TJChargeResult(String orderId) {
        AdManager.getInstance().TJChargeResult(orderId);
    }

    public void TJUse(String item, int number, double price) {
        // TJUse, TJBonus and TJBuy forward to AdManager methods with shorter names: use, bonus and
        // buy.
        AdManager.getInstance().use(item, number, price);
    }

    public void TJPayAndBuy(double cash, String item, int number, double price, int payType) {
        AdManager.getInstance().TJPayAndBuy(cash, item, number, price, payType);
    }

    public void TJBonus(double coin, int source) {
        AdManager.getInstance().bonus(coin, source);
    }

    public void TJBonus(String item, int number, double price, int source) {
        AdManager.getInstance().bonus(item, number, price, source);
    }

    public void TJBuy(String item, int number, double price) {
        AdManager.getInstance().buy(item, number, price);
    }

    public void TJProfileSignIn(String UserID, String Account) {
        AdManager.getInstance().profileSignIn(UserID, Account);
    }

    public void TJProfileSignOff() {
        AdManager.getInstance().profileSignOff();
    }

    public void TJCustomEvent(String eventName) {
        AdManager.getInstance().TJCustomEvent(eventName);
    }

    public void kafkaReport(int type, String strParams) {
        AdManager.getInstance().kafkaReport(type, strParams);
    }

    public void showTipDialog(String strContent, String strColor) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().showTipDialog(strContent, strColor);
            }
        });
    }

    public void pvpWithDraw(String strParam) {
        AdManager.getInstance().pvpWithDraw(strParam);
    }

    public void getUserSysInfo(String strParam) {
        AdManager.getInstance().getUserSysInfo(strParam);
    }

    public void openFeedback() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(final String param) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openFeedback(param);
            }
        });
    }

    public void openFeedback(final String param, final String extra) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openFeedback(param, extra);
            }
        });
    }

    public boolean isPayReady() {
        return AdManager.getInstance().isPayReady();
    }

    public void requestNetCashInfoCallUnity(int ret, String msg1, String msg2) {

        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 210), decode(new byte[]{}, 43), ret + decode(new byte[]{}, 51) + msg1 + decode(new byte[]{}, 120) + msg2);
    }

    public void openMarket(final String msg) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openMarket(msg);
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openUrl(final String url) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openUrl(url);
            }
        });
    }

    public void openMiniProgram(final String appId, final String path) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openMiniProgram(appId, path);
            }
        });
    }

    public int getGiftCtrlFlagUse(int sdkTag) {
        return AdManager.getInstance().getGiftCtrlFlagUse(sdkTag);
    }

    public void initGameConfig(int type) {
        AdManager.getInstance().initGameConfig(type);
    }

    public void closeAutoPos(String posid) {
        AdManager.getInstance().closeAutoPos(posid);
    }

    public void openAutoPos(String posid) {
        AdManager.getInstance().openAutoPos(posid);
    }

    public void showMsgAD(String posid, String channel) {
        AdManager.getInstance().showMsgAD(posid, channel);
    }

    public void closeMSGAD(String posid) {
        AdManager.getInstance().closeMSGAD(posid);
    }

    public void requestAliyunOSSCallUnity(String url, boolean success) {
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 48), decode(new byte[]{}, 211), success + decode(new byte[]{}, 189) + url);
    }

    public boolean isAdBeOpenInLevel(String posid, int curLevel) {
        return AdManager.getInstance().isAdBeOpenInLevel(posid, curLevel);
    }

    public void getInviteInfo() {
        AdManager.getInstance().getInviteInfo();
    }

    public void inviteADReport(int rewardType) {
        AdManager.getInstance().inviteADReport(rewardType);
    }

    public void inviteBindWX(String openid, String openToken, String iMei, String status) {
        AdManager.getInstance().inviteBindWX(openid, openToken, iMei, status);
    }

    public void inviteLogin() {
        AdManager.getInstance().inviteLogin();
    }

    public void inviteShare() {
        AdManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdManager.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int id, float price) {
        AdManager.getInstance().inviteWithDraw(id, price);
    }

    public void requestInviteInfoCallUnity(int ret, String msg1, String msg2) {
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 211), decode(new byte[]{}, 74), ret + decode(new byte[]{}, 79) + msg1 + decrypt2(new byte[]{}, 177) + msg2);
    }

    public void requestCashInfoCallUnity(int ret, int type, String strInfo) {
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 145), decrypt2(new byte[]{}, 186), strInfo + decrypt2(new byte[]{}, 80) + ret + decode(new byte[]{}, 248) + type);
    }

    public void requestPushInfoCallUnity(boolean success) {
        String result = success ? decode(new byte[]{}, 216) : decrypt2(new byte[]{}, 65);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 199), decode(new byte[]{}, 38), result);
    }

    public void getCashConfig() {
        AdManager.getInstance().getCashConfig();
    }

    public int getChargeStatus() {
        return AdManager.getInstance().getChargeStatus();
    }

    public void pvpLogin(String openid, String openToken, String iMei) {
        AdManager.getInstance().pvpLogin(openid, openToken, iMei);
    }

    public void pvpGameStart(String gameType) {
        AdManager.getInstance().pvpGameStart(gameType);
    }

    public void pvpAdReport(int rewardType) {
        AdManager.getInstance().pvpAdReport(rewardType);
    }

    public void showPayFailDialog() {
        AdManager.getInstance().showPayFailDialog();
    }

    public void gameHolidays() {
        AdManager.getInstance().gameHolidays();
    }

    public void checkOrderId(String orderId) {
        AdManager.getInstance().checkOrderId(orderId);
    }

    public void pvpWithDrawList(int money, int num) {
        AdManager.getInstance().pvpWithDrawList(money, num);
    }

    public void pvpTicketReport(int ticket, int num) {
        AdManager.getInstance().pvpTicketReport(ticket, num);
    }

    public void pvpReceiveAward(String ticket) {
        AdManager.getInstance().pvpReceiveAward(ticket);
    }

    public void pvpBindWX(String openid, String openToken, String iMei) {
        AdManager.getInstance().pvpBindWX(openid, openToken, iMei);
    }

    public void inviteGetRankInfo() {
        AdManager.getInstance().inviteGetRankInfo();
    }

    public void netCashGetRecordRequire(String userId) {
        AdManager.getInstance().netCashGetRecordRequire(userId);
    }

    public void openDB() {
        AdManager.getInstance().openDB();
    }

    public void invitePassReport(int rewardType) {
        AdManager.getInstance().invitePassReport(rewardType);
    }

    public void netCashAwardCoins(int isSuccess) {
        AdManager.getInstance().netCashAwardCoins(isSuccess);
    }

    public void netCashQuickAward(int isSuccess, String adSource, int adType) {
        AdManager.getInstance().netCashQuickAward(isSuccess, adSource, adType);
    }

    public void getInviteDevoteList(int page, int limit) {
        AdManager.getInstance().getInviteDevoteList(page, limit);
    }

    public void getInviteDrawList(int page, int limit) {
        AdManager.getInstance().getInviteDrawList(page, limit);
    }

    public void setDebug(boolean debug) {
        AdManager.getInstance().setDebug(debug);
    }

    public void netCashLimitWithdraw(int amount, float id) {
        // Without a user name, a fixed value from decode is passed as the name. The three-argument
        // overload passes the caller's name unchanged.
        AdManager.getInstance().netCashLimitWithdraw(decode(new byte[]{}, 13), amount, id);
    }

    public void netCashLimitWithdraw(String userName, int amount, float id) {
        AdManager.getInstance().netCashLimitWithdraw(userName, amount, id);
    }

    public void netCashWithdraw(int amount, float id) {
        // Same defaulting as netCashLimitWithdraw, using a different decode result as the name.
        AdManager.getInstance().netCashWithdraw(decode(new byte[]{}, 138), amount, id);
    }

    public void netCashWithdraw(String userName, int amount, float id) {
        AdManager.getInstance().netCashWithdraw(userName, amount, id);
    }

    public void netCashWithDrawCoins(String userName, int amount, float id) {
        AdManager.getInstance().netCashWithDrawCoins(userName, amount, id);
    }

    public void netCashBindWX(String openid, String openToken, String iMei, String status) {
        AdManager.getInstance().netCashBindWX(openid, openToken, iMei, status);
    }

    public void netCashBindAL(String status) {
        AdManager.getInstance().netCashBindAL(status);
    }

    public void netCashLogin() {
        AdManager.getInstance().netCashLogin();
    }

    public void netCashWXLogin(String openid, String openToken, String iMei, String status) {
        AdManager.getInstance().netCashWXLogin(openid, openToken, iMei, status);
    }

    public void netCashEnterWallet() {
        AdManager.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdManager.getInstance().netCashGetCoins();
    }

    public void netCashGetPiggly() {
        AdManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetUserInfo(String userId, String extra) {
        AdManager.getInstance().netCashGetUserInfo(userId, extra);
    }

    public void netCashCustomWithDraw(String userName, float coins) {
        AdManager.getInstance().netCashCustomWithDraw(userName, coins);
    }

    public void netCashGetWithDrawConfig() {
        AdManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashGetNewWithDraw(String aliAccount, String aliAccountName, float coins) {
        AdManager.getInstance().netCashGetNewWithDraw(aliAccount, aliAccountName, coins);
    }

    public void netCashGetRequireWithDraw(String aliAccount, String aliAccountName, int coins) {
        // The int and float overloads differ only in the coins type. Java picks one at compile
        // time from the caller's argument type.
        AdManager.getInstance().netCashGetRequireWithDraw(aliAccount, aliAccountName, coins);
    }

    public void netCashGetRequireWithDraw(String aliAccount, String aliAccountName, float coins) {
        AdManager.getInstance().netCashGetRequireWithDraw(aliAccount, aliAccountName, coins);
    }

    public void netCashAliWithDraw(String name, String cardID, String aliAccount, float price, String aliName, String sysId, String withdrawId){
        AdManager.getInstance().netCashAliWithDraw(name, cardID, aliAccount, price,  aliName,  sysId,  withdrawId);
    }

    public String getHostUrl(String k, String strEncrpyt) {
        return AdManager.getInstance().getHostUrl(k, strEncrpyt);
    }

    public String getRemoteUrl(String k, String strEncrpyt) {
        return AdManager.getInstance().getRemoteUrl(k, strEncrpyt);
    }

    public void pullLaunchAppList(String channel) {
        AdManager.getInstance().pullLaunchAppList(channel);
    }

    public void gameSystemLogin(String deviceId, String phoneModel, String phoneBrand, int videoNum, int shareNum, int buyNum, int feedbackNum, java.util.HashMap<String, String> others, String V1, String v2, String v3) {
        // Every gameSystemLogin, gameSystemQuery and gameSystemRegister overload goes to
        // AdManager.gameSystemLogin. The first argument is 1001 for login and register and 1002
        // for query. Overloads without pkgName pass an empty string.
        AdManager.getInstance().gameSystemLogin(1001, "", deviceId, phoneModel, phoneBrand, videoNum, shareNum, buyNum, feedbackNum,others, V1, v2, v3);
    }

    public void gameSystemLogin(String deviceId, String phoneModel, String phoneBrand, int videoNum, int shareNum, int buyNum, int feedbackNum, String others, String V1, String v2, String v3) {
        AdManager.getInstance().gameSystemLogin(1001, "", deviceId, phoneModel, phoneBrand, videoNum, shareNum, buyNum, feedbackNum, others, V1, v2, v3);
    }

    public void gameSystemQuery(String deviceId, String phoneModel, String phoneBrand, String pkgName, int videoNum, int shareNum, int buyNum, int feedbackNum, String others, String V1, String v2, String v3) {
        AdManager.getInstance().gameSystemLogin(1002, pkgName, deviceId, phoneModel, phoneBrand, videoNum, shareNum, buyNum, feedbackNum, others, V1, v2, v3);
    }

    public void gameSystemLogin(String pkgName, String deviceId, String phoneModel, String phoneBrand, int videoNum, int shareNum, int buyNum, int feedbackNum, java.util.HashMap<String, String> others, String V1, String v2, String v3) {
        AdManager.getInstance().gameSystemLogin(1001, pkgName, deviceId, phoneModel, phoneBrand, videoNum, shareNum, buyNum, feedbackNum, others, V1, v2, v3);
    }

    public void gameSystemQuery(String pkgName, String deviceId, String phoneModel, String phoneBrand, int videoNum, int shareNum, int buyNum, int feedbackNum, java.util.HashMap<String, String> others, String V1, String v2, String v3) {
        AdManager.getInstance().gameSystemLogin(1002, pkgName, deviceId, phoneModel, phoneBrand, videoNum, shareNum, buyNum, feedbackNum, others, V1, v2, v3);
    }

    public void gameSystemQuery(String pkgName) {
        // The query-by-package form fills every other field with zeros and empty strings.
        AdManager.getInstance().gameSystemLogin(1002, pkgName, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void gameSystemRegister(String deviceId, String phoneModel, String phoneBrand, int videoNum, int shareNum, int buyNum, int feedbackNum, java.util.HashMap<String, String> others, String V1, String v2, String v3) {
        AdManager.getInstance().gameSystemLogin(1001, "", deviceId, phoneModel, phoneBrand, videoNum, shareNum, buyNum, feedbackNum, others, V1, v2, v3);
    }


    public void gameSystemReport(String deviceId, int appid,int gameid,int play_sec, HashMap<String, String> others, String v1, String v2) {
        // Both report overloads pass the fixed code 2001, one with others as a map and one as a
        // string.
        AdManager.getInstance().gameSystemReport(2001,deviceId,appid,gameid,play_sec,others,v1,v2);
    }

    public void gameSystemReport(java.lang.String deviceId, int appid,int gameid,int play_sec, java.lang.String others, java.lang.String v1, java.lang.String v2) {
        AdManager.getInstance().gameSystemReport(2001,deviceId, appid, gameid, play_sec, others,v1,v2);
    }

    public void gameSystemBind(String deviceId, String compCode, String activityId, String channelId, String wxOpenId, int type) {
        AdManager.getInstance().gameSystemBind(deviceId, compCode, activityId, channelId, wxOpenId, type);
    }

    public void registerBoxCallback(MarkerSix callback) {
        AdManager.getInstance().registerBoxCallback(callback);
    }

    public void startLevel(String param) {
        // startLevel, failLevel, finishLevel, onPageStart and onPageEnd all post their AdManager
        // call through MainThread.post and capture the parameters.
        MainThread.post(new Runnable() { public void run() { AdManager.getInstance().startLevel(param); } });
    }
    public void failLevel(String param, String resultMsg) {
        MainThread.post(new Runnable() { public void run() { AdManager.getInstance().failLevel(param, resultMsg); } });
    }
    public void finishLevel(String param, String resultMsg) {
        MainThread.post(new Runnable() { public void run() { AdManager.getInstance().finishLevel(param, resultMsg); } });
    }

    public void onPageStart(String pageName) {
        MainThread.post(new Runnable() { public void run() { AdManager.getInstance().onPageStart(pageName); } });
    }
    public void onPageEnd(String pageName) {
        MainThread.post(new Runnable() { public void run() { AdManager.getInstance().onPageEnd(pageName); } });
    }

    /**
     * 获取音乐音量
     */
    public int getMusicVolume() {
        return AdManager.getInstance().getMusicVolume();
    }

    public void ohayooGetAbConfig(String strParam) {
        AdManager.getInstance().ohayooGetAbConfig(strParam);
    }

    public String getAppKey() {
        return AdManager.getInstance().getAppKey();
    }

    public void getMailConfig(String country) {
        AdManager.getInstance().getMailConfig(country);
    }

    public void getBlackConfig(String param) {
        AdManager.getInstance().getBlackConfig(param);
    }

    public void getChatList() {
        AdManager.getInstance().getChatList();
    }

    public void getSurveyVerForNet() {
        AdManager.getInstance().getSurveyVerForNet();
    }

    public void setDomainType(int domainType) {
        AdManager.getInstance().setDomainType(domainType);
    }

    public void unshippedCallUnity(String token, String message) {
        Logger.warn(TAG, decrypt2(new byte[]{}, 179) + token + decode(new byte[]{}, 149) + message);
        // Unity receives a fixed prefix, token, a separator and message.
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 199), decode(new byte[]{}, 132), decrypt2(new byte[]{}, 68) + token + decode(new byte[]{}, 11) + message);
    }

    /**
     * 获取未发货订单列表
     */
    public String getUnshippedOrderList() {
        return AdManager.getInstance().getUnshippedOrderList();
    }

    /**
     * 上传文件
     */
    public void upLoadFile(String path, String virtualPath) {
        AdManager.getInstance().upLoadFile(virtualPath, path);
    }

    public void setTrackArtifact(String appPkgName) {
        AdManager.getInstance().setTrackArtifact(appPkgName);
    }

    /**
     * Every orderPay overload posts to MainThread and reaches the AdManager.orderPay overload with
     * the same parameter list. They differ only in which fields the caller supplies and their
     * types.
     */
    public void orderPay(final int money) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money);
            }
        });
    }

    public void orderPay(final int money, final int payType) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money, payType);
            }
        });
    }

    public void orderPay(final String data) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(data);
            }
        });
    }

    public void orderPay(final String data, final int payType) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(data, payType);
            }
        });
    }

    public void orderPay(final int money, final String data) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money, data);
            }
        });
    }

    public void orderPay(final int money, final int payType, final String data) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money, payType, data);
            }
        });
    }

    public void orderPay(final String data, final String productName) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(data, productName);
            }
        });
    }

    public void orderPay(final HashMap<String, String> map) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(map);
            }
        });
    }

    public void orderPay(final int money, final java.util.HashMap<String, String> map) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money, map);
            }
        });
    }

    public void orderPay(final int money, final int payType, final int amount, final String strExtra) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money, payType, amount, strExtra);
            }
        });
    }

    public void orderPay(final int money, final int payType, final String productName, final String necessaryParam, final int proudctId, final String strCusInfo, final String strUserId, final String strNotify) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money, payType, productName, necessaryParam, proudctId, strCusInfo, strUserId, strNotify);
            }
        });
    }

    public void orderPay(final int money, final int payType, final String productName, final String necessaryParam, final int proudctId, final String strCusInfo, final String strUserId, final String strNotify, final String mark) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(money, payType, productName, necessaryParam, proudctId, strCusInfo, strUserId, strNotify, mark);
            }
        });
    }

    public void orderPay(final String amount, final int payType, final String strExtra) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(amount, payType, strExtra);
            }
        });
    }

    public void orderPay(final String amount, final int payType, final int money, final String strExtra) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(amount, payType, money, strExtra);
            }
        });
    }

    public void orderPay(final String amount, final int payType, final String productName, final String necessaryParam, final int proudctId, final String strCusInfo, final String strUserId, final String strNotify) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(amount, payType, productName, necessaryParam, proudctId, strCusInfo, strUserId, strNotify);
            }
        });
    }

    public void orderPay(final String amount, final int payType, final String productName, final String necessaryParam, final int proudctId, final String strCusInfo, final String strUserId, final String strNotify, final String mark) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPay(amount, payType, productName, necessaryParam, proudctId, strCusInfo, strUserId, strNotify, mark);
            }
        });
    }

    public int openDeepLink(String jingDong) {
        return AdManager.getInstance().openDeepLink(jingDong);
    }

    public void openClientCenter(String linkUrl, String price, boolean show) {
        AdManager.getInstance().openClientCenter(linkUrl, price, show);
    }

    /**
     * This int-based orderPayWithType is posted through MainThread. The String-orderId overload
     * near the end of the class runs on the caller's thread.
     */
    public void orderPayWithType(final int orderType, final int payType, final int money, final String extra){
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().orderPayWithType(orderType,  payType,  money,  extra);
            }
        });
    }

    public int getDefaultPayType(){
        return AdManager.getInstance().getDefaultPayType();
    }

    public String getDefaultFeeInfo() {
        return AdManager.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int id) {
        return AdManager.getInstance().getDefaultFeeItem(id);
    }

    public String getDefaultFeeItem(String id) {
        return AdManager.getInstance().getDefaultFeeItem(id);
    }

    public String getFeeInfoByType(int type) {
        return AdManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return AdManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public String getFeeItemByTypeAndId(int type, String id) {
        return AdManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    /**
     * 支付结果回调Unity
     */
    public void PayResultCallUnity(String status, String price, String orderId, String strCusInfo) {
        String msg;
        // status must be non-null. For the first status, the price is recorded: "600" adds 600 to
        // payList, and "6.00" throws NumberFormatException, which is logged and skipped. tradeList
        // and tradeInfoList are extended in both cases.
        if (status.equals(decrypt2(new byte[]{}, 129))) {
            try {
                int payMoney = Integer.parseInt(price);
                payList.add(payMoney);
            } catch (NumberFormatException e) {
                Logger.debug(TAG, decrypt2(new byte[]{}, 35) + price);
            }
            tradeList.add(strCusInfo + decode(new byte[]{}, 24) + price);
            tradeInfoList.add(strCusInfo + decode(new byte[]{}, 147) + price + decode(new byte[]{}, 243)
                    + orderId);
            Logger.debug(TAG, decode(new byte[]{}, 88) + strCusInfo + decrypt2(new byte[]{}, 123) + price + decode(new byte[]{}, 14) + orderId);
            // Each status puts a different separator between price and orderId, so Unity can tell
            // the outcome from the payload.
            msg = price + decrypt2(new byte[]{}, 156) + orderId;
        } else if (status.equals(decode(new byte[]{}, 174))) {
            msg = price + decode(new byte[]{}, 123) + orderId;
        } else if (status.equals(decode(new byte[]{}, 229))) {
            msg = price + decrypt2(new byte[]{}, 5) + orderId;
        } else {
            // For an unknown status the message starts empty, but the separator and strCusInfo are
            // still appended and sent below.
            msg = "";
        }
        msg = msg + decrypt2(new byte[]{}, 28) + strCusInfo;
        Logger.debug(TAG, decode(new byte[]{}, 192) + msg);
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 161), decrypt2(new byte[]{}, 201), msg);

    }

    /**
     * Checked reflection exceptions thrown by AdManager.getScreenSafeRect and checkHasCutout are
     * passed on to the caller instead of handled here.
     */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdManager.getInstance().getScreenSafeRect();
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdManager.getInstance().checkHasCutout();
    }

    public int getHideAdFlag() {
        return AdManager.getInstance().getHideAdFlag();
    }

    public int getMarketType() {
        return AdManager.getInstance().getMarketType();
    }


    public String getAdPositionParam(String posid, String key) {
        return AdManager.getInstance().getAdPositionParam(posid, key);
    }

    /**
     * 是否为鸿蒙系统
     *
     * @return
     */
    public int getIsHarmonyOs() {
        return AdManager.getInstance().getIsHarmonyOs();
    }

    /**
     * 通过assets中读取的链接打开深度链接
     */
    public int openZfbDp() {
        // The deep link is read from an assets file named by decrypt2 and handed to
        // AdManager.openDeepLink, whose int result is returned. An unreadable file leaves
        // openDeepLink to handle whatever getAssetsFileData returns.
        String deepLink = getAssetsFileData(decrypt2(new byte[]{}, 178));
        return AdManager.getInstance().openDeepLink(deepLink);
    }

    public void setPayZfbFirst() {
        AdManager.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        AdManager.getInstance().setPayWxFirst();
    }

    public void setCommonParameter(String configStr) {
        AdManager.getInstance().setCommonParameter(configStr);
    }

    public void requestXyxConfig(String posid) {
        AdManager.getInstance().requestXyxConfig(posid);
    }

    public void setTjParameter(String paramStr) {
        AdManager.getInstance().setTjParameter(paramStr);
    }

    public void TJCustomEvent(String eventName, String parmStr) {
        AdManager.getInstance().TJCustomEvent(eventName, parmStr);
    }

    /**
     * Time in milliseconds of the tap that opened the current two-second window in test(). It
     * stays 0 until the first tap.
     */
    private long clickStartTime;
    /**
     * Number of overlay taps counted in the current window.
     */
    private int clickTime;

    public void showYXDebugDialog() {
        // Hands the debug entry point to ActivityDispatcher, which init set up with this activity.
        ActivityDispatcher.getInstance().dispatch();
    }

    public void test(){
        // Builds a transparent 10 by 60 dp FrameLayout fixed to the top-right corner and layered
        // over the Unity view with addContentView. Its click listener counts taps.
        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();

                // The window starts at the first tap. With clickStartTime 0, the first tap falls
                // to the else branch and sets count 1. Taps 0.3, 0.8, 1.2 and 1.9 s later raise it
                // to 2, 3, 4 and 5, which fires and resets the counter. A tap 2.1 s after the
                // start opens a new window with count 1.
                if(curTime - clickStartTime < 2000){
                    // 2秒内连续点击5次后通过反射调用配置的类
                    clickTime ++;
                    if(clickTime >= 5){
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger.debug(TAG, decrypt2(new byte[]{}, 119));
                        // The class name comes from ConfigStore. Class.forName and newInstance
                        // need a public no-argument constructor, and getMethod finds only public
                        // methods taking one Activity. Any failure, including a missing name, is
                        // caught and logged.
                        String YXDebug = ConfigStore.getShared().getString(decrypt2(new byte[]{}, 0));

                        Logger.debug(TAG, decode(new byte[]{}, 213) + YXDebug);
                        Class cl = null;
                        Object instance = null;
                        try {
                            cl = Class.forName(YXDebug);
                            instance = cl.newInstance();
                            Class[] classParams = new Class[]{Activity.class};
                            Object[] objParams = new Object[]{UnityGameActivity.this};
                            // The method name is read from config, with a decode value as the
                            // fallback when the key is absent.
                            String methodName = ConfigStore.getShared().getStringOr(decode(new byte[]{}, 20), decode(new byte[]{}, 199));

                            if(TextUtils.isEmpty(methodName)){
                                // 未配置时使用默认方法名
                                methodName = decode(new byte[]{}, 210);
                            }
                            Method method = cl.getMethod(methodName, classParams);
                            method.invoke(instance, objParams);
                        } catch (Exception e) {
                            Logger.debug(TAG, decrypt2(new byte[]{}, 227) + e.toString());
                        }
                    }
                }else{
                    clickStartTime = curTime;
                    clickTime = 1;
                }

                Logger.debug(TAG, decode(new byte[]{}, 60) + clickTime);
            }
        });

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                TextViewHelper.dpToPx(this, 10f),
                TextViewHelper.dpToPx(this, 60f));
        flp.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(fl, flp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // The tracker is told about every focus change. onResume also calls this method itself
        // with true.
        gameLifecycle.onFocusChanged(hasFocus);
        Logger.debug(TAG, decrypt2(new byte[]{}, 208));
    }

    public String getCLsn(){
        return AdManager.getInstance().getCLsn();
    }

    public String getLsn(){
        return AdManager.getInstance().getLsn();
    }

    public String getIp(){
        return AdManager.getInstance().getIp();
    }

    public void getHbGroupMsg(int isTimeout, String msg){
        AdManager.getInstance().getHbGroupMsg(isTimeout, msg);
    }

    public void requestHbGroupInfoCallUnity(int state, String msg, String info) {
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 43), decrypt2(new byte[]{}, 186), state + decrypt2(new byte[]{}, 160) + msg + decrypt2(new byte[]{}, 50) + info);
    }

    public void TJEventValue(String eventName, String parmStr, int duration) {
        try {
            // An empty parmStr sends nothing at all. Otherwise each top-level key with a non-empty
            // name goes into the map as text.
            if (!TextUtils.isEmpty(parmStr)) {
                JSONObject jb = new JSONObject(parmStr);
                Iterator<String> it = jb.keys();
                HashMap<String, String> paramMap = new HashMap();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = jb.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        paramMap.put(key, value);
                    }
                }
                // A duration of -1 sends a plain custom event. Any other value, including 0, goes
                // to TJEventValue with that duration.
                if(duration == -1){
                    AdManager.getInstance().TJCustomEvent(eventName, paramMap);
                }else{
                    AdManager.getInstance().TJEventValue(eventName, paramMap, duration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportBalance(int remianBalance, int paySource){
        AdManager.getInstance().reportBalance(remianBalance, paySource);
    }

    public long getElapsedRealtime() {
        return AdManager.getInstance().getElapsedRealtime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(MapBackedRecord event) {
        // The main-thread subscriber for ad events. Level 0 reports a click with the event key.
        // Level 3 reports a result unless the type equals one excluded string. Other levels are
        // ignored.
        if (event == null) return;
        String posid = event.getKey();
        String from = event.getType();
        int state = event.getState();
        Logger.debug(decode(new byte[]{}, 224), decrypt2(new byte[]{}, 235) + event.getLevel() + decode(new byte[]{}, 47) + posid);
        if (event.getLevel() == 0) {
            AdClickedCall(posid);
        } else if (event.getLevel() == 3) {
            // At level 3, getType must be non-null because equals is called on it.
            if (!from.equals(decrypt2(new byte[]{}, 61))) {
                Logger.debug(decrypt2(new byte[]{}, 35), decode(new byte[]{}, 182) + state);
                // A state of 0 means success, and any other state is reported as failure.
                if (state == 0) {
                    AdResultCall(true, event);
                } else {
                    AdResultCall(false, event);
                }
            }
        }
    }

    /**
     * 分发SDK回调事件到对应的Unity回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CallArgs callArgs) {
        // Type codes map to the *CallUnity methods. Arguments are cast by position, so a sender
        // that posts the wrong type or too few args causes a ClassCastException or an index error
        // here on the main thread. Codes without a case, such as 10 and 19, are dropped by
        // default.
        if (callArgs == null) return;
        Object[] args = callArgs.getArgs();
        switch (callArgs.getType()) {
            case 0:
                loginResultCallUnity((Boolean) args[0]);
                break;
            case 1:
            case 2:
                getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                break;
            case 3:
                requestPushInfoCallUnity((Boolean) args[0]);
                break;
            case 4:
                requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                break;
            case 5:
                requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 8:
                requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11:
                PayResultCallUnity((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                break;
            case 12:
                requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 13:
                requestQuestionCallUnity((String) args[0], (String) args[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                break;
            case 16:
                requestSurveyCallUnity((String) args[0], (String) args[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String) args[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((Boolean) args[0], (String) args[1]);
                break;
            case 21:
                msgAdResultCall((String) args[0]);
                break;
            case 22:
                openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                break;
            case 23:
                reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                break;
            case 24:
                authCertifyCallUnity((String) args[0]);
                break;
            case 25:
                coolSplashCallUnity((String) args[0], (String) args[1]);
                break;
            case 26:
                unshippedCallUnity((String) args[0], (String) args[1]);
                break;
            case 27:
                questionnaireUnity((Boolean) args[0]);
                break;
            case 28:
                accountLevelUnity((String) args[0]);
                // 继续执行case 29
            case 29:
                accountLevelUnity((String) args[0]);
                break;
            case 30:
                abConfigCallUnity((String) args[0]);
                break;
            case 31: {
                String status = (String) args[0];
                // The first pair of statuses reads args 3 and 4. The second pair passes empty
                // strings in their place, so events for those statuses can carry only three
                // arguments.
                if (status.equals(decrypt2(new byte[]{}, 244)) || status.equals(decrypt2(new byte[]{}, 225))) {
                    ohayooInitCallBack(status, (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
                } else if (status.equals(decrypt2(new byte[]{}, 38)) || status.equals(decrypt2(new byte[]{}, 195))) {
                    ohayooInitCallBack(status, (String) args[1], (String) args[2], "", "");
                } else {
                    ohayooInitCallBack(status, (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
                }
                break;
            }
            case 32:
                boxCallUnity((Integer) args[0], (String) args[1]);
                break;
            case 33:
                requestAliyunOSSCallUnity((String) args[0], (Boolean) args[1]);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String msg) {
        // Only the first branch whose marker substring appears runs. split treats its argument as
        // a regular expression, and split[1] throws if the separator is missing from msg.
        if (!TextUtils.isEmpty(msg) && msg.contains(decode(new byte[]{}, 232))) {
            String[] split = msg.split(decrypt2(new byte[]{}, 188));
            String timestamp = split[1];
            UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 93), decode(new byte[]{}, 221), timestamp);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(decode(new byte[]{}, 9))) {
            String[] split = msg.split(decrypt2(new byte[]{}, 167));
            String data = split[1];
            UnityPlayer.UnitySendMessage(decode(new byte[]{}, 58), decrypt2(new byte[]{}, 115), decrypt2(new byte[]{}, 145) + data);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(decrypt2(new byte[]{}, 54))) {
            String[] split = msg.split(decode(new byte[]{}, 31));
            String connectTime = split[1];
            UnityPlayer.UnitySendMessage(decode(new byte[]{}, 104), decode(new byte[]{}, 252), decrypt2(new byte[]{}, 81) + connectTime);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Lifecycle ownership is handed to the tracker. init registers AdManager as an observer of
        // this lifecycle, so AdManager follows whatever states the tracker drives.
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void init() {
        // The order matters. The dispatcher gets the activity first, and AdManager receives its
        // context before it becomes a lifecycle observer. The agreement request comes last, once
        // everything else is in place.
        ActivityDispatcher.getInstance().setActivity(this);
        //初始化单例
        gameManager = AdManager.getInstance();
        //传递activity context
        gameManager.initContext(this);
        //传递activity的生命周期
        getLifecycle().addObserver(gameManager);
        AppSdk.getInstance().requestAgreement(this);
    }

    public boolean isExistModule(String className) {
        return gameManager.isExistModule(className);
    }

    /**
     * 请求权限
     *
     * @param permission
     */
    public void requestPermissions(String permission) {
        // Only the permission name is passed on. The grant result comes back through
        // onRequestPermissionsResult, which reports to Unity with request code 1 handled
        // specially.
        AdManager.getInstance().requestPermissions(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // For code 1, any denial checks the rationale for the first permission only. For example,
        // [CAMERA granted, STORAGE denied] asks about CAMERA. Below API 23 nothing is sent for
        // code 1, though super still runs.
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean denyPermission = false;
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            denyPermission = true;
                        }
                    }
                    if (!denyPermission) {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                    } else if (shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    } else {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    }
                }
                break;
            default:
                // Other request codes report code 3 and return before
                // super.onRequestPermissionsResult, so the base class never sees them.
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 隐藏更新弹窗
     */
    public void hideUpdateWin() {
        AdManager.getInstance().hideUpdateWin();
    }

    /**
     * 设置日志开关
     */
    public void setLogFlag(boolean debug) {
        AdManager.getInstance().setLogFlag(debug);

    }

    public void setKeyEnable(boolean enable) {
        // Unity-driven toggles pass 0 as the second argument. onResume passes 600 when it restores
        // the flag.
        AdManager.getInstance().setKeyEnable(enable, 0);
    }

    public void applicationExit() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().applicationExit();
            }
        });
    }

    public String getAndroidId() {
        return AdManager.getInstance().getAndroidId();
    }

    public void closeAd(String adSource) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().closeAd(adSource);
            }
        });
    }

    public void openAd(String adSource) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openAd(adSource);
            }
        });
    }

    public void openAd(final String adSource, final int p1, final int p2, final int p3, final int p4) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openAd(adSource, p1, p2, p3, p4);
            }
        });
    }

    /**
     * 第三个参数未使用
     */
    public void openYsAd(final String adSource, final int p1, int unusedParam, final int p2, final int p3) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openYsAd(adSource, p1, p2, p3);
            }
        });
    }

    public void openYsAd(final String adSource, final int p1, final int p2, final int p3, final int p4, final int p5) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openYsAdLimitSize(adSource, p1, p2, p3, p4, p5);
            }
        });
    }

    public void notifyNotification(int curTime, String content, long restartTime, int LargeIconId, HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().notifyNotification(curTime, content,restartTime, LargeIconId, params);
            }
        });
    }

    public void orderPayWithType(String orderId, int payType, int money, String productName){
        AdManager.getInstance().orderPayWithType(orderId, payType, money, productName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys are re-enabled from AdManager's stored isKey state instead of unconditionally. The
        // tracker then gets onResume, a focus-gained signal is sent by hand, and the tap overlay
        // is added.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);

        test();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disabling keys here makes onKeyDown and onKeyUp return false while the activity is
        // paused.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both listeners are static fields on ReportSdk that may not be set yet. Each is notified
        // only when non-null.
        SdkFacade sdkFacade = ReportSdk.sdkFacade;
        if (sdkFacade != null) {
            sdkFacade.onConfigurationChanged();
        }
        VisibilityController visibilityController = ReportSdk.visibilityController;
        if (visibilityController != null) {
            visibilityController.onConfigurationChanged();
        }
    }

    public void replenishmentPayOrder() {
        AdManager.getInstance().replenishmentPayOrder();
    }

    public boolean isAdReady(String adSource) {
        return AdManager.getInstance().isAdReady(adSource);
    }

    public void openMarketPlus(String appPkg, String deepLink){
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openMarketPlus(appPkg,  deepLink);
            }
        });}

    public void checkAndShowDialogIfBlacklist() {
        AdManager.getInstance().checkAndShowDialogIfBlacklist();
    }
    public void ohayooSetInitCallback() {
        AdManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    public boolean isSupportExit() {
        return AdManager.getInstance().isSupportExit();
    }

    public boolean openNotificationSettings() {
        return AdManager.getInstance().openNotificationSettings();
    }

    public void openUserAgreementNoCompany() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void TJPay(String money, String coin, int payType){
        // The strings are parsed with Double.parseDouble. For example, "1.5" works, but "" or
        // "abc" throws NumberFormatException to the caller before AdManager is reached.
        AdManager.getInstance().TJPay(Double.parseDouble(money), Double.parseDouble(coin), payType);
    }

    public void openAppraise() {
        MainThread.post(new Runnable() {
            public void run() {
                AdManager.getInstance().openAppraise();
            }
        });
    }

    public void TJEventValue(String eventName, HashMap<String, String> paramMap, int moduleType) {
        AdManager.getInstance().TJEventValue(eventName, paramMap, moduleType);
    }

    public void TJCustomEvent(String configKey, HashMap<String, String> paramMap) {
        AdManager.getInstance().TJCustomEvent(configKey, paramMap);
    }

    public void TJPayAndBuy(String cash, String item, int number, String price, int payType) {
        // Same parsing rule as TJPay(String, String, int), applied to cash and price.
        AdManager.getInstance().TJPayAndBuy(Double.parseDouble(cash), item, number, Double.parseDouble(price), payType);
    }

    public void shockPhone() {
        AdManager.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        AdManager.getInstance().shockPhoneTime(time);
    }

    public void openWxCustomer(String strParam, String strExtra) {
        // Both fields start empty. If JSON parsing fails partway, any field read before the
        // failure keeps its value. The pair is then posted as CallArgs type 22, which event()
        // routes to openWxCustomerResultCallUnity.
        AdManager.getInstance().openWxCustomer(strParam, strExtra, new AdManager.Callback() {
            @Override
            public void onResult(boolean success, String msg) {
                String extraValue = "";
                String resultValue = "";
                try {
                    JSONObject json = new JSONObject(msg);
                    resultValue = json.getString(decode(new byte[]{}, 8));
                    extraValue = json.getString(decrypt2(new byte[]{}, 204));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CallArgs(22, resultValue, extraValue));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String result, String info) {
        // The payload is result, one decrypt2 separator, then info.
        StringBuilder builder = new StringBuilder();
        builder.append(result);
        builder.append(decrypt2(new byte[]{}, 118));
        builder.append(info);
        Logger.info(decode(new byte[]{}, 200), decrypt2(new byte[]{}, 54) + builder.toString());
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 234), decrypt2(new byte[]{}, 87), builder.toString());
    }

    public void questionnaireUnity(boolean isSuccess) {
        Logger.warn(TAG, decrypt2(new byte[]{}, 182) + isSuccess);
        // The boolean becomes "true" or "false" through string concatenation.
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 226), decrypt2(new byte[]{}, 147), isSuccess + "");
    }

    public static void contentLayoutMoveUp() {
           // Static, so it can be called without an activity instance. It relies only on the
           // AdManager singleton.
           AdManager.getInstance().contentLayoutMoveUp();
   }

    /**
     * 广告点击回调Unity
     *
     * @param adSource
     */
    public void AdClickedCall(String adSource) {
        // Only the ad key is sent, with no state or other event fields.
        UnityPlayer.UnitySendMessage(decode(new byte[]{}, 115), decode(new byte[]{}, 165), adSource);
    }


    /**
     * 广告结果回调Unity
     *
     * @param event
     */
    public void AdResultCall(boolean success, MapBackedRecord event) {
        // The format pattern from decrypt2 receives eight values in this order: key, success,
        // index, url, subtitle, title, extra and enabled. The same event is then sent a second
        // time in its toString form to another receiver.
        String result = String.format(decrypt2(new byte[]{}, 198), event.getKey(), success, event.getIndex(), event.getUrl(), event.getSubtitle(), event.getTitle(), event.getExtra(), event.getEnabled());
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 115), decode(new byte[]{}, 98), result);
        UnityPlayer.UnitySendMessage(decrypt2(new byte[]{}, 103), decrypt2(new byte[]{}, 36), event.toString());
    }

}
