/*
 * Obtains a device ID from the server and hands it out. The singleton builds a poll task, an HTTP
 * callback and a Request2 whose providers compute the request body and app id. startPolling runs
 * the poll task, which re-posts itself every 1000 ms while the server config allows retries and
 * the device is unrestricted, then launches a RequestTask with the shared Request2. The reply
 * reaches serverIdRequest, which accepts only status 1100 and passes the JSON to handleResponse to
 * store the ID, fill ServerIdCache and notify the VivoAntiFraud server-ID callback. getDeviceId
 * tries the cache, settings, DeviceIdCore and finally an error report, joining each result to a
 * different prefix.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.PayloadCodec;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.device.DeviceState;
import com.vivo.mobilead.antifraud.http.HttpClient;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.server.ResponseStore;
import com.vivo.mobilead.antifraud.server.RetryLimits;
import com.vivo.mobilead.antifraud.server.ServerConfig;
import com.vivo.mobilead.antifraud.server.ServerConfigManager;
import com.vivo.mobilead.antifraud.server.ServerIdCache;
import com.vivo.mobilead.antifraud.thread.HandlerManager;
import com.vivo.mobilead.antifraud.thread.HandlerTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

/**
 * 设备ID请求入口类
 * <p>负责设备ID的请求、轮询、服务器ID管理</p>
 */
public class DeviceIdProvider {

