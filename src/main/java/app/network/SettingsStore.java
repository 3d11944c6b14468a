package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Settings of the stats upload: where events go, how many cached rows one batch takes, whether the
 * install attribution is already known, and the values the server sent back.
 */
public class SettingsStore {
    private static SettingsStore instance;

    /** Values from the stats server, added to each attribution event. */
    public HashMap<String, Object> remoteConfig = new HashMap<>();
    /** Where single events and cached batches are posted. */
    public String channel = "";
    /** Where a failed batch is sent again. */
    public String uploadUrl = "";
    /** Rows read from a cache table for one batch. */
    public int reportInterval = 50;
    /** True once the install attribution has been handled. */
    public boolean enabled;

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public String getChannel() {
        return channel;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
