package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.registry.InstanceRegistry;
import ad.util.log.AssetCacheLoader;
import ad.util.log.Logger;
import app.sdk.bridge.AppSdk;
import app.config.facade.ConfigStore;
import sdk.security.strings.cipher.impl.AltStringCipher;
import sdk.security.strings.cipher.impl.StringCipher;

import org.json.JSONObject;

/**
 * Tag：ExtensionManager
 * Description： 扩展管理类
 */
public final class ExtensionManager extends InstanceRegistry {
    /**
     * 生命周期监听器
     */
    private final ArrayList<LifeCycleListener> listeners = new ArrayList<>();
    /**
     * 扩展类集合
     */
    private final ArrayList<String> extensionNames = new ArrayList<>();
    /**
     * 是否已经初始化
     */
    private boolean initialized = false;
    /**
     * 是否已经重新初始化？
     */
    private boolean reInitialized = false;
    /**
     * 支持支付结果的结果监听器
     */
    private PayResultListener payResultListener = null;
    /**
     * 已加载的扩展集合
     */
    private HashMap<String,ExtensionModule> loadedExtensions = new HashMap<>();

    /**
     * 获取单例
     */
    public static ExtensionManager getInstance() {
        return (ExtensionManager) InstanceRegistry.getInstance(ExtensionManager.class);
    }


