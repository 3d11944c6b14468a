package com.vivo.mobilead.antifraud;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the anti-fraud SDK's entry point (outside SDK and server, not rebuilt): it keeps the
 * option it is started with; its server is not reachable, so no server id ever comes and each
 * callback is told so.
 */
public final class VivoAntiFraud {
    public static final int ERROR_UNAVAILABLE = -1;
    public static volatile VivoOption option;

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int code);
    }

    public static boolean create(Application application, VivoOption vivoOption) {
        if (application == null || vivoOption == null) {
            return false;
        }
        option = vivoOption;
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_UNAVAILABLE);
        }
    }

    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public Set<String> getNotCollect() {
            return notCollect;
        }
    }
}
