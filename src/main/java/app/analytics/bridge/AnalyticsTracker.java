/*
 * Abstract base that fixes the set of operations an analytics backend must provide: application
 * and activity lifecycle hooks, level progress, payment and item flows, custom events and user
 * sign-in. Abstract methods must be implemented by every subclass. Methods with empty bodies are
 * optional hooks that do nothing unless a subclass overrides them. The class keeps no state, so
 * ordering such as calling init first is left to each subclass.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/* 分析跟踪基类：定义应用程序分析跟踪的基本接口和方法 */
/* 用法：各个具体的分析跟踪类会继承此类，以提供更具体的分析功能 */
public abstract class AnalyticsTracker {

    /* 初始化分析跟踪系统 */
    public abstract boolean init(Context context);

    public abstract void applicationOnCreate(Application application);

    /**
     * Takes only the Application, unlike the bridge call that also carries a base Context.
     */
    public abstract void applicationAttachBaseContext(Application base);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onCreate(Activity activity);

    /**
     * Lets a backend see activity results with the standard request code, result code and Intent.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity activity);

    public abstract void setDebugMode(boolean isDebug);

    /**
     * Receives the GL10 handle from the javax.microedition.khronos OpenGL ES binding.
     */
    public abstract void setOpenGLContext(GL10 mGl10);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String s1, String s2);

    public abstract void failLevel(String s1, String s2);

    /**
     * Pay overload for a currency top-up: real cash, the virtual coin amount granted, and a source
     * code.
     */
    public abstract void pay(double cash, double coin, int source);

    /**
     * Pay overload for an item purchase: cash, the item, the quantity, the unit price and a source
     * code.
     */
    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(double coin, int source);

    /**
     * Bonus overload that grants items instead of coins.
     */
    public abstract void bonus(String item, int amount, double price, int source);

    /**
     * The page hooks are no-ops by default, so pages are recorded only if a subclass overrides
     * both methods.
     */
    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }

    public abstract void event(Context context, String eventId);

    /**
     * The default is empty, so a subclass that does not override this drops crash reports.
     */
    public void crashUpload(String type, HashMap<String, Object> map) {
    }

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    /**
     * Like the map event, with an extra integer value attached.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> map, int value);

    public void setFirstLaunchEvent(Context context, List<String> event) {
    }

    public abstract void profileSignIn(String userID);

    /**
     * Sign-in overload that also names the account provider.
     */
    public abstract void profileSignIn(String provider, String ID);

    public abstract void profileSignOff();

    public void realTimeUpload(String key, HashMap<String, Object> map) {
    }

    public void setAccountId(String accountId) {
    }

    public void trackCustomParameter(String key) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }
}
