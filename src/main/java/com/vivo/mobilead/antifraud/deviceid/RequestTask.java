/*
 * Sends one device ID request on a HandlerTask. Each run pulls fresh parameters and the app id
 * from the Request2's providers and stores them on the request. It then builds an HttpRequest from
 * the app id plus the global server URL and secret, and sends the parameter bytes through
 * HttpClient to the request's callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.http.HttpClient;
import com.vivo.mobilead.antifraud.http.HttpRequest;
import com.vivo.mobilead.antifraud.thread.HandlerTask;

import ad.util.text.StringDecryptKt;

/**
 * 请求任务类，继承自HandlerTask
 * <p>
 * 用于执行设备ID的异步请求
 * </p>
 */
public final class RequestTask extends HandlerTask {
    private DeviceIdProvider.Request2 request;

    public RequestTask(DeviceIdProvider.Request2 request, boolean firstRun, int executeCount, boolean needRepeat, long initialDelay, boolean catchException) {
        // Only firstRun and executeCount reach the superclass; the other three arguments are
        // replaced by false, 0 and false.
        super(firstRun, executeCount, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            // Providers are optional; when one is missing, the value from an earlier run, or null,
            // is used.
            if (DeviceIdProvider.Request2.getParamsProvider(this.request) != null) {
                DeviceIdProvider.Request2.setDeviceInfo(this.request,
                        DeviceIdProvider.Request2.getParamsProvider(this.request).getParams());
            }

            if (DeviceIdProvider.Request2.getAppIdProvider(this.request) != null) {
                DeviceIdProvider.Request2.setAppId(this.request,
                        DeviceIdProvider.Request2.getAppIdProvider(this.request).getAppId());
            }
            //创建请求对象
            HttpRequest request = HttpRequest.create(DeviceIdProvider.Request2.getAppId(this.request), VivoAntiFraud.option.getServerUrl(), VivoAntiFraud.option.getAppSecret());
            // The second argument to send is true only when the parameter string contains a fixed
            // substring. A null device info throws here, and the run ends in the catch without
            // sending.
            boolean needEncrypt = DeviceIdProvider.Request2.getDeviceInfo(this.request).contains(StringDecryptKt.decrypt2(new byte[0], 81));

            (new HttpClient()).setRequest(request).send(DeviceIdProvider.Request2.getDeviceInfo(this.request).getBytes(StringDecryptKt.decrypt2(new byte[0], 248)),
                    needEncrypt, null, this.request.callback);//在这里发送请求
        } catch (Exception e) {
        }

    }
}
