/*
 * Picks an ISdkClient for a caller and hands it back once through a callback. requestClient
 * records the callback, schedules a five-second timeout on the main thread and runs resolveClient
 * on a pooled thread. resolveClient tries a plugin-provided client when cached settings allow it
 * and falls back to the built-in policy otherwise. Whichever of the two paths reaches the callback
 * first uses it and then nulls it, so the later one skips delivery. Both creation paths also
 * replace the degrade client as a side effect.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.check.UpdateCheck;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import app.activity.tracking.MainThread;
import app.activity.tracking.ThreadPools;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class SdkClientLoader {
    /**
     * The pending requester, set by requestClient and cleared after the first delivery.
     */
    private ClientCallback callback;
    /**
     * Null until a client is created; each later creation overwrites it with that policy's degrade
     * client.
     */
    private ISdkClient degradeClient;

    public interface ClientCallback {
        void onClientReady(ISdkClient client, int type);
    }

    /**
     * Uses the built-in ClientPolicyImpl, so this path needs no plugin and serves as the fallback
     * in every case.
     */
    private ISdkClient createDefaultClient(Context context, int clientType) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);
        return policy.createClient(context, StringDecryptKt.decrypt2(new byte[] {}, 214), SdkInitializer.getInstance().collectActivityInfo(context), clientType);
    }

    /**
     * Returns null when the plugin cannot be loaded. Reflection errors are thrown to
     * createClientSafely instead.
     */
    private ISdkClient createPluginClient(Context context, UpdateInfo updateInfo, int clientType) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.loadPlugin(context, updateInfo)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.createClassLoader(context, updateInfo);
        // Loads the policy class through the plugin's own class loader without initializing it,
        // then calls its no-arg constructor. If the class is not an IClientPolicy, the cast
        // throws, and createClientSafely catches it.
        IClientPolicy policy = (IClientPolicy) Class.forName(StringDecoder.decode(new byte[] {}, 236), false, classLoader).newInstance();
        degradeClient = policy.createDegradeClient(context);
        return policy.createClient(context, StringDecoder.decode(new byte[] {}, 224), SdkInitializer.getInstance().collectActivityInfo(context), clientType);
    }

    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    private void resolveClient(Context context, int clientType) {
        // 1: default client, 0: plugin client, 2: plugin could not be loaded
        int type = 1;
        ISdkClient client = null;
        boolean isVivoToken = TextUtils.equals(CacheManager.getInstance().getCachedValue(StringDecryptKt.decrypt2(new byte[] {}, 57), StringDecoder.decode(new byte[] { 13 }, 60)), StringDecryptKt.decrypt2(new byte[] {}, 97));
        // The minimum Android API level comes from the cache and defaults to 23. For example, a
        // cached "26" on an API 24 device skips the plugin path.
        int androidSdk = Helpers.stringToInt(CacheManager.getInstance().getCachedValue(StringDecryptKt.decrypt2(new byte[] {}, 22), String.valueOf(23)), 23);
        if (Helpers.isThirdApp() && isVivoToken && Build.VERSION.SDK_INT >= androidSdk) {
            // The update check runs only on devices that are not vivo devices.
            if (!Helpers.isVivoMobile()) {
                UpdateCheck.checkUpdate(context);
            }
            UpdateInfo updateInfo = PluginManager.getInstance(context).getUpdateInfo();
            if (updateInfo != null) {
                LOG.d(StringDecoder.decode(new byte[] {}, 251), StringDecryptKt.decrypt2(new byte[] {}, 134) + updateInfo.packageName);
                type = 0;
                // If plugin creation throws, createClientSafely returns a default client, so type
                // stays 0. Type becomes 2 only when loadPlugin returned false.
                client = createClientSafely(context, updateInfo, clientType);
                if (client == null) {
                    type = 2;
                }
                // Reported once per plugin attempt, with the final type.
                StabilityReporter2.report(context, type, updateInfo.packageName, 1);
            }
        }
        // Also reached when the plugin conditions fail; type is then still 1.
        if (client == null) {
            LOG.d(StringDecoder.decode(new byte[] {}, 21), StringDecoder.decode(new byte[] {}, 143));
            client = createDefaultClient(context, clientType);
        }
        // If the timeout already delivered a client, the callback is null and the resolved client
        // is dropped.
        if (this.callback != null) {
            this.callback.onClientReady(client, type);
            this.callback = null;
        }
    }

    /**
     * Turns any Throwable from the plugin path into a stability report plus a default client, so
     * resolveClient never sees an exception here.
     */
    private ISdkClient createClientSafely(Context context, UpdateInfo updateInfo, int clientType) {
        try {
            return createPluginClient(context, updateInfo, clientType);
        } catch (Throwable t) {
            StabilityReporter.getInstance().reportException(t, false);
            return createDefaultClient(context, clientType);
        }
    }

    public void requestClient(final Context context, ClientCallback callback, final int clientType) {
        this.callback = callback;
        // Hands out the default client (type 3) if resolving takes longer than five seconds
        final SafetyTask timeoutTask = new SafetyTask() {
            public void doTask() {
                if (SdkClientLoader.this.callback != null) {
                    SdkClientLoader.this.callback.onClientReady(createDefaultClient(context, clientType), 3);
                    SdkClientLoader.this.callback = null;
                }
            }
        };
        // 5000 ms is the limit before the default client is handed out with type 3.
        MainThread.postDelayed(timeoutTask, 5000);
        ThreadPools.cachedPool.execute(new SafetyTask() {
            public void doTask() {
                resolveClient(context, clientType);
                // Cancels the timeout once resolution finishes; if it has already run, this has no
                // effect.
                MainThread.getHandler().removeCallbacks(timeoutTask);
            }
        });
    }
}