    /**
     * 加载扩展类名
     */
    public void loadExtensionNames(Context context) {
        // 扩展情况重置
        extensionNames.clear();
        try {

            // 读取扩展描述条目
            List<String> entries = AssetCacheLoader.getAssetEntries(context, ConfigStore.getShared().getString(StringCipher.decrypt2(new byte[]{}, 13)));
            String TAG1 = AltStringCipher.decrypt(new byte[]{}, 145);
            Logger.d(TAG1, AltStringCipher.decrypt(new byte[]{}, 138) + entries.size());
            for (int i = 0; i < entries.size(); i++) {
                String content = entries.get(i);
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject(content);

                if (jsonObject.has(StringCipher.decrypt2(new byte[]{}, 55))) {
                    extensionNames.add(jsonObject.getString(StringCipher.decrypt2(new byte[]{}, 73)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String TAG1 = StringCipher.decrypt2(new byte[]{}, 199);
        String TAG = StringCipher.decrypt2(new byte[]{}, 37);
        Logger.d(TAG, TAG1 + extensionNames.size());

    }

    /**
     * 绑定activity/onCreate
     */
    public void activityOnCreate(Activity activity) {
        for (LifeCycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityCreate(activity);
            }
        }
    }

    /**
     * 绑定activity/onPause
     */
    public void activityOnPause(Activity activity) {
        for (LifeCycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityPause(activity);
            }
        }
    }


    /**
     * 绑定activity/onResume
     */
    public void activityOnResume(Activity activity) {
        for (LifeCycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityResume(activity);
            }
        }
    }

    /**
     * 添加一个生命周期监听器
     */
    public void addLifeCycleListener(LifeCycleListener mLifeCycleListener) {
        listeners.add(mLifeCycleListener);
    }

    /**
     * 绑定application/attachBaseContext
     */
    public void applicationAttachBaseContext(Application application) {
        Logger.d(AltStringCipher.decrypt(new byte[]{}, 21), AltStringCipher.decrypt(new byte[]{}, 19));
        // 加载扩展名
        loadExtensionNames(application);
        // 重新初始化
        reInit();

        for (LifeCycleListener listener : listeners) {
            if (listener != null) {
                listener.onAttachBaseContext(application);
            }
        }

    }

    /**
     * 绑定application/onCreate
     */
    public void applicationOnCreate(Application application) {
        Logger.d(StringCipher.decrypt2(new byte[]{}, 161), StringCipher.decrypt2(new byte[]{}, 74));


        for (LifeCycleListener listener : listeners) {
            if (listener != null) {
                listener.onApplicationCreate(application);
            }
        }
    }


    /**
     * 初始化
     */
    public void init() {
        String got = AltStringCipher.decrypt(new byte[]{}, 166) + extensionNames.toString();
        Logger.i(AltStringCipher.decrypt(new byte[]{}, 38), got);
        if (!initialized) {
            initialized = true;
            for (String extensionClassName : extensionNames) {
                initExts(extensionClassName);
            }
        }
    }

    /**
     * 执行扩展们
     */
    public void initExts(String extensionClassName) {
        String TAG = AltStringCipher.decrypt(new byte[]{}, 154) + extensionClassName;
        Logger.i(AltStringCipher.decrypt(new byte[]{}, 199), TAG);
        // 根据初始化类名来初始化类
        ClassLoader classLoader = ExtensionManager.class.getClassLoader();
        try {
            if (!loadedExtensions.containsKey(extensionClassName)) {
                Class mClass = classLoader.loadClass(extensionClassName);

                // 创建一个对象
                Object extensionObj = mClass.newInstance();

                if (extensionObj == null) {
                    return;
                }

                // 调用init 方法
                if (extensionObj instanceof ExtensionModule) {
                    Logger.trace(StringCipher.decrypt2(new byte[]{}, 76), AltStringCipher.decrypt(new byte[]{}, 32));
                    ExtensionModule extensionModule = (ExtensionModule) extensionObj;
                    extensionModule.isExecInit = true;
                    extensionModule.init(AppSdk.getInstance().getApplication());
                    loadedExtensions.put(extensionClassName, extensionModule);
                } else {
                    Method method = mClass.getDeclaredMethod(StringCipher.decrypt2(new byte[]{}, 186), Context.class);
                    if (method != null) {
                        method.invoke(extensionObj, AppSdk.getInstance().getContext());
                    }
                }
            }else{
                String TAG_1 =StringCipher.decrypt2(new byte[]{},191);
                Logger.trace(TAG_1, AltStringCipher.decrypt(new byte[]{}, 40) + extensionClassName);
                ExtensionModule extensionModule = loadedExtensions.get(extensionClassName);
                if (extensionModule!=null&&!extensionModule.isExecInit){
                    Logger.trace(StringCipher.decrypt2(new byte[]{},111), StringCipher.decrypt2(new byte[]{},199));
                    extensionModule.init(AppSdk.getInstance().getApplication());
                }



            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付结果
     */
    public void onPayResult(int resultCode, long outOrderNo) {
        if (payResultListener != null) {
            payResultListener.onPayResult2(resultCode, outOrderNo);
        }
    }

    /**
     * 重新初始化插件
     */
    public void reInit() {
        if (!reInitialized) {
            reInitialized = true;
            for (String extensionClassName : extensionNames) {
                ClassLoader classLoader = ExtensionManager.class.getClassLoader();
                try {
                    // 第一次加载插件
                    if (!loadedExtensions.containsKey(extensionClassName)) {
                        Class mClass = classLoader.loadClass(extensionClassName);

                        // 创建一个对象
                        Object extensionObj = mClass.newInstance();

                        if (extensionObj == null) {
                            continue;
                        }

                        // 调用reInit 方法
                        if (extensionObj instanceof ExtensionModule) {
                            Logger.trace(AltStringCipher.decrypt(new byte[]{}, 167), StringCipher.decrypt2(new byte[]{}, 84));
                            ExtensionModule extensionModule = (ExtensionModule) extensionObj;
                            extensionModule.isExecReInit = true;
                            extensionModule.reInit(AppSdk.getInstance().getApplication());
                            loadedExtensions.put(extensionClassName,extensionModule);
                        }
                        // 不是ExtensionModule的子类
                        else {
                            Method method = mClass.getDeclaredMethod(StringCipher.decrypt2(new byte[]{}, 102), Context.class);
                            if (method != null) {
                                method.invoke(extensionObj, AppSdk.getInstance().getContext());
                            }
                        }
                    }
                    // 第二次加载
                    else{
                            String TAG_1 =StringCipher.decrypt2(new byte[]{},51);
                            Logger.trace(TAG_1, AltStringCipher.decrypt(new byte[]{}, 105) + extensionClassName);
                            ExtensionModule extensionModule = loadedExtensions.get(extensionClassName);
                        if (extensionModule!=null&&!extensionModule.isExecReInit){
                            Logger.trace(StringCipher.decrypt2(new byte[]{},96), StringCipher.decrypt2(new byte[]{},226));
                            extensionModule.reInit(AppSdk.getInstance().getApplication());
                        }
                        // 处理完已加载的扩展后直接结束
                        return;
                    }

                } catch (Exception e) {
                    // 单个扩展失败时忽略，继续下一个
                }
            }


        }
    }

    /**
     * 设置一个支付结果监听器
     */
    public void setOnPayResult(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * 生命周期监听接口
     */
    public interface LifeCycleListener {
        /**
         * 接收生命周期/onCreate
         */
        void onActivityCreate(Activity activity);

        /**
         * 接收生命周期/onPause
         */
        void onActivityPause(Activity activity);

        /**
         * 接收生命周期/onResume
         */
        void onActivityResume(Activity activity);

        /**
         * 接收生命周期/onCreate
         */
        void onApplicationCreate(Application application);

        /**
         * 接收生命周期/attachBaseContext
         */
        void onAttachBaseContext(Application application);
    }

    /**
     * 支付结果监听器
     */
    public interface PayResultListener {
        void onPayResult2(int resultCode, long outOrderNo);
    }
}
