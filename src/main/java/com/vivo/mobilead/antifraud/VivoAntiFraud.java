package com.vivo.mobilead.antifraud;

import android.app.Application;

import com.vivo.mobilead.antifraud.app.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider2;

import java.util.HashSet;
import java.util.Set;

/**
 * The anti-fraud part's entry. {@code create} keeps the app and the option, opens the id stores (the
 * organization's shared files, the app's own preferences, {@link DeviceIdProvider2}) and starts the
 * device-id polling ({@link DeviceIdProvider}); the server-id callback is kept for that code to tell.
 * The server's address is the setting {@code vivo.antifraud.url}.
 */
public final class VivoAntiFraud {
    public static volatile VivoOption option;
    private static volatile IServerSmidCallback serverIdCallback;

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int code);
    }

    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    public static boolean create(Application application, VivoOption vivoOption) {
        if (application == null || vivoOption == null) {
            return false;
        }
        AppContextHolder.context = application;
        vivoOption.enabled = true;
        option = vivoOption;
        DeviceIdProvider2.getInstance().init(vivoOption.organization, vivoOption.appId);
        DeviceIdProvider.getInstance().startPolling();
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect = new HashSet<>();
        private volatile boolean enabled;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        /** The media the SDK is registered for: the organization it was created with. */
        public String getMediaId() {
            return organization;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getAppSecret() {
            return publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** The device-id server: a setting that points at this machine. */
        public String getServerUrl() {
            return System.getProperty("vivo.antifraud.url", "http://localhost:8765/");
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public Set<String> getDisabledFeatures() {
            return notCollect;
        }

        /** Whether the SDK was created with this option. */
        public boolean isEnabled() {
            return enabled;
        }

        /** Whether the media asked for the server's device id (it registered a callback for it). */
        public boolean isServerIdEnabled() {
            return serverIdCallback != null;
        }
    }
}