    /**
     * Error codes given to the server-ID callback; onError's own mapping produces the same values
     * -1, -2 and -3 as literals.
     */
    private static final int CODE_UNKNOWN = -1;
    private static final int CODE_REJECTED = -2;
    private static final int CODE_FAILED = -3;
    private static final String NO_VALUE = null;
    private Request2 request;//请求参数
    private HttpClient.Callback serverIdRequest;//设备id请求回调
    private static int fallbackCode = -4;
    private HandlerTask pollTask;//设备id轮询任务
    /**
     * Counts poll rounds across runs of pollTask and is reset to 0 once waiting ends, so the next
     * startPolling gets the full retry budget again.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);//请求重试次数统计

    /**
     * 私有构造函数，初始化轮询任务和请求参数
     */
    private DeviceIdProvider() {
        // 按配置轮询等待，然后请求设备id
        this.pollTask = new HandlerTask(true, 1) {
            @Override
            public final void run() {
                try {
                    // A null config means no waiting, and the request goes out at once.
                    // incrementAndGet is last in the && chain, so the counter only moves when the
                    // other checks pass. With a limit of 3, runs 1, 2 and 3 re-post and the fourth
                    // run sends the request.
                    ServerConfig config = ServerConfigManager.getInstance().getConfig();

                    //配置允许重试、设备未受限且未超过重试次数时，延迟后重新轮询
                    if (config != null
                            && config.getRetryLimit() > 0
                            && !DeviceState.isRestricted()
                            && retryCount.incrementAndGet() <= config.getRetryLimit()) {
                        HandlerManager manager = HandlerManager.getInstance();//重新轮询
                        // Posts this same task again after 1000 ms; the return keeps the request
                        // from also going out in this round.
                        manager.postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    retryCount.set(0);//重请求计数器归零

                    // Reads the Request2 assigned at the end of the constructor; the task only
                    // runs after construction has finished, so it is already set.
                    DeviceIdProvider.Request2 request = DeviceIdProvider.this.request;
                    boolean enabled = request.enabled;
                    if (VivoAntiFraud.option.isEnabled()) {
                        // A new RequestTask is built for each attempt, while the same Request2 and
                        // its callback are reused across polls.
                        new RequestTask(request, enabled, request.retries, false, 0L, false).start();
                    }
                } catch (Exception e) {
                }
            }
        };

        //设备id请求回调
        this.serverIdRequest = new HttpClient.Callback<Object>(true, 2) {
            @Override
            public final void onResponse(String responseJson) {
                try {
                    // The reply must carry an integer status under the decoded key; bad JSON or a
                    // missing key throws, and the reply is dropped in the catch.
                    JSONObject response = new JSONObject(responseJson);
                    int code = response.getInt(StringDecoder.decode(new byte[]{}, 216));
                    // Any status other than 1100 goes through onError, which may rebuild the body
                    // and reports a mapped error code.
                    if (code != 1100) {
                        this.onError("", code);
                        return;
                    }
                    // When the callback's request is marked rejected, the caller gets CODE_FAILED
                    // (-3) and nothing is stored.
                    if (this.request.rejected) {
                        VivoAntiFraud.getServerIdCallback().onError(DeviceIdProvider.CODE_FAILED);
                        return;
                    }
                    // A 1100 reply without a usable server ID is handled like an error carrying
                    // that same status.
                    if (!DeviceIdProvider.this.handleResponse(response)) {
                        this.onError("", code);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onError(String output, int statusCode) {
                // Status 1902 asks for a new device ID. The body is rebuilt from DeviceIdCore only
                // while another attempt remains: attempt 0 of maxAttempts 2 rebuilds, attempt 1
                // does not.
                if (statusCode == 1902) {//重新生成设备id
                    if (this.request.attempt + 1 < this.request.maxAttempts) {
                        boolean needServerId = VivoAntiFraud.option.isServerIdEnabled();
                        String deviceId = DeviceIdCore.getInstance().getId(needServerId ? 1 : 0);
                        this.request.body = deviceId.getBytes();
                    }
                }

                // Only when super.onError returns true is the body saved to ResponseStore under
                // the request tag and the caller notified.
                boolean executed = super.onError(output, statusCode);
                if (executed) {

                    ResponseStore.Store store = ResponseStore.Store.getInstance();
                    String body = new String(this.request.body);
                    String tag = this.request.tag;
                    store.save(body, tag);

                    //状态码0/1映射为-1，2/3映射为-2，其余为-3
                    int errorCode = (statusCode != 0 && statusCode != 1) ? (statusCode != 2 && statusCode != 3) ? -3 : -2 : -1;
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return executed;
            }
        };

        this.request = new DeviceIdProvider.Request2(this::getParams, this::getAppId, true, 1, this.serverIdRequest, "");
    }

    /**
     * The byte argument is unused; it only lets InstanceHolder reach the private constructor.
     */
    public DeviceIdProvider(byte b) {
        this();
    }

    /**
     * The single instance is created on first use, when the holder class is initialized.
     */
    public static DeviceIdProvider getInstance() {
        return DeviceIdProvider.InstanceHolder.getInstance();
    }

    /**
     * 构建URL
     */
    public static String buildUrl(String url, String path, boolean useFirstPrefix) {
        // An empty path yields null, so callers must handle the case of no URL.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // An empty base url is replaced by a fixed default before any prefix checks.
        if (TextUtils.isEmpty(url)) {
            url = StringDecoder.decode(new byte[]{}, 107);
        }
        // A path that already starts with the prefix checked here is returned unchanged, and url
        // is ignored.
        if (path.startsWith(StringDecryptKt.decrypt2(new byte[]{}, 199))) {
            return path;
        }
        StringBuilder builder;
        // A url starting with this other prefix is used bare; otherwise useFirstPrefix picks one
        // of two prefixes to put before it.
        if (url.startsWith(StringDecryptKt.decrypt2(new byte[]{}, 240))) {
            builder = new StringBuilder();
        } else {
            // A url equal to path is first swapped for a fixed value, and the prefix and path are
            // then added to that value.
            if (url.equals(path)) {
                url = StringDecoder.decode(new byte[]{}, 12);
            }
            builder = useFirstPrefix ? new StringBuilder(StringDecryptKt.decrypt2(new byte[]{}, 79))
                    : new StringBuilder(StringDecoder.decode(new byte[]{}, 229));
        }
        // The result is prefix, then url, then path, with no separator added between them.
        return builder.append(url).append(path).toString();
    }

    /**
     * 解析重试配置
     */
    private static void applyConfig(JSONObject response) {
        // Both values default to -1 when absent, and the limits are stored only if both are
        // non-negative, so a reply carrying just one of them changes nothing. setLimit takes the
        // interval before the limit.
        int retryLimit = response.optInt(StringDecryptKt.decrypt2(new byte[]{}, 21), -1);
        int retryInterval = response.optInt(StringDecoder.decode(new byte[]{}, 76), -1);
        if (retryLimit >= 0 && retryInterval >= 0) {
            RetryLimits.Store.getInstance().setLimit(retryInterval, retryLimit);
        }
    }

    /**
     * 在新线程中请求设备ID
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean forced) {
        (new Thread(new RequestWorker(this, forced, callback))).start();
    }

    /**
     * 处理服务器响应，保存设备ID
     *
     * @return 处理是否成功
     */
    public final boolean handleResponse(JSONObject response) {
        String serverId;
        try {
            // The ID sits in a nested object; if that object is missing, the call throws, false is
            // returned, and the callback turns this into onError.
            JSONObject data = response.getJSONObject(TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 202)));
            serverId = data.optString(TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 139)));

            // Same rule as applyConfig, read from the nested object: a limit of 0 with an interval
            // of 5 is stored, while -1 with 5 is not.
            int retryLimit = data.optInt(StringDecoder.decode(new byte[]{}, 225), -1);
            int retryInterval = data.optInt(StringDecoder.decode(new byte[]{}, 171), -1);
            if (retryLimit >= 0 && retryInterval >= 0) {
                RetryLimits.Store.getInstance().setLimit(retryInterval, retryLimit);
            }

            // optString gives an empty string for a missing ID, which counts as failure; retry
            // limits read above are kept even then.
            if (TextUtils.isEmpty(serverId)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        // Once an ID is parsed, true is returned even if saving or notifying throws, so onError is
        // not run for that reply.
        try {
            //保存设备id
            DeviceIdProvider2.getInstance().writeAll(serverId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // ServerIdCache is filled only when a callback is registered.
                ServerIdCache.serverId = serverId;
                VivoAntiFraud.getServerIdCallback().onSuccess(StringDecryptKt.decrypt2(new byte[]{}, 58) + serverId);
            }

            // HandlerManager.quitAll is called after a successful ID, before true is returned.
            HandlerManager.quitAll();
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 如果缓存ID不为空，返回缓存ID
     * <p>从多个存储位置读取设备ID</p>
     *
     * @return 设备ID字符串
     */
    public final synchronized String getDeviceId() {
        // Synchronized, so concurrent callers run one lookup at a time in the order memory cache,
        // settings store, DeviceIdCore cache, then a freshly computed ID.
        if (!TextUtils.isEmpty(ServerIdCache.serverId)) {
            return StringDecryptKt.decrypt2(new byte[]{}, 43) + ServerIdCache.serverId;
        }

        String deviceId = DeviceIdProvider2.getInstance().getSettingsId();
        if (!TextUtils.isEmpty(deviceId)) {
            // An ID found in settings is copied into ServerIdCache, so later calls return at the
            // first check.
            ServerIdCache.serverId = deviceId;
            return StringDecryptKt.decrypt2(new byte[]{}, 108) + ServerIdCache.serverId;
        }

        // The core's cached ID is returned without being copied into ServerIdCache.
        String cachedId = DeviceIdCore.getInstance().getCachedId();
        if (!TextUtils.isEmpty(cachedId)) {
            return StringDecoder.decode(new byte[]{}, 23) + cachedId;
        }

        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // With no option set, an IllegalAccessException is reported and the hex of the report
        // result is returned. If reporting throws, the message and exception text are Base64
        // encoded instead.
        if (option == null) {
            String errorMsg = TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 80));
            try {
                return StringDecryptKt.decrypt2(new byte[]{}, 2)
                        + PayloadCodec.toHex(AntiFraudReporter.getInstance().reportError(new IllegalAccessException(errorMsg)).getBytes());
            } catch (Exception e) {
                return StringDecryptKt.decrypt2(new byte[]{}, 244)
                        + Base64.encodeToString((errorMsg + StringDecryptKt.decrypt2(new byte[]{}, 72) + e).getBytes(), Base64.DEFAULT);
            }
        }

        // Flag 1 follows the server-ID option; unlike getParams, bit 2 is never set here.
        int flags = option.isServerIdEnabled() ? 1 : 0;
        String id = DeviceIdCore.getInstance().getId(flags);
        // The ID is returned in hex. If that fails, the exception is reported; if reporting also
        // fails, its text is Base64 encoded.
        if (!TextUtils.isEmpty(id)) {
            try {
                return StringDecoder.decode(new byte[]{}, 106) + PayloadCodec.toHex(id.getBytes());
            } catch (Exception e) {
                try {
                    return StringDecoder.decode(new byte[]{}, 206)
                            + PayloadCodec.toHex(AntiFraudReporter.getInstance().reportError(e).getBytes());
                } catch (Exception e1) {
                    return StringDecoder.decode(new byte[]{}, 86)
                            + Base64.encodeToString(e1.toString().getBytes(), Base64.DEFAULT);
                }
            }
        }

        // Reached when every source is empty: an IllegalStateException is reported and the result
        // is returned in hex, with Base64 of the IOException text as the last resort.
        try {
            return StringDecryptKt.decrypt2(new byte[]{}, 240)
                    + PayloadCodec.toHex(AntiFraudReporter.getInstance().reportError(new IllegalStateException()).getBytes());
        } catch (IOException e) {
            return StringDecoder.decode(new byte[]{}, 19)
                    + Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT);
        }
    }

    /**
     * The first run of the poll task may wait in 1000 ms steps before the request is sent.
     */
    public final void startPolling() {
        this.pollTask.start();
    }

    /**
     * Bit 2 is set unless a loaded config reports it is not available, and bit 1 follows the
     * server-ID option. For example, a null config with server ID on gives 3, and an unavailable
     * config with it off gives 0. VivoAntiFraud.option must already be set.
     */
    public String getParams() {
        ServerConfig config = ServerConfigManager.getInstance().getConfig();
        boolean disableBlacklist = config != null && !config.isAvailable();
        int deviceIdParams = disableBlacklist ? 0 : 2;
        boolean needServerId = VivoAntiFraud.option.isServerIdEnabled();
        deviceIdParams |= needServerId ? 1 : 0;
        return DeviceIdCore.getInstance().getId(deviceIdParams);
    }

    /**
     * Reads the app id from the global option at call time; RequestTask calls this on every run.
     */
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }


    /**
     * The JVM initializes instance once, when the holder class is first used, so no explicit
     * locking is needed.
     */
    public static final class InstanceHolder {
        private static final DeviceIdProvider instance = new DeviceIdProvider((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdProvider getInstance() {//线程安全
            return InstanceHolder.instance;
        }
    }

    /**
     * 设备id请求参数
     */
    public static class Request2 {
        /**
         * Filled by RequestTask from the providers just before each send, so these hold the values
         * of the latest attempt.
         */
        private String deviceInfo = null;
        private String appId = null;

        private ParamsProvider paramsProvider;
        private AppIdProvider appIdProvider;
        public boolean enabled;//是否允许启动
        public int retries;//执行次数
        public HttpClient.Callback<?> callback;//请求结果回调

        /**
         * Tag under which ResponseStore saves the body on error; the singleton passes an empty
         * tag.
         */
        private String tag;

        //静态字段
        private static String packageName = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String channel = "";
        private static int versionCode = -1;
        private static String region = "";
        private static boolean debugMode = false;
        private static boolean serverIdEnabled = false;

        public Request2() {
        }

        /**
         * canStart and times are not stored: enabled is always set to true and retries to 1.
         */
        public Request2(ParamsProvider paramsProvider, AppIdProvider appIdProvider, boolean canStart, int times, HttpClient.Callback<?> callback, String tag){
            this.paramsProvider = paramsProvider;
            this.appIdProvider = appIdProvider;
            this.enabled = true;
            this.retries = 1;
            this.callback = callback;
            this.tag = tag;
        }

        public interface ParamsProvider {
            String getParams();
        }

        public interface AppIdProvider {
            String getAppId();
        }

        /**
         * These static accessors let RequestTask read and write the private fields.
         */
        public static ParamsProvider getParamsProvider(Request2 request) {
            return request.paramsProvider;
        }

        public static String setDeviceInfo(Request2 request, String deviceInfo) {
            request.deviceInfo = deviceInfo;
            return deviceInfo;
        }

        public static String getAppId(Request2 request) {
            return request.appId;
        }

        public static String getDeviceInfo(Request2 request) {
            return request.deviceInfo;
        }

        public static AppIdProvider getAppIdProvider(Request2 request) {
            return request.appIdProvider;
        }

        public static String setAppId(Request2 request, String appId) {
            request.appId = appId;
            return appId;
        }

        /**
         * 执行设备ID请求任务
         *
         * @param canStart 是否允许启动
         */
        private void execute(boolean canStart) {
            // Nothing is sent while the global option is disabled; option must already be set, or
            // this dereference throws.
            if (VivoAntiFraud.option.isEnabled()) {
                new RequestTask(this, canStart, retries, false, 0L, false).start();//在这里发起请求
            }
        }

        public final void start()
        {
            this.execute(this.enabled);
        }
    }
}
