/*
 * Keeps the current connection type as an int code in a static cache, which callers read through
 * getNetworkType, isConnected and isDisconnected. A lookup through ConnectivityManager runs only
 * while the cached code is 0 or 1, and at most three times in a row unless the ad config asks for
 * a refresh. The first lookup registers a broadcast receiver, which then rewrites the cache as
 * connectivity broadcasts arrive.
 */
package com.vivo.mobilead.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;

public class NetworkTypeHelper {
    private static NetworkChangeReceiver networkReceiver;
    private static volatile boolean receiverRegistered = false;
    /**
     * Codes: 0 means no connected network, 1 means a mobile subtype that applySubtype did not
     * match, 2 to 5 are grouped mobile subtypes, and 100, 101 and 102 come from connectivity types
     * 1, 9 and 7.
     */
    private static int networkType = 0;
    /**
     * Counts lookups made while the code is 0 or 1; it is reset only when the config refresh flag
     * is consumed.
     */
    private static AtomicInteger queryCount = new AtomicInteger(0);

    public static int getCachedNetworkType() {
        return networkType;
    }

    public static int queryNetworkType(Context context) {
        int type = networkType;
        // Any code other than 0 and 1 is returned straight away, for example 100 once connectivity
        // type 1 was seen.
        if (type != 0 && type != 1) {
            return type;
        }
        try {
            if (AdConfigManager.getInstance().needsRefresh()) {
                // The flag is cleared before the lookup, and resetting the counter allows three
                // more limited lookups afterwards.
                AdConfigManager.getInstance().clearRefreshFlag();
                queryCount.set(0);
                return refreshNetworkType(context);
            }
            // Unresolved results are re-queried only a limited number of times
            if (queryCount.incrementAndGet() <= 3) {
                // With the code stuck at 0, calls one to three each query again; from the fourth
                // call the counter exceeds 3, and the cached 0 is returned until a refresh flag or
                // the receiver changes it.
                return refreshNetworkType(context);
            }
        } catch (Throwable th) {
            Logger.logWarning(StringDecryptKt.decrypt2(new byte[0], 137), "" + th.getMessage());
        }
        return networkType;
    }

    private static int refreshNetworkType(Context context) {
        try {
            registerReceiver(context);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptKt.decrypt2(new byte[0], 7));
            if (connectivityManager == null) {
                networkType = 0;
                return networkType;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, both count as 0.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                networkType = 0;
            } else if (activeNetworkInfo.getType() == 1) {
                // Connectivity types 1, 9 and 7 map to 100, 101 and 102, and type 0 is resolved by
                // its mobile subtype; any other type leaves the cache as it was.
                networkType = 100;
            } else if (activeNetworkInfo.getType() == 9) {
                networkType = 101;
            } else if (activeNetworkInfo.getType() == 7) {
                networkType = 102;
            } else if (activeNetworkInfo.getType() == 0) {
                // Takes the subtype from TelephonyManager here, while the receiver uses the
                // NetworkInfo subtype.
                applySubtype(activeNetworkInfo, ((TelephonyManager) context.getSystemService(StringDecryptKt.decrypt2(new byte[0], 239))).getNetworkType());
            }
            return networkType;
        } catch (Throwable th) {
            Logger.logThrowable(th);
            // Any failure, including one from registering the receiver, is logged and the last
            // cached code is returned.
            return networkType;
        }
    }

    public static boolean isDisconnected(Context context) {
        if (getNetworkType(context) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isConnected(Context context) {
        if (getNetworkType(context) != 0) {
            return true;
        }
        return false;
    }

    private static void registerReceiver(Context context) {
        // The class lock together with the flag means that concurrent first lookups register a
        // single receiver.
        synchronized (NetworkTypeHelper.class) {
            if (!receiverRegistered) {
                receiverRegistered = true;
                if (networkReceiver == null) {
                    networkReceiver = new NetworkChangeReceiver();
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecryptKt.decrypt2(new byte[0], 50));
                // The overload that takes flags exists from API 26; older devices use the
                // two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(networkReceiver, filter);
                }
            }
        }
    }

    public static int setNetworkType(int type) {
        networkType = type;
        return type;
    }

    /**
     * Groups TelephonyManager subtypes into codes, for example subtype 13 gives 4 and subtype 20
     * gives 5. Unlisted subtypes fall through to a match of the subtype name against three decoded
     * names, giving 3 on a match and 1 otherwise; only that path reads networkInfo.
     */
    public static void applySubtype(NetworkInfo networkInfo, int subtype) {
        switch (subtype) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                networkType = 2;
                return;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                networkType = 3;
                return;
            case 13:
            case 18:
            case 19:
                networkType = 4;
                return;
            case 20:
                networkType = 5;
                return;
            default:
                if (networkInfo.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[0], 22)) || networkInfo.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[0], 105)) || networkInfo.getSubtypeName().equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[0], 126))) {
                    networkType = 3;
                    return;
                } else {
                    // Code 1 counts as unresolved, so queryNetworkType will try again within its
                    // limit.
                    networkType = 1;
                    return;
                }
        }
    }

    /**
     * Uses the AdManager context rather than the one that registered. The flag is cleared first,
     * so a failed unregister is only logged, and a later lookup registers again, reusing the kept
     * receiver.
     */
    public static void unregisterReceiver() {
        Context context = AdManager.getInstance().getContext();
        if (receiverRegistered) {
            receiverRegistered = false;
            try {
                context.unregisterReceiver(networkReceiver);
            } catch (Throwable th) {
                Logger.logThrowableWithTag(StringDecryptKt.decrypt2(new byte[0], 252), th);
            }
        }
    }

    public static class NetworkChangeReceiver extends BroadcastReceiver {
        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug(StringDecoder.decode(new byte[0], 18), StringDecryptKt.decrypt2(new byte[0], 234) + NetworkTypeHelper.getCachedNetworkType());
            try {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(StringDecryptKt.decrypt2(new byte[0], 13));
                if (networkInfo != null) {
                    // Only connectivity types 1 and 0 are mapped here; other connected types leave
                    // the cache unchanged.
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                        if (networkInfo.getType() == 1) {
                            NetworkTypeHelper.setNetworkType(100);
                        } else if (networkInfo.getType() == 0) {
                            NetworkTypeHelper.applySubtype(networkInfo, networkInfo.getSubtype());
                        }
                    } else {
                        NetworkTypeHelper.setNetworkType(0);
                        Logger.logInfo(StringDecryptKt.decrypt2(new byte[0], 221), networkInfo.getType() + StringDecryptKt.decrypt2(new byte[0], 172));
                    }
                }
            } catch (Throwable th) {
                Logger.logThrowable(th);
            }
        }
    }

    /**
     * A null context yields 0 without touching the cache or the counter.
     */
    public static int getNetworkType(Context context) {
        if (context != null) {
            return queryNetworkType(context);
        }
        return 0;
    }
}
