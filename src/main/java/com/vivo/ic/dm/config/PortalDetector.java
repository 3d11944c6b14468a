/*
 * Checks whether the current network tampers with a plain HTTP probe, as a captive portal does,
 * and caches the outcome for each network. start() marks the instance running and runs canProbe
 * inline, or on a ThreadManager worker when called from the main thread. canProbe settles the
 * probe URL and network conditions, runProbe loops over connection attempts, and checkResponse
 * classifies each response, with handleRedirect throwing RedirectException to send the loop to a
 * new URL. The task publishes the final state and network id under lock and notifies it, which is
 * what waitForPortal blocks on; the two lazily created instances differ only in mode.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PortalDetector {
    public static final String LOG_TAG = StringDecoder.decode((new byte[]{}), 178);
    /**
     * Cap on redirects followed in one probe, compared with ProbeRequest.redirectCount in
     * handleRedirect.
     */
    public static final int MAX_REDIRECTS = 7;
    /**
     * Idle means no probe was ever started on this instance; once start runs, state only moves
     * between running, failed and succeeded, so it never returns to this value.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_RESET = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;
    /**
     * Used for both connect and read timeouts, so one stalled attempt can take about 6 s to
     * connect plus 6 s to read.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Number of socket timeouts after which runProbe gives up; it shares its attempt counter with
     * redirects.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final int RETRY_LIMIT = 6;
    private static final String RESERVED_TEXT = StringDecryptKt.decrypt2((new byte[]{}), 197);
    private static final String SPARE_TEXT = StringDecryptKt.decrypt2((new byte[]{}), 194);
    private static final String[] PORTAL_PATTERNS = new String[]{};
    private static PortalDetector sInstance;
    private static PortalDetector sBackupInstance;
    /**
     * Monitor for publishing state and ssid together; waitForPortal waits on it and the probe task
     * calls notifyAll on it.
     */
    private final Object lock = new Object();
    /**
     * Null means not yet resolved, so canProbe builds it from ConfigManager; an empty string means
     * nothing is configured and probing is skipped.
     */
    public String probeUrl = null;
    /**
     * Volatile because ensureStarted, start and waitForPortal read it without holding lock while
     * the probe task writes it from another thread.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network id (Wi-Fi SSID or SIM operator digits) recorded when the last probe finished;
     * waitForPortal compares it with the current network.
     */
    private String ssid = null;
    /**
     * 1 for the main instance, 2 for the backup; passed as the network type to canProbe and
     * ConnectionFactory, where 2 skips the Wi-Fi check.
     */
    private int mode = 0;

    /**
     * Unless the property read here equals one particular value, probeUrl is preset from a
     * constant; otherwise it stays null and canProbe resolves it on the first probe.
     */
    private PortalDetector(int mode) {
        this.mode = mode;
        String isOverSea = getSystemProperty(StringDecryptKt.decrypt2((new byte[]{}), 109), StringDecoder.decode((new byte[]{}), 215));
        if (!isOverSea.equals(StringDecoder.decode((new byte[]{}), 194))) {
            this.probeUrl = StringDecoder.decode((new byte[]{}), 241);
        }
    }

    /**
     * Lazily creates the mode 1 instance, checking again under the class lock so concurrent first
     * callers end up sharing one object.
     */
    public static PortalDetector getInstance() {
        if (sInstance == null) {
            synchronized (PortalDetector.class) {
                if (sInstance == null) {
                    sInstance = new PortalDetector(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same lazy pattern for the mode 2 instance, independent of sInstance.
     */
    public static PortalDetector getBackupInstance() {
        if (sBackupInstance == null) {
            synchronized (PortalDetector.class) {
                if (sBackupInstance == null) {
                    sBackupInstance = new PortalDetector(2);
                }
            }
        }
        return sBackupInstance;
    }

    /** Reads a system property by reflection, falling back to the default when it is missing or empty. */
    private static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            Class<?> clazz = Class.forName(StringDecryptKt.decrypt2((new byte[]{}), 202));
            String methodName = StringDecryptKt.decrypt2((new byte[]{}), 221);
            // Invokes a static getter by reflection; any failure, including a missing class or
            // method, lands in the catch and yields the default.
            value = (String) clazz.getMethod(methodName, String.class).invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        // A null or empty value counts the same as a failure and gives defaultValue.
        return value != null && value.length() != 0 ? value : defaultValue;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to SIM operator digits when not on Wi-Fi, so the id
     * changes when moving between Wi-Fi networks or from Wi-Fi to cellular.
     */
    private String getNetworkId(Context context) {
        String networkId = getWifiSsid(context);
        if (TextUtils.isEmpty(networkId)) {
            networkId = getSimOperatorPrefix(context);
        }
        return networkId;
    }

    private String getWifiSsid(Context context) {
        try {
            if (context == null) {
                return null;
            }
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(StringDecryptKt.decrypt2((new byte[]{}), 2));
            if (connManager == null) {
                return null;
            }
            NetworkInfo info = connManager.getActiveNetworkInfo();
            // Returning null whenever the active network is missing or not Wi-Fi is what makes
            // getNetworkId fall back to the operator.
            if (info == null || ConnectivityManager.TYPE_WIFI != info.getType()) {
                return null;
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptKt.decrypt2((new byte[]{}), 239));
            if (wm != null) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getSSID();
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null context or when getSystemService throws, "0" when there is no
     * telephony service or the operator code is shorter than five characters, and otherwise the
     * digits found in its first six characters.
     */
    private String getSimOperatorPrefix(Context context) {
        String operator = null;
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode((new byte[]{}), 0));
                if (telephonyManager == null) {
                    return "0";
                }
                operator = telephonyManager.getSimOperator();
                if (operator == null || operator.length() < 5) {
                    return "0";
                }
                StringBuilder sb = new StringBuilder();
                try {
                    int count = operator.length();
                    if (count > 6) {
                        count = 6;
                    }
                    char c;
                    // Leading non-digits are skipped and the first non-digit after a digit ends
                    // the scan: "46000" gives "46000", "310260123" gives "310260", "12a34" gives
                    // "12", "a1234" gives "1234".
                    for (int i = 0; i < count; i++) {
                        c = operator.charAt(i);
                        if (Character.isDigit(c)) {
                            sb.append(c);
                        } else if (sb.length() > 0) {
                            break;
                        }
                    }
                    operator = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    operator = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return operator;
    }

    /**
     * Only starts a probe the first time; after any start the state is never idle again, so later
     * calls do nothing.
     */
    public void ensureStarted(Context context) {
        if (this.state == STATE_IDLE) {
            start(context);
        }
    }

    /**
     * Returns true only if the state is succeeded when it returns, and false at once when
     * DownloadManager is not initialised.
     */
    public boolean waitForPortal(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        boolean portalDetected;
        String networkId = getNetworkId(context);
        // Only a failed result on the same network is reused; a succeeded result, a different
        // network or a first call all start a probe.
        if (!(this.ssid != null && this.ssid.equals(networkId) && this.state == STATE_FAILED)) {
            start(context);
            synchronized (this.lock) {
                // If start ran the task inline (caller off the main thread) the state is already
                // final and no wait happens; otherwise this blocks the caller up to 5 s, and a
                // probe still running after that yields false.
                if (this.state != STATE_FAILED && this.state != STATE_SUCCEEDED) {
                    try {
                        this.lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (this.state == STATE_SUCCEEDED) {
            portalDetected = true;
        } else {
            portalDetected = false;
        }
        return portalDetected;
    }

    /**
     * Resolves probeUrl once, then decides whether the current network conditions allow a probe at
     * all.
     */
    private boolean canProbe(Context context, int net_type) {
        boolean connected = false;
        if (this.probeUrl == null) {
            String url = ConfigManager.getInstance().getString(StringDecryptKt.decrypt2((new byte[]{}), 17), null);
            if (url == null) {
                // Caching the empty string means a missing config value is not looked up again;
                // every later call stops at the isEmpty check below.
                this.probeUrl = "";
            } else {
                this.probeUrl = StringDecoder.decode((new byte[]{}), 19) + url + StringDecryptKt.decrypt2((new byte[]{}), 73);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        // Mode 2 probes whatever the active network is.
        if (net_type == 2) {
            return runProbe(net_type);
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(StringDecoder.decode((new byte[]{}), 65))).getActiveNetworkInfo();
        // With mobile data active, no active network, or Wi-Fi not yet connected, the probe is
        // skipped and false returned.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
            connected = true;
        }
        if (connected) {
            return runProbe(net_type);
        }
        return false;
    }

    /**
     * Each pass opens a connection to request.currentUrl; a redirect moves to the new URL and
     * counts as an attempt, timeouts count toward MAX_ATTEMPTS on the same counter, and any other
     * exception ends the probe with false. Example: two redirects bring attempt to 2, so the next
     * timeout makes it 3 and stops the loop; the bound of 10 is never reached by redirects alone
     * because handleRedirect stops after 7.
     */
    private boolean runProbe(int net_type) {
        ProbeRequest request = new ProbeRequest();
        request.originalUrl = this.probeUrl;
        request.currentUrl = this.probeUrl;
        boolean result = false;
        boolean done = false;
        int attempt = 0;
        while (!done && attempt < 10) {
            HttpURLConnection connection = null;
            try {
                try {
                    connection = openConnection(request.currentUrl, net_type);
                    // A null connection from the factory ends the probe with false right away.
                    if (connection == null) {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        return false;
                    }
                    result = checkResponse(request, connection);
                    connection.disconnect();
                    done = true;
                } catch (RedirectException e) {
                    VLog.i(StringDecryptKt.decrypt2((new byte[]{}), 243), StringDecryptKt.decrypt2((new byte[]{}), 35) + attempt);
                    attempt++;
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (SocketTimeoutException e) {
                    VLog.i(StringDecoder.decode((new byte[]{}), 55), StringDecoder.decode((new byte[]{}), 101) + attempt);
                    attempt++;
                    if (attempt >= MAX_ATTEMPTS) {
                        result = false;
                        done = true;
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Throwable th) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Rethrown so the outer catch logs it and leaves the loop with false.
                    throw th;
                }
            } catch (Exception e) {
                result = false;
                StringBuilder stringBuilder = new StringBuilder();
                VLog.i(StringDecoder.decode((new byte[]{}), 64), stringBuilder.append(StringDecryptKt.decrypt2((new byte[]{}), 217)).append(e).toString());
                e.printStackTrace();
                break;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        VLog.i(StringDecryptKt.decrypt2((new byte[]{}), 134), stringBuilder.append(StringDecryptKt.decrypt2((new byte[]{}), 86)).append(result).append(StringDecoder.decode((new byte[]{}), 214)).append(this.mode).toString());
        return result;
    }

    /**
     * Returns null when ConnectionFactory gives no connection, which runProbe treats as failure.
     */
    private HttpURLConnection openConnection(String url, int net_type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(url), null, net_type);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(StringDecoder.decode((new byte[]{}), 127), StringDecoder.decode((new byte[]{}), 5));
        connection.setRequestProperty(StringDecoder.decode((new byte[]{}), 130), StringDecryptKt.decrypt2((new byte[]{}), 192));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    /** Returns true when the response looks like a captive portal page (or the peer certificate cannot be verified). */
    private boolean checkResponse(ProbeRequest request, HttpURLConnection connection) throws RedirectException {
        boolean result = true;
        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            int response = connection.getResponseCode();
            VLog.d(StringDecryptKt.decrypt2((new byte[]{}), 27), StringDecoder.decode((new byte[]{}), 219) + response);
            // For 200 or 204 the body lines are joined without separators and searched
            // case-insensitively with each pattern in turn; the first find decides, and an empty
            // body gives false.
            if (response == HttpURLConnection.HTTP_NO_CONTENT || response == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                br = new BufferedReader(new InputStreamReader(inputStream, StringDecryptKt.decrypt2((new byte[]{}), 80)));
                StringBuilder sb = new StringBuilder();
                String readLine = null;
                readLine = br.readLine();
                while (true) {
                    String line = readLine;
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                    readLine = br.readLine();
                }
                String content = sb.toString();
                VLog.d(StringDecryptKt.decrypt2((new byte[]{}), 51), StringDecryptKt.decrypt2((new byte[]{}), 177) + content);
                boolean matched = false;
                if (!TextUtils.isEmpty(content)) {
                    for (String pattern : PORTAL_PATTERNS) {
                        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content);
                        if (matcher.find()) {
                            VLog.d(StringDecryptKt.decrypt2((new byte[]{}), 66), StringDecoder.decode((new byte[]{}), 48) + matcher.group());
                            matched = true;
                            break;
                        }
                    }
                }
                result = matched;
            } else {
                // 301, 302, 303 and 307 go to handleRedirect, which throws when it can follow;
                // otherwise these, like any other status, give false.
                if (response == HttpURLConnection.HTTP_MOVED_PERM || response == HttpURLConnection.HTTP_MOVED_TEMP || response == HttpURLConnection.HTTP_SEE_OTHER || response == 307) {
                    handleRedirect(request, connection, response);
                }
                result = false;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecryptKt.decrypt2((new byte[]{}), 245), StringDecoder.decode((new byte[]{}), 175) + e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (IOException e) {
            VLog.i(StringDecoder.decode((new byte[]{}), 115), StringDecoder.decode((new byte[]{}), 113) + e);
            e.printStackTrace();
            result = false;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
        return result;
    }

    /**
     * Follows only while fewer than 7 redirects were taken and Location is non-empty. Location is
     * resolved against originalUrl, not currentUrl, so a relative target after a redirect still
     * resolves against the first URL.
     */
    private void handleRedirect(ProbeRequest request, HttpURLConnection connection, int responseCode) throws RedirectException {
        VLog.i(StringDecoder.decode((new byte[]{}), 205), StringDecryptKt.decrypt2((new byte[]{}), 131) + responseCode);
        if (request.redirectCount < MAX_REDIRECTS) {
            String location = connection.getHeaderField(StringDecryptKt.decrypt2((new byte[]{}), 183));
            if (!TextUtils.isEmpty(location)) {
                VLog.d(StringDecoder.decode((new byte[]{}), 150), StringDecoder.decode((new byte[]{}), 90) + location);
                try {
                    URI baseUrl = new URI(request.originalUrl);
                    URI resolveUrl = baseUrl.resolve(new URI(location));
                    // Count and target are updated before throwing, so runProbe's next attempt
                    // already uses the new URL.
                    request.redirectCount++;
                    request.currentUrl = resolveUrl.toString();
                    throw new RedirectException();
                } catch (URISyntaxException e) {
                    StringBuilder sb = new StringBuilder();
                    VLog.d(StringDecoder.decode((new byte[]{}), 183), sb.append(StringDecryptKt.decrypt2((new byte[]{}), 11)).append(location).append(StringDecoder.decode((new byte[]{}), 192)).append(request.originalUrl).toString());
                }
            }
        }
    }

    public void start(Context context) {
        if (DownloadManager.getInstance().isInit()) {
            // A probe already in flight is not duplicated; the caller relies on it finishing and
            // notifying lock.
            if (this.state == STATE_RUNNING) {
                StringBuilder sb = new StringBuilder();
                VLog.i(StringDecoder.decode((new byte[]{}), 148), sb.append(StringDecoder.decode((new byte[]{}), 124)).append(this.mode).toString());
                return;
            }
            // Set before the task runs or is posted, so a concurrent start sees running and
            // returns early.
            this.state = STATE_RUNNING;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The probe runs without holding lock; only publishing the result is locked,
                    // so waiters see state and ssid change together.
                    boolean result = PortalDetector.this.canProbe(context, PortalDetector.this.mode);
                    synchronized (PortalDetector.this.lock) {
                        PortalDetector.this.state = result ? STATE_SUCCEEDED : STATE_FAILED;
                        // The id is taken after the probe ends, so if the network changed
                        // meanwhile it records the new one.
                        PortalDetector.this.ssid = PortalDetector.this.getNetworkId(context);
                        VLog.i(StringDecryptKt.decrypt2((new byte[]{}), 164), StringDecoder.decode((new byte[]{}), 240) + PortalDetector.this.ssid + StringDecryptKt.decrypt2((new byte[]{}), 225) + PortalDetector.this.state);
                        PortalDetector.this.lock.notifyAll();
                    }
                }
            };
            // From the main thread the network work is posted to a worker; on any other thread it
            // runs inline, so start blocks its caller until the probe is done.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getInstance().post(task, StringDecryptKt.decrypt2((new byte[]{}), 137));
            } else {
                task.run();
            }
        }
    }

    /**
     * Thrown only by handleRedirect to unwind checkResponse back into runProbe; the constructor is
     * private so no other code creates one.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Per-probe state made in runProbe: originalUrl stays fixed, currentUrl changes on each
     * redirect, and redirectCount is capped by MAX_REDIRECTS.
     */
    public static class ProbeRequest {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;

        private ProbeRequest() {
        }
    }
}
