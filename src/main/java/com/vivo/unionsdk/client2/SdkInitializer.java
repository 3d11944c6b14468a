/*
 * A process-wide singleton that starts the SDK. initialize sets up caches, stats and activity
 * tracking, copies config into configParams, creates a proxy client at once, and asks
 * SdkClientLoader for the real client, which ClientInitListener later stores here through the
 * static setters. Until then callers use the proxy, which queues each call in initHelper as a
 * MethodInvoker and returns null, except intercepted repeats of guarded method names. startInit
 * hands that queue the base client, config and callbacks, and applyHostnameVerifier may replace
 * the process default HTTPS hostname verifier based on cached values.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.core.SdkSwitch;
import com.vivo.unionsdk.activity.tracker.ActivityTracker;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.packageinfo.SdkBootstrap;
import com.vivo.unionsdk.invoke.MethodInvoker;
import com.vivo.unionsdk.invoke.SdkCallQueue;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ssl.CertificateHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class SdkInitializer {

    /**
     * 受重复调用拦截保护的方法名
     */
    private static final Set<String> blockedMethods = new HashSet<>();
    static {
        blockedMethods.add(StringDecryptKt.decrypt2(new byte[]{}, 14));
        blockedMethods.add(StringDecryptKt.decrypt2(new byte[]{}, 71));
        blockedMethods.add(StringDecoder.decode(new byte[]{}, 11));
    }

    /**
     * This is declared after the first static block, so addAll copies the already filled
     * blockedMethods; moving it earlier would leave it without those names. Calls to any name in
     * this set also make the proxy call MiitIds.getDeviceAvalidIds.
     */
    private static final Set<String> extendedBlockedMethods = new HashSet<>();
    static {
        extendedBlockedMethods.addAll(blockedMethods);
        extendedBlockedMethods.add(StringDecryptKt.decrypt2(new byte[]{}, 147));
        extendedBlockedMethods.add(StringDecryptKt.decrypt2(new byte[]{}, 245));
        extendedBlockedMethods.add(StringDecoder.decode(new byte[]{}, 198));
    }

    private Context appContext;
    /**
     * This is the base check used by the replacement default verifier installed in
     * applyHostnameVerifier.
     */
    private final HostnameVerifier hostnameVerifier = new CertificateHostnameVerifier(false);
    /**
     * It is filled from configInfo in initialize and startInit and by putConfig, then passed to
     * initHelper.init in startInit.
     */
    private final Map<String, String> configParams = new HashMap<>();
    private final SdkCallQueue initHelper = new SdkCallQueue();
    /**
     * It is registered in initialize and set to null by collectActivityInfo, after which it is
     * neither registered again nor read.
     */
    private ActivityTracker activityCollector = new ActivityTracker();

    /**
     * It defaults to 1 until initialize copies configInfo.getAppType(). The proxy reuses it when
     * it enables SdkSwitch.
     */
    private int appType = 1;
    private ISdkClient proxyClient;
    private ISdkClient baseClient;
    /**
     * It stays null until ClientInitListener.onClientReady. While it is null, the proxy logs a
     * warning per call and getClassLoader2 falls back to this class's loader.
     */
    private ISdkClient loadedClient;
    private SdkInitCallback initCallback;

    private SdkInitializer() {
    }

    public static class InstanceHolder {
        private static final SdkInitializer instance = new SdkInitializer();
        public static SdkInitializer getInstance() {
            return instance;
        }
    }

    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    private ISdkClient createProxyClient() {
        // 每次调用都会被放入队列，代理本身总是返回 null
        InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Guarded names are first checked with DoubleCallInterceptor using the full
                // generic signature. If the call is intercepted, it is logged and dropped without
                // being queued.
                if (blockedMethods.contains(method.getName())) {
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        String msg = StringDecoder.decode(new byte[]{}, 12) + method.toGenericString();
                        LOG.e(StringDecryptKt.decrypt2(new byte[]{}, 175), msg);
                        return null;
                    }
                }
                String msg = StringDecoder.decode(new byte[]{}, 169) + method.toGenericString() + StringDecoder.decode(new byte[]{}, 31) + Helpers.isDynamicEnv();
                LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 229), msg);

                String methodName = method.getName();
                // A call to one particular method name turns SdkSwitch on for the current appType,
                // whatever isPassPrivacy value initialize set.
                if (TextUtils.equals(StringDecryptKt.decrypt2(new byte[]{}, 227), methodName)) {
                    SdkSwitch.getInstance().setEnabled(true, appType);
                }
                if (extendedBlockedMethods.contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(appContext);
                }

                // The method and its arguments are queued whether or not a client is loaded, so
                // calls made before loading are kept for the queue to replay.
                MethodInvoker invoker = new MethodInvoker(method, args);
                initHelper.enqueue(invoker);

                if (loadedClient == null) {
                    msg = StringDecoder.decode(new byte[]{}, 165) + method.toGenericString();
                    LOG.w(StringDecoder.decode(new byte[]{}, 20), msg);
                }
                return null;
            }
        };

        // The proxy is defined in this class's loader and implements ISdkClient only.
        return (ISdkClient)Proxy.newProxyInstance(SdkInitializer.class.getClassLoader(), new Class<?>[]{ISdkClient.class}, invocationHandler);
    }

    /**
     * This gives the loaded client's loader, which may be a plugin loader, or this class's loader
     * before loading, so the result is never null.
     */
    public ClassLoader getClassLoader2(){
        if (loadedClient == null) {
            // 未加载成功时提供一个非空返回值
            return SdkInitializer.class.getClassLoader();
        }
        return loadedClient.getClass().getClassLoader();
    }

    public static SdkInitializer getInstance(){
        return InstanceHolder.getInstance();
    }

    public void initialize(final Context context, final String publishId, final VivoConfigInfo configInfo){
        SdkBootstrap.checkInterfaceNames();
        CacheManager.getInstance().init(context);
        final StabilityReporter2.InitStats record = new StabilityReporter2.InitStats();
        final long startTime = System.currentTimeMillis();
        // Only the application context is kept, not the passed one, for example an Activity.
        appContext = context.getApplicationContext();
        StabilityReporter.getInstance().init(context);

        if (activityCollector != null) {
            activityCollector.register(context);
        }

        configInfo.appendToMap(configParams);
        // appType is set before getProxyClient below, so proxy calls use the configured type
        // rather than the default 1.
        appType = configInfo.getAppType();
        SdkSwitch.getInstance().setEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());

        getProxyClient();
        applyHostnameVerifier(context);
        final SdkClientLoader loader = new SdkClientLoader();
        loader.requestClient(context, new ClientInitListener(this, loader, record, startTime, context, publishId, configInfo), configInfo.getAppType());
        // This runs once requestClient returns, so totalMillis covers only the synchronous part.
        // clientReadyMillis is set later by ClientInitListener against the same startTime.
        record.totalMillis = System.currentTimeMillis() - startTime;
    }

    public void setInitCallback(SdkInitCallback callback) {
        initCallback = callback;
    }

    private void applyHostnameVerifier(Context context) {
        try {
            // The method returns early if the cached type equals a fixed value, or if the cached
            // host list does not contain this app's package name. Only otherwise is the default
            // verifier replaced.
            String type = CacheManager.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 27), StringDecryptKt.decrypt2(new byte[]{}, 16));
            if (TextUtils.equals(type, StringDecryptKt.decrypt2(new byte[]{}, 83))) {
                return;
            }

            String hostnamesInString = CacheManager.getInstance().getCachedValue(StringDecryptKt.decrypt2(new byte[]{}, 134), "");
            if (!hostnamesInString.contains(context.getPackageName())) {
                return;
            }
            final String disabledHostNames = CacheManager.getInstance().getCachedValue(StringDecryptKt.decrypt2(new byte[]{}, 40), "");

            // 修改默认实现
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    boolean ret = false;
                    // Hosts found by substring in the cached disabled list are rejected outright.
                    // For example, with the list "a.com,b.com", "a.com" returns false without
                    // checking the certificate.
                    if (!TextUtils.isEmpty(disabledHostNames) && disabledHostNames.contains(hostname)) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 242));
                        return ret;
                    }

                    try {
                        // Other hosts go to the CertificateHostnameVerifier field, and any
                        // exception from it counts as a failed check.
                        return hostnameVerifier.verify(hostname, session);
                    } catch (Exception ex) {
                        return false;
                    }

                }
            });
        } catch (Exception e) {
            // A failure reading the cache leaves the current default verifier unchanged and is
            // only logged.
            LOG.e(StringDecoder.decode(new byte[]{}, 89), StringDecryptKt.decrypt2(new byte[]{}, 16), e);
        }

    }

    /**
     * These return the live sets themselves, so callers see exactly the contents the proxy checks.
     */
    public static Set getBlockedMethods() {
        return blockedMethods;
    }
    public static Set getExtendedBlockedMethods() {
        return extendedBlockedMethods;
    }
    /**
     * These static accessors take the instance explicitly; each setter assigns the field and
     * returns the assigned value.
     */
    public static ISdkClient setBaseClient(SdkInitializer initializer, ISdkClient baseClient) {
        return initializer.baseClient = baseClient;
    }
    public static HostnameVerifier getHostnameVerifier(SdkInitializer initializer) {
        return initializer.hostnameVerifier;
    }
    public static Context getAppContext(SdkInitializer initializer) {
        return initializer.appContext;
    }
    public static ISdkClient setLoadedClient(SdkInitializer initializer, ISdkClient client) {
        return initializer.loadedClient = client;
    }
    public static ISdkClient getLoadedClient(SdkInitializer initializer) {
        return initializer.loadedClient;
    }
    public static SdkInitCallback getInitCallback(SdkInitializer initializer) {
        return initializer.initCallback;
    }
    public static SdkCallQueue getInitHelper(SdkInitializer initializer) {
        return initializer.initHelper;
    }
    public static Map getConfigParams(SdkInitializer initializer) {
        return initializer.configParams;
    }
    public static int getAppType(SdkInitializer initializer) {
        return initializer.appType;
    }

    public void putConfig(String k, String v) {
        configParams.put(k, v);
    }

    /**
     * It copies config again, then passes baseClient, the loader's degrade client, which is null
     * until onClientReady. The inline callback only logs, and configInfo's own init callback is
     * passed alongside it.
     */
    public void startInit(final Context context, final String publishId, final VivoConfigInfo configInfo) {
        configInfo.appendToMap(configParams);
        initHelper.init(baseClient, context, publishId, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecryptKt.decrypt2(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 231));
            }
        }, configInfo.getInitCallback());
    }

    public void reportInitEvent(Context context, String eventType, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 129));
        params.put(StringDecoder.decode(new byte[]{}, 74), eventType);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 48), value);
        // The last entry takes one of two fixed values, depending on whether eventType equals a
        // fixed value.
        params.put(StringDecoder.decode(new byte[]{}, 99), TextUtils.equals(StringDecoder.decode(new byte[]{}, 41), eventType) ? StringDecoder.decode(new byte[]{}, 200) : StringDecoder.decode(new byte[]{}, 203));
        ReportHelper.reportWithSdkInfo(params, context);
    }

    /**
     * This works once: the first call unregisters the tracker, returns what it gathered and nulls
     * the field. Later calls get an empty SparseArray, and initialize skips registration.
     */
    public SparseArray<ActivityInfo> collectActivityInfo(Context context){
        if (activityCollector != null) {
            activityCollector.unregister(context);
            SparseArray<ActivityInfo> result = activityCollector.getActivityInfos();
            activityCollector = null;
            return result;
        }
        return new SparseArray<>();
    }
}
