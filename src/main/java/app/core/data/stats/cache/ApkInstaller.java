/*
 * Keeps a user ID, three typed identity values and a JSON array of records in static fields, and
 * copies each non-empty value into KvStore. onEventReceived routes incoming event maps to
 * applyConfigMap, which updates the identity fields and either updates or appends a record matched
 * by its cid entry. loadFromPrefs reads the identity fields and the record array back from
 * KvStore. reportData prunes expired records once per process, then sends every non-empty value
 * plus the remote config to StatsAgent. All state is static, so every ApkInstaller instance reads
 * and writes the same values.
 */
package app.core.data.stats.cache;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.data.cache.StatsAgent;
import app.network.SettingsStore;
import ad.util.log.KvStore;
import ad.util.log.Logger;
import ad.util.log.ServerTimeClock;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstaller {
    /**
     * Created lazily by getInstance; the other fields are static, so an instance carries no state
     * of its own.
     */
    public static ApkInstaller instance = null;
    /**
     * Each identity value starts empty, and reportData leaves out any value that is still empty.
     */
    public static String userId = "";
    public static String deviceToken = "";
    public static String channelId = "";
    public static String accountId = "";
    /**
     * Null until loadFromPrefs parses stored text or applyConfigMap creates a new array; each
     * element is a JSONObject with four string entries.
     */
    public static JSONArray records;
    /**
     * Set by the first removeExpiredRecords call that gets past the server-time check, so later
     * calls return early for the rest of the process.
     */
    public static boolean cleanupDone = false;

    /**
     * Null or empty values are skipped, so a blank value never overwrites what KvStore already
     * holds, even when the static field was just set to blank.
     */
    public static void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            KvStore.putString(key, value);
        }
    }

    /**
     * The three key groups are checked independently, so one map can update several things; a
     * non-String value or a JSON error jumps to the catch and skips the rest of the map.
     */
    public static void applyConfigMap(Map<String, Object> map) {
        try {
            if (map.containsKey(StringDecoder.decode(new byte[]{}, 254))) {
                userId = (String) map.get(StringDecoder.decode(new byte[]{}, 4));
                putIfNotEmpty(StringDecryptKt.decode(new byte[]{}, 46), userId);
            }

            if (map.containsKey(StringDecryptKt.decode(new byte[]{}, 195))) {
                // paramType picks which field receives paramValue; a type that matches none of the
                // three changes nothing.
                String paramType = (String) map.get(StringDecoder.decode(new byte[]{}, 150));
                String paramValue = (String) map.get(StringDecryptKt.decode(new byte[]{}, 22));

                if (TextUtils.equals(StringDecryptKt.decode(new byte[]{}, 158), paramType)) {
                    deviceToken = paramValue;
                    putIfNotEmpty(StringDecryptKt.decode(new byte[]{}, 210), deviceToken);
                } else if (TextUtils.equals(StringDecryptKt.decode(new byte[]{}, 128), paramType)) {
                    channelId = paramValue;
                    putIfNotEmpty(StringDecryptKt.decode(new byte[]{}, 132), channelId);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 36), paramType)) {
                    accountId = paramValue;
                    putIfNotEmpty(StringDecryptKt.decode(new byte[]{}, 159), accountId);
                }
            }

            if (map.containsKey(StringDecryptKt.decode(new byte[]{}, 87))) {
                String cid = (String) map.get(StringDecoder.decode(new byte[]{}, 133));
                // These default to empty, so every stored record gets all four entries even when
                // the map lacks some of them.
                String uid = "";
                String mid = "";
                String bid = "";

                if (map.containsKey(StringDecoder.decode(new byte[]{}, 46))) {
                    uid = (String) map.get(StringDecoder.decode(new byte[]{}, 111));
                }

                if (map.containsKey(StringDecryptKt.decode(new byte[]{}, 157))) {
                    bid = (String) map.get(StringDecryptKt.decode(new byte[]{}, 50));
                }

                if (map.containsKey(StringDecoder.decode(new byte[]{}, 33))) {
                    mid = (String) map.get(StringDecoder.decode(new byte[]{}, 232));
                }

                boolean isNewRecord = true;

                // Only the first record with an equal cid is updated, and its other three entries
                // are replaced even with empty strings; TextUtils.equals also treats two nulls as
                // equal.
                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = (JSONObject) records.get(i);

                        if (record.has(StringDecryptKt.decode(new byte[]{}, 208))) {
                            String recordCid = record.getString(StringDecryptKt.decode(new byte[]{}, 201));

                            if (TextUtils.equals(recordCid, cid)) {
                                isNewRecord = false;

                                record.put(StringDecoder.decode(new byte[]{}, 100), cid);
                                record.put(StringDecoder.decode(new byte[]{}, 103), uid);
                                record.put(StringDecoder.decode(new byte[]{}, 249), bid);
                                record.put(StringDecryptKt.decode(new byte[]{}, 241), mid);

                                break;
                            }
                        }
                    }
                } else if (records == null) {
                    records = new JSONArray();
                }

                // Example: with one record for cid A, a map for cid B appends a record (length 2),
                // and a later map for cid A updates index 0 in place (length stays 2).
                if (isNewRecord) {
                    JSONObject record = new JSONObject();

                    record.put(StringDecoder.decode(new byte[]{}, 37), cid);
                    record.put(StringDecoder.decode(new byte[]{}, 207), uid);
                    record.put(StringDecryptKt.decode(new byte[]{}, 205), bid);
                    record.put(StringDecryptKt.decode(new byte[]{}, 214), mid);

                    records.put(record);
                }

                // The whole array is serialized and stored after every change, not just the
                // changed record.
                putIfNotEmpty(StringDecryptKt.decode(new byte[]{}, 60), records.toString());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static ApkInstaller getInstance() {
        if (instance == null) {
            instance = new ApkInstaller();
        }
        return instance;
    }

    // Runs once, after the server time is known: drops records whose date is before today.
    public static void removeExpiredRecords() {
        // A time of 0 means the server time is not known yet; returning before the flag is set
        // lets a later call still do the cleanup.
        if (ServerTimeClock.getInstance().getCurrentDate().getTime() == 0) {
            return;
        }

        if (!cleanupDone) {
            cleanupDone = true;
        } else {
            return;
        }

        // An empty array still uses up the one-time cleanup.
        if (records == null || records.length() <= 0) {
            return;
        }

        for (int i = 0; i < records.length(); i++) {
            try {
                JSONObject record = (JSONObject) records.get(i);

                if (record.has(StringDecoder.decode(new byte[]{}, 252))) {
                    String expiredDateStr = record.getString(StringDecryptKt.decode(new byte[]{}, 76));
                    // The stored date and today's formatted date are each split into three numeric
                    // parts, with part 0 compared first.
                    String[] tmpExpiredDateStrArray = expiredDateStr.split(StringDecryptKt.decode(new byte[]{}, 65));

                    Date nowDate = new Date(ServerTimeClock.getInstance().getCurrentDate().getTime());
                    SimpleDateFormat df = new SimpleDateFormat(StringDecryptKt.decode(new byte[]{}, 122));
                    String nowDateStr = df.format(nowDate);
                    String[] tmpTodayArray = nowDateStr.split(StringDecryptKt.decode(new byte[]{}, 192));

                    boolean isExpired = false;

                    // Expired only when today is strictly later, compared part by part: today
                    // 3,5,10 against stored 3,5,9 is expired, but 3,5,10 against 3,5,10 is kept,
                    // so a record lasts through its own date.
                    if ((Integer.parseInt(tmpTodayArray[0]) > Integer.parseInt(tmpExpiredDateStrArray[0]))
                            || (Integer.parseInt(tmpTodayArray[0]) == Integer.parseInt(tmpExpiredDateStrArray[0])
                            && Integer.parseInt(tmpTodayArray[1]) > Integer.parseInt(tmpExpiredDateStrArray[1]))
                            || (Integer.parseInt(tmpTodayArray[0]) == Integer.parseInt(tmpExpiredDateStrArray[0])
                            && Integer.parseInt(tmpTodayArray[1]) == Integer.parseInt(tmpExpiredDateStrArray[1])
                            && Integer.parseInt(tmpTodayArray[2]) > Integer.parseInt(tmpExpiredDateStrArray[2]))) {
                        isExpired = true;
                    }

                    // JSONArray.remove exists only from API 19, so on older devices expired
                    // records stay; i-- makes the loop check the element that shifted into index
                    // i.
                    if (isExpired && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        records.remove(i);
                        i--;
                    }
                }

            } catch (Throwable e) {
                // A record whose date has fewer than three parts or a non-numeric part throws here
                // and is kept.
                e.printStackTrace();
            }
        }
    }

    /**
     * One event name updates only userId; two other names pass the whole map to applyConfigMap;
     * any other event is ignored.
     */
    public void onEventReceived(String eventName, Map<String, Object> eventData) {
        if (TextUtils.equals(StringDecryptKt.decode(new byte[]{}, 156), eventName)) {
            if (eventData.containsKey(StringDecryptKt.decode(new byte[]{}, 142))) {
                userId = (String) eventData.get(StringDecoder.decode(new byte[]{}, 95));
                putIfNotEmpty(StringDecryptKt.decode(new byte[]{}, 39), userId);
            }
        }

        if (TextUtils.equals(StringDecryptKt.decode(new byte[]{}, 170), eventName)
                || TextUtils.equals(StringDecoder.decode(new byte[]{}, 3), eventName)) {
            applyConfigMap(eventData);
        }
    }

    public void reportData(int eventCode) {
        Logger.i(StringDecryptKt.decode(new byte[]{}, 202), StringDecryptKt.decode(new byte[]{}, 103));

        HashMap<String, Object> trackingMap = new HashMap<>();

        // The code is sent as a decimal string, e.g. 7 becomes "7".
        trackingMap.put(StringDecoder.decode(new byte[]{}, 3), "" + eventCode);

        if (!TextUtils.isEmpty(userId)) {
            trackingMap.put(StringDecoder.decode(new byte[]{}, 169), userId);
        }

        if (!TextUtils.isEmpty(deviceToken)) {
            trackingMap.put(StringDecryptKt.decode(new byte[]{}, 82), deviceToken);
        }

        if (!TextUtils.isEmpty(channelId)) {
            trackingMap.put(StringDecryptKt.decode(new byte[]{}, 130), channelId);
        }

        if (!TextUtils.isEmpty(accountId)) {
            trackingMap.put(StringDecryptKt.decode(new byte[]{}, 203), accountId);
        }

        // Pruning runs only when there are records, and the length is checked again because
        // pruning can empty the array.
        if (records != null && records.length() > 0) {
            removeExpiredRecords();
            if (records.length() > 0) {
                trackingMap.put(StringDecoder.decode(new byte[]{}, 27), records.toString());
            }
        }

        HashMap<String, Object> remoteMap = SettingsStore.getInstance().remoteConfig;
        if (remoteMap != null && remoteMap.size() > 0) {
            // Added last, so any remote config key that matches a key set above overwrites that
            // value.
            trackingMap.putAll(remoteMap);
            Logger.i(StringDecoder.decode(new byte[]{}, 168),
                    StringDecoder.decode(new byte[]{}, 109) + remoteMap.size());
        }

        StatsAgent.getInstance().trackEvent(StringDecoder.decode(new byte[]{}, 206), trackingMap);
    }

    /**
     * Returns a new map with linkType boxed as an Integer; it touches neither records nor the
     * static fields.
     */
    public HashMap<String, Object> buildRecord(int linkType, String cid, String refId) {
        HashMap<String, Object> record = new HashMap<>();
        record.put(StringDecoder.decode(new byte[]{}, 7), linkType);
        record.put(StringDecoder.decode(new byte[]{}, 155), cid);
        record.put(StringDecryptKt.decode(new byte[]{}, 101), refId);
        return record;
    }

    /**
     * Overwrites all four fields, replacing any values set in memory earlier with the stored ones,
     * or with empty if nothing is stored.
     */
    public void loadFromPrefs() {
        userId = KvStore.getString(StringDecoder.decode(new byte[]{}, 66), "");
        deviceToken = KvStore.getString(StringDecoder.decode(new byte[]{}, 145), "");
        channelId = KvStore.getString(StringDecoder.decode(new byte[]{}, 167), "");
        accountId = KvStore.getString(StringDecoder.decode(new byte[]{}, 8), "");

        String recordStr = KvStore.getString(StringDecryptKt.decode(new byte[]{}, 212), "");

        // An empty stored string or malformed JSON leaves records as it was.
        if (recordStr.length() > 0) {
            try {
                records = new JSONArray(recordStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
