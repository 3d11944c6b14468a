/*
 * Moves locally buffered analytics rows from three SQLite stores to the server and writes back
 * whatever fails to send. Each upload method reads every row of one store, deletes those rows,
 * wraps the cleaned rows in a device header JSON, gzips it and posts it synchronously on a shared
 * thread pool. On a non-success answer or an exception, the cleaned rows go back into a store
 * through the matching bulk insert helper. initDatabases must run first, because the helpers it
 * creates are the shared state every query and insert goes through; only the cache-store path is
 * gated by canUpload and the uploading flag.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.Map;

import app.device.DeviceInfo;
import app.data.cache.DeviceJsonBuilder;
import app.data.cache.StatsAgent;
import app.network.HttpClient;
import app.network.SettingsStore;
import app.activity.tracking.ThreadPools;
import app.session.SessionStore;
import app.sdk.bridge.AppSdk;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import ad.util.log.KvStore;
import ad.util.log.Logger;
import ad.util.log.PrefKeys;
import ad.util.log.ServerTimeClock;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责把本地 SQLite 中缓存的数据批量上传到服务端, 以及单条数据的即时上传。
 * 上传失败的数据会重新写回对应的数据库, 等待下次上传。
 */
public class EventUploader {

    /**
     * Lazily created shared instance; uploadSingle writes its failures through this instance
     * rather than through the object it was called on.
     */
    public static EventUploader instance;
    /**
     * The three SQLite helpers back three separate stores (cache, event and log tables); they stay
     * null until initDatabases runs, and most insert and delete methods return early while their
     * helper is null.
     */
    public CacheDatabaseHelper cacheHelper;
    public DatabaseHelper eventHelper;
    public LogDatabaseHelper logHelper;

    // 所有者锁，防止并发触发重复上传
    public int uploading = 0;

    /**
     * Creates the instance on first call and returns the same object afterwards; it does not open
     * any database, so initDatabases is still needed.
     */
    public static EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    public EventUploader() {
    }

    /**
     * Returns the first column of the first result row of the cache-store query, so the query is
     * expected to yield a single numeric row.
     */
    public synchronized int countRecords() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = cacheHelper.getWritableDatabase();
            String sql = StringDecryptKt.decrypt2(new byte[]{}, 4);
            cursor = db.rawQuery(sql, null);
            // The moveToFirst result is not checked; an empty result makes getInt throw, which
            // lands in the catch and yields -1.
            cursor.moveToFirst();
            return cursor.getInt(0);

        } catch (Throwable e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 40) + e.getMessage());
            // -1 means the count could not be read, including when cacheHelper is still null and
            // getWritableDatabase throws.
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 检查本次是否需要跳过上传: 正在上传、没有网络、服务器时间尚未同步、
     * 设备标识尚未就绪或数据库未初始化时跳过。
     *
     * @return {@code true} 表示跳过本次上传
     */
    public boolean canUpload() {
        // A true result means "skip this round"; checks run in this order and the first one that
        // matches returns, so a pending upload is reported before network or clock problems.
        if (uploading == 1) {
            Logger.info(StringDecoder.decode(new byte[]{}, 67), StringDecryptKt.decrypt2(new byte[]{}, 5));
            return true;
        }
        // 检查网络状态
        if (!SettingsStore.getInstance().isNetworkAvailable(StatsAgent.getInstance().context)) {
            Logger.info(StringDecoder.decode(new byte[]{}, 225), StringDecryptKt.decrypt2(new byte[]{}, 197));
            return true;
        }
        // When the server clock has not been synced, a sync is started but not awaited; this round
        // is skipped and a later call can proceed once synced is set.
        if (!ServerTimeClock.getInstance().synced) {
            ServerTimeClock.getInstance().syncTime();
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 70));
            return true;
        }

        // 校验 uuid 和 token 有无成功获取
        long now = System.currentTimeMillis();
        // A session timestamp of 0 is treated as the first initialization, where a missing device
        // id or token always blocks the upload.
        long sessionTimestamp = SessionStore.getInstance().timestamp;
        // 第一次初始化的日志
        if (sessionTimestamp == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceId()) || TextUtils.isEmpty(DeviceInfo.getInstance().getUserToken()))) {
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 66) + sessionTimestamp + StringDecryptKt.decrypt2(new byte[]{}, 115));
            return true;
        }
        // 非第一次初始化
        if (now - sessionTimestamp <= 60 * 1000 && (TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceId()) || TextUtils.isEmpty(DeviceInfo.getInstance().getUserToken()))) {
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 116));
            return true;
        }

        // Checked last, so even with no cache store every earlier condition is still evaluated and
        // logged first.
        if (cacheHelper == null) {
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 11));
            return true;
        }
        return false;
    }

    /**
     * 与 {@link #prepareEvent(JSONObject, String)} 相同地整理一条数据,
     * 另外把其中部分字段复制到 original 中。
     *
     * @param original 本次上传的请求体
     * @param body     数据库中保存的一条数据
     * @return 整理后的数据, 解析失败时为 {@code null}
     */
    public JSONObject prepareRecord(JSONObject original, String body) {
        // json stays null until parsing succeeds, so an unparsable body returns null, while a
        // failure after parsing returns the partly edited object.
        JSONObject json = null;
        try {
            json = new JSONObject(body);

            // Only rows whose flag field reads 0 (or is absent, since optInt defaults to 0) get
            // their timestamp rewritten; other rows keep the stored value.
            int isRealTime = json.optInt(StringDecryptKt.decrypt2(new byte[]{}, 59));
            if (isRealTime == 0) {
                long realTimestamp = json.optLong(StringDecoder.decode(new byte[]{}, 73));
                long aliasTimestamp = SystemClock.elapsedRealtime();
                // The stored value is compared with SystemClock.elapsedRealtime, so it is read as
                // a boot-relative time; a value of 0 or one not below the current elapsed time
                // cannot be converted and is left untouched.
                if (realTimestamp > 0 && realTimestamp < aliasTimestamp) {
                    // Converts elapsed time to server wall time by subtracting the age of the row:
                    // with elapsed now 500 000, stored 440 000 and server time 10 000 000, the
                    // written value is 10 000 000 - 60 000 = 9 940 000.
                    long corrected = ServerTimeClock.getInstance().getCurrentDate().getTime() - (aliasTimestamp - realTimestamp);
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 44), corrected);
                }
            }
            // These two fields are dropped before anything is copied, so they never reach the
            // request header.
            json.remove(StringDecryptKt.decrypt2(new byte[]{}, 117));
            json.remove(StringDecoder.decode(new byte[]{}, 166));

            // Copies five fields from the row into the shared request header; put overwrites, so
            // after a batch loop the header holds the values of the last row processed.
            original.put(StringDecryptKt.decrypt2(new byte[]{}, 82), json.optString(StringDecryptKt.decrypt2(new byte[]{}, 145)));
            original.put(StringDecoder.decode(new byte[]{}, 154), json.optString(StringDecoder.decode(new byte[]{}, 175)));
            original.put(StringDecryptKt.decrypt2(new byte[]{}, 213), json.optString(StringDecryptKt.decrypt2(new byte[]{}, 42)));
            original.put(StringDecoder.decode(new byte[]{}, 147), json.optString(StringDecoder.decode(new byte[]{}, 34)));
            original.put(StringDecryptKt.decrypt2(new byte[]{}, 165), json.optString(StringDecryptKt.decrypt2(new byte[]{}, 179)));

            // Fields removed here were either copied to the header above or are not sent per row;
            // removing them after the copy keeps the header values available.
            json.remove(StringDecoder.decode(new byte[]{}, 180));
            json.remove(StringDecryptKt.decrypt2(new byte[]{}, 140));
            json.remove(StringDecoder.decode(new byte[]{}, 91));
            json.remove(StringDecoder.decode(new byte[]{}, 238));
            json.remove(StringDecoder.decode(new byte[]{}, 82));
            return json;
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecryptKt.decrypt2(new byte[]{}, 123), StringDecryptKt.decrypt2(new byte[]{}, 59) + rx);
            // Failures are logged and swallowed; the caller still appends the result, which may be
            // null or partly edited.
            return json;
        }
    }

    /**
     * 把一条事件数据整理成上传用的 JSONObject: 按服务器时间修正时间戳,
     * 并去掉不需要上传的字段。
     *
     * @param original 本次上传的请求体
     * @param body     数据库中保存的一条数据
     * @return 整理后的数据, 解析失败时为 {@code null}
     */
    public JSONObject prepareEvent(JSONObject original, String body) {
        // Same time correction as prepareRecord but with its own field keys, no fields copied into
        // the header, and seven fields removed; the original parameter is not used.
        JSONObject json = null;
        try {
            json = new JSONObject(body);
            if (json.optInt(StringDecoder.decode(new byte[]{}, 34)) == 0) {
                long realTimestamp = json.optLong(StringDecoder.decode(new byte[]{}, 138));
                long aliasTimestamp = SystemClock.elapsedRealtime();
                // Both bounds are needed: 0 means no stored elapsed time, and a value at or above
                // the current elapsed time would give a correction pointing into the future.
                if (realTimestamp > 0 && realTimestamp < aliasTimestamp) {
                    // Example: server time 2 000 000, elapsed now 90 000 and stored 85 000 give 1
                    // 995 000, that is five seconds before the current server time.
                    long corrected = ServerTimeClock.getInstance().getCurrentDate().getTime() - (aliasTimestamp - realTimestamp);
                    json.put(StringDecoder.decode(new byte[]{}, 206), corrected);
                }
            }
            // Each removal is harmless when the key is absent, so rows missing some of these
            // fields still pass through.
            json.remove(StringDecoder.decode(new byte[]{}, 116));
            json.remove(StringDecoder.decode(new byte[]{}, 9));
            json.remove(StringDecoder.decode(new byte[]{}, 92));
            json.remove(StringDecoder.decode(new byte[]{}, 7));
            json.remove(StringDecoder.decode(new byte[]{}, 70));
            json.remove(StringDecoder.decode(new byte[]{}, 202));
            json.remove(StringDecoder.decode(new byte[]{}, 41));
            // Returns the same parsed object that was edited in place.
            return json;
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecryptKt.decrypt2(new byte[]{}, 199), StringDecryptKt.decrypt2(new byte[]{}, 29) + rx);
            return json;
        }
    }

    /**
     * 如果数据库中保存的设备信息与当前的设备信息不同,
     * 则把这条数据写入日志表
     *
     * @param original 本次上传的请求体
     * @param dbEntry  从 SQLite 中取出的一行数据
     * @return 写入了日志表时为 {@code true}
     */
    public final boolean saveIfChanged(JSONObject original, String dbEntry) {
        try {
            // Compares the device CPU ABI and screen size stored with the row against the current
            // DeviceInfo values; the original parameter is not read.
            JSONObject json = new JSONObject(dbEntry);
            String cpuAbi = DeviceInfo.getInstance().cpuAbi;
            String cpuAbi2 = json.optString(StringDecryptKt.decrypt2(new byte[]{}, 55));
            String screenSize = DeviceInfo.getInstance().screenSize;
            String screenSize2 = json.optString(StringDecryptKt.decrypt2(new byte[]{}, 199));
            // getString throws when the type field is missing, which is caught and returns false,
            // so such a row is uploaded normally instead of being moved.
            String t = json.getString(StringDecoder.decode(new byte[]{}, 53));
            // Rows that stored no ABI or no screen size are never treated as changed, so older
            // rows without these fields keep being uploaded.
            if (!TextUtils.isEmpty(cpuAbi2) && !TextUtils.isEmpty(screenSize2)) {
                if (!TextUtils.equals(cpuAbi, cpuAbi2) || !TextUtils.equals(screenSize, screenSize2)) {
                    // A changed row is copied into the log store under its own type; the caller
                    // still deletes it from the cache store, so it moves rather than duplicates.
                    this.insertLog(t, dbEntry);
                    return true;
                }
            }
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 138), StringDecryptKt.decrypt2(new byte[]{}, 99) + rx);
        }
        return false;
    }

    /**
     * 写入数据
     *
     * @param t
     * @param content
     */
    public void insertRecord(String t, String content) {
        // Inserts one row into the cache store; with no cacheHelper the row is dropped after a log
        // line.
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 157) + t);
        if (cacheHelper == null) {
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 84), StringDecryptKt.decrypt2(new byte[]{}, 253));
            return;
        }
        try {
            SQLiteDatabase db = cacheHelper.getWritableDatabase();
            // Type and content are passed as bind arguments, in that order, so the statement's
            // placeholders must match that order.
            db.execSQL(StringDecryptKt.decrypt2(new byte[]{}, 42), new String[]{t, content});
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecryptKt.decrypt2(new byte[]{}, 250), rx.getMessage());
        }
    }

    /**
     * Despite the name, this deletes from the log store; rowId is a separator-joined list built by
     * uploadOtherBatch and is pasted into the statement text.
     */
    public final void deleteRecord(String rowId) {
        if (this.logHelper == null) {
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 7), StringDecryptKt.decrypt2(new byte[]{}, 127));
            return;
        }

        try {
            SQLiteDatabase db = logHelper.getWritableDatabase();
            // The statement is a prefix, the id list and a suffix, so the list must already be in
            // the form the prefix expects, with no trailing separator.
            db.execSQL(StringDecryptKt.decrypt2(new byte[]{}, 27) + rowId + StringDecoder.decode(new byte[]{}, 105));
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 230) + rowId + StringDecoder.decode(new byte[]{}, 216));
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 129), rx.getMessage());
        }
    }

    /**
     * Deletes from the cache store using the id list assembled by uploadPending; errors are only
     * logged, so rows that fail to delete are sent again next round.
     */
    public void deleteRecords(String rowIds) {
        if (this.cacheHelper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 41));
            return;
        }

        try {
            SQLiteDatabase db = this.cacheHelper.getWritableDatabase();
            db.execSQL(StringDecoder.decode(new byte[]{}, 34) + rowIds + StringDecryptKt.decrypt2(new byte[]{}, 81));
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 175), StringDecryptKt.decrypt2(new byte[]{}, 197) + rowIds + StringDecoder.decode(new byte[]{}, 135));
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 124), rx.getMessage());
        }
    }

    /**
     * Deletes from the event store with the id list built by uploadBatch, following the same
     * prefix, list, suffix pattern as the other deletes.
     */
    public final void deleteEvents(String eventIds) {
        if (this.eventHelper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 82), StringDecryptKt.decrypt2(new byte[]{}, 55));
            return;
        }

        try {
            SQLiteDatabase db = this.eventHelper.getWritableDatabase();
            db.execSQL(StringDecoder.decode(new byte[]{}, 132) + eventIds + StringDecryptKt.decrypt2(new byte[]{}, 176));
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 181) + eventIds + StringDecryptKt.decrypt2(new byte[]{}, 58));
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 182), rx.getMessage());
        }
    }

    /**
     * 上传缓存表中的全部数据。服务端返回成功时保存返回的设置,
     * 否则通过 {@link #sendBatch(byte[], JSONArray)} 重新发送。
     */
    public synchronized void uploadPending() {
        // 是否跳过本次上传
        if (canUpload()) {
            // canUpload returns true to mean skip, so nothing is queued and the uploading flag is
            // left as it was.
            return;
        }
        // The flag is raised on the calling thread before the worker is queued, so a second call
        // that arrives before the worker starts is already rejected by canUpload.
        uploading = 1;
        ThreadPools.cachedPool.execute(new java.lang.Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                final StringBuffer ids = new StringBuffer();
                JSONArray unsent = null;
                // The report interval setting is appended to the query text, so it shapes which or
                // how many rows are selected.
                cursor = cacheHelper.getWritableDatabase().rawQuery(StringDecryptKt.decrypt2(new byte[]{}, 75) + SettingsStore.getInstance().getReportInterval(), null);

                try {
                    int total = cursor.getCount();
                    // With no rows the worker clears the flag itself and returns; finally still
                    // closes the cursor.
                    if (total == 0) {
                        uploading = 0;
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 150), StringDecryptKt.decrypt2(new byte[]{}, 131));
                        return;
                    }

                    // The header comes from DeviceJsonBuilder and gets token, device id, server
                    // time and the raw row count, which includes rows that saveIfChanged later
                    // moves out.
                    JSONObject json = DeviceJsonBuilder.getInstance().toJson();
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 169), DeviceInfo.getInstance().getUserToken());
                    json.put(StringDecoder.decode(new byte[]{}, 246), DeviceInfo.getInstance().getDeviceId());
                    json.put(StringDecoder.decode(new byte[]{}, 83), ServerTimeClock.getInstance().getCurrentDate().getTime());
                    json.put(StringDecoder.decode(new byte[]{}, 118), total);
                    // getJSONArray throws when the builder supplies no such array; that happens
                    // before any delete, so the rows stay in the store and unsent is still null.
                    final JSONArray arr = json.getJSONArray(StringDecoder.decode(new byte[]{}, 165));
                    String rowId = "";
                    while (cursor.moveToNext()) {
                        // Each id is the row's integer id followed by a separator constant, so ids
                        // grows as id, separator, id, separator.
                        rowId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 19))) + StringDecryptKt.decrypt2(new byte[]{}, 235);
                        String content = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 244)));
                        // 如果数据有变化的, 则只更新数据, 不必添加到本次缓存数据的请求当中
                        boolean upgraded = saveIfChanged(json, content);
                        // A row moved to the log store is left out of the request, but its id is
                        // still appended below so it is removed from the cache store.
                        if (!upgraded) {
                            arr.put(prepareEvent(json, content));
                        }
                        ids.append(rowId);
                        continue;
                    }
                    cursor.close();
                    // 删除最后一个字符
                    if (ids.length() > 0) {
                        // Drops the trailing separator: for ids 3, 7 and 9 with a one-character
                        // separator the list ends right after 9.
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    // Rows are deleted before the request is sent; from here on the only copy is
                    // the in-memory array, which the failure paths write back.
                    deleteRecords(ids.toString());
                    unsent = arr;
                    // When every row was moved by saveIfChanged there is nothing to send, so the
                    // flag is cleared and no request is made.
                    if (arr.length() == 0) {
                        uploading = 0;
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 55), StringDecryptKt.decrypt2(new byte[]{}, 209));
                        return;
                    }
                    String jsonText = json.toString();
                    Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 1) + jsonText);
                    // The whole header, with its array of prepared rows, is gzipped as one body.
                    byte[] gzipBytes = SettingsStore.getInstance().gzip(jsonText);
                    String url = SettingsStore.getInstance().getChannel();
                    // The post is synchronous on the worker thread, so the flag stays raised until
                    // the server answers or the call throws.
                    final HttpResponse api = HttpClientManager.getInstance().postBytesStringSync(url, gzipBytes);
                    String data = api.getBody();
                    Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 215) + url + StringDecryptKt.decrypt2(new byte[]{}, 64) + data);
                    // HTTP 状态码
                    final String code = StringDecryptKt.decrypt2(new byte[]{}, 71);
                    int ins = 0;
                    String msg = "";
                    // The HTTP code is compared as text against a constant; only a match leads to
                    // parsing the body.
                    if (code.equals(api.getCode() + "")) {
                        JSONObject jsonBack = new JSONObject(data);
                        ins = jsonBack.optInt(StringDecoder.decode(new byte[]{}, 192));
                        msg = jsonBack.optString(StringDecoder.decode(new byte[]{}, 243));

                        // Only a body code of 200 counts as success; it stores the returned
                        // settings and clears the flag, and nothing is written back.
                        if (ins == 200) {
                            saveConfig(jsonBack);
                            uploading = 0;
                            Logger.info(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 45) + ins + StringDecoder.decode(new byte[]{}, 45) + msg);
                        } else {
                            // Any other body code retries the same gzipped bytes through
                            // sendBatch, which clears the flag and writes the rows back if the
                            // retry fails too.
                            sendBatch(gzipBytes, arr);
                        }
                    } else {
                        // A non-matching HTTP code also goes to the retry, without parsing the
                        // body.
                        sendBatch(gzipBytes, arr);
                    }

                } catch (Throwable rx) {
                    rx.printStackTrace();
                    // Any exception clears the flag; rows go back only when deletion already
                    // happened, signalled by unsent being set.
                    uploading = 0;
                    Logger.error(StringDecoder.decode(new byte[]{}, 42), StringDecryptKt.decrypt2(new byte[]{}, 12) + rx);
                    if (unsent != null) {
                        insertEach(unsent);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * 再次发送一批数据, 失败时把数据重新入库
     *
     * @param gzipBytes 压缩后的请求体
     * @param arr       本次发送的数据
     */
    public void sendBatch(byte[] gzipBytes, JSONArray arr) {
        // Retries an already gzipped body through a second HTTP client and URL; every path clears
        // the uploading flag, so the cache-store upload can run again afterwards.
        try {
            Response response = HttpClient.getInstance().post(SettingsStore.getInstance().getUploadUrl(), gzipBytes);
            int code = response.code();
            // Only HTTP 200 counts as success here; the response body is not parsed and no
            // settings are saved.
            if (code == HttpURLConnection.HTTP_OK) {
                uploading = 0;
                Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 119), StringDecryptKt.decrypt2(new byte[]{}, 141));
            } else {
                Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 55) + code + StringDecoder.decode(new byte[]{}, 30) + response.message());
                uploading = 0;
                // On failure the prepared rows, not the original rows, are written back to the
                // cache store under a fixed type constant, and they are prepared again on the next
                // round.
                insertEach(arr);
            }
        } catch (Throwable rx) {
            uploading = 0;
            rx.printStackTrace();
            Logger.info(StringDecoder.decode(new byte[]{}, 23), StringDecryptKt.decrypt2(new byte[]{}, 131) + rx);
            insertEach(arr);
        }
    }

    /**
     * 上传批量数据
     */
    public void uploadBatch() {
        // Unlike uploadPending, this path neither calls canUpload nor sets the uploading flag, so
        // several runs can overlap.
        ThreadPools.cachedPool.execute(new java.lang.Runnable() {

            @Override
            public void run() {
                Cursor cursor = null;
                final StringBuffer ids = new StringBuffer();
                JSONArray unsent = null;
                // eventHelper is dereferenced before the try, so initDatabases must have run or
                // the worker fails before reaching any catch.
                cursor = eventHelper.getWritableDatabase().rawQuery(StringDecryptKt.decrypt2(new byte[]{}, 62) + SettingsStore.getInstance().getReportInterval(), null);

                try {
                    int total = cursor.getCount();
                    if (total == 0) {
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 232), StringDecryptKt.decrypt2(new byte[]{}, 210));
                        return;
                    }

                    JSONObject json = DeviceJsonBuilder.getInstance().toJson();
                    json.put(StringDecoder.decode(new byte[]{}, 62), DeviceInfo.getInstance().getUserToken());
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 162), DeviceInfo.getInstance().getDeviceId());
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 42), ServerTimeClock.getInstance().getCurrentDate().getTime());
                    json.put(StringDecoder.decode(new byte[]{}, 117), total);
                    final JSONArray arr = json.getJSONArray(StringDecoder.decode(new byte[]{}, 184));
                    while (cursor.moveToNext()) {
                        String rowId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 99))) + StringDecryptKt.decrypt2(new byte[]{}, 73);
                        String content = cursor.getString(cursor.getColumnIndex(StringDecryptKt.decrypt2(new byte[]{}, 40)));
                        // Every event row is prepared and sent; no device-change check is made on
                        // this path.
                        arr.put(prepareEvent(json, content));
                        ids.append(rowId);
                        continue;
                    }
                    cursor.close();
                    // 删除最后一个字符
                    if (ids.length() > 0) {
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    // The event rows are deleted before sending; only the write-back below
                    // restores them if sending fails.
                    deleteEvents(ids.toString());
                    unsent = arr;

                    String jsonText = json.toString();
                    Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 237), StringDecryptKt.decrypt2(new byte[]{}, 139) + jsonText);
                    byte[] gzipBytes = SettingsStore.getInstance().gzip(jsonText);

                    String url = SettingsStore.getInstance().getChannel();
                    final HttpResponse api = HttpClientManager.getInstance().postBytesStringSync(url, gzipBytes);
                    String data = api.getBody();
                    Logger.info(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 154) + url + StringDecoder.decode(new byte[]{}, 191) + data);

                    // HTTP 状态码
                    final String code = StringDecoder.decode(new byte[]{}, 47);
                    int ins = 0;
                    String msg = "";
                    // A non-matching HTTP code or a body code other than 200 writes all prepared
                    // rows back to the event store; there is no second attempt.
                    if (code.equals(api.getCode() + "")) {
                        JSONObject jsonBack = new JSONObject(data);
                        ins = jsonBack.optInt(StringDecryptKt.decrypt2(new byte[]{}, 160));
                        msg = jsonBack.optString(StringDecoder.decode(new byte[]{}, 53));

                        // 如果成功, 不需要操作
                        if (ins == 200) {
                            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 159), StringDecryptKt.decrypt2(new byte[]{}, 7) + ins + StringDecoder.decode(new byte[]{}, 97) + msg);
                        } else {// 需要对所有的请求日志重新入库
                            insertEachEvent(arr);
                        }
                    } else {// 需要对所有的请求日志重新入库
                        insertEachEvent(arr);
                    }
                } catch (Throwable rx) {
                    rx.printStackTrace();
                    Logger.error(StringDecryptKt.decrypt2(new byte[]{}, 118), StringDecryptKt.decrypt2(new byte[]{}, 94) + rx);
                    // unsent is only set after the delete, so an exception before that point
                    // leaves the rows in the store and writes nothing back.
                    if (unsent != null) {
                        insertEachEvent(unsent);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });

    }

    /**
     * 上传其他数据
     */
    public void uploadOtherBatch() {
        // Same flow as uploadBatch but for the log store, with rows prepared by prepareRecord so
        // five fields of each row also land in the shared header.
        ThreadPools.cachedPool.execute(new java.lang.Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                final StringBuffer ids = new StringBuffer();
                JSONArray unsent = null;
                cursor = logHelper.getWritableDatabase().rawQuery(StringDecryptKt.decrypt2(new byte[]{}, 175) + SettingsStore.getInstance().getReportInterval(), null);

                try {
                    int total = cursor.getCount();
                    if (total == 0) {
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 3), StringDecryptKt.decrypt2(new byte[]{}, 227));
                        return;
                    }

                    JSONObject json = DeviceJsonBuilder.getInstance().toJson();
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 122), DeviceInfo.getInstance().getUserToken());
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 192), DeviceInfo.getInstance().getDeviceId());
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 231), ServerTimeClock.getInstance().getCurrentDate().getTime());
                    json.put(StringDecoder.decode(new byte[]{}, 91), total);
                    final JSONArray arr = json.getJSONArray(StringDecoder.decode(new byte[]{}, 72));
                    while (cursor.moveToNext()) {
                        String rowId = cursor.getInt(cursor.getColumnIndex(StringDecryptKt.decrypt2(new byte[]{}, 189))) + StringDecryptKt.decrypt2(new byte[]{}, 237);
                        String content = cursor.getString(cursor.getColumnIndex(StringDecryptKt.decrypt2(new byte[]{}, 225)));
                        // Because prepareRecord overwrites the copied header fields on every row,
                        // the request header carries the values of the last row read.
                        arr.put(prepareRecord(json, content));
                        ids.append(rowId);
                        continue;
                    }
                    cursor.close();
                    // 删除最后一个字符
                    if (ids.length() > 0) {
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    // Removes the sent rows from the log store before the request, matching the
                    // other two upload paths.
                    deleteRecord(ids.toString());
                    unsent = arr;

                    String jsonText = json.toString();
                    Logger.info(StringDecoder.decode(new byte[]{}, 149), StringDecryptKt.decrypt2(new byte[]{}, 233) + jsonText);
                    byte[] gzipBytes = SettingsStore.getInstance().gzip(jsonText);

                    String url = SettingsStore.getInstance().getChannel();
                    final HttpResponse api = HttpClientManager.getInstance().postBytesStringSync(url, gzipBytes);
                    String data = api.getBody();
                    Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 176), StringDecryptKt.decrypt2(new byte[]{}, 76) + url + StringDecoder.decode(new byte[]{}, 188) + data);

                    // HTTP 状态码
                    final String code = StringDecoder.decode(new byte[]{}, 10);
                    int ins = 0;
                    String msg = "";
                    if (code.equals(api.getCode() + "")) {
                        JSONObject jsonBack = new JSONObject(data);
                        ins = jsonBack.optInt(StringDecoder.decode(new byte[]{}, 119));
                        msg = jsonBack.optString(StringDecoder.decode(new byte[]{}, 52));

                        // 如果成功, 不需要操作
                        if (ins == 200) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 125) + ins + StringDecoder.decode(new byte[]{}, 105) + msg);
                        } else {// 需要对所有的请求日志重新入库
                            // A failed send writes the prepared rows back to the log store under a
                            // fixed type constant.
                            insertLogs(arr);
                        }
                    } else {// 需要对所有的请求日志重新入库
                        insertLogs(arr);
                    }
                } catch (Throwable rx) {
                    rx.printStackTrace();
                    Logger.error(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 54) + rx);
                    if (unsent != null) {
                        insertLogs(unsent);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });

    }

    /**
     * 立即上传一条数据
     * 上传失败后, 必须直接把数据入库, 等下次上传
     *
     * @param event
     * @param params
     */
    public void uploadSingle(String event, Map<String, Object> params) {
        // Sends one event right away without touching any store first; any failure stores it in
        // the cache store under the event name, so uploadPending picks it up later.
        ThreadPools.cachedPool.execute(new java.lang.Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = DeviceJsonBuilder.getInstance().toJson();
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 250), DeviceInfo.getInstance().getUserToken());
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 114), DeviceInfo.getInstance().getDeviceId());
                    json.put(StringDecryptKt.decrypt2(new byte[]{}, 108), ServerTimeClock.getInstance().getCurrentDate().getTime());
                    // The count field is set from a decoded constant rather than from a counted
                    // value, since exactly one event is sent.
                    json.put(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 236));

                    // The event name is put into the caller's map, so the map is changed in place
                    // and also carries the name in the stored copy.
                    params.put(StringDecoder.decode(new byte[]{}, 63), event);
                    final JSONArray evt = json.getJSONArray(StringDecoder.decode(new byte[]{}, 225));
                    // The map is wrapped in a JSONObject and appended as the only element of the
                    // header's event array.
                    evt.put(new JSONObject(params));
                    String jsonText = json.toString();
                    Logger.info(StringDecoder.decode(new byte[]{}, 194), StringDecryptKt.decrypt2(new byte[]{}, 30) + jsonText);
                    byte[] gzipBytes = SettingsStore.getInstance().gzip(jsonText);

                    String url = SettingsStore.getInstance().getChannel();
                    final HttpResponse rsl = HttpClientManager.getInstance().postBytesStringSync(url, gzipBytes);
                    String data = rsl.getBody();
                    Logger.info(StringDecoder.decode(new byte[]{}, 250), StringDecryptKt.decrypt2(new byte[]{}, 243) + url + StringDecoder.decode(new byte[]{}, 161) + data);

                    // HTTP 状态码
                    final String statusCode = StringDecoder.decode(new byte[]{}, 83);
                    int ins = 0;
                    String msg = "";
                    if (statusCode.equals(rsl.getCode() + "")) {
                        JSONObject jsonBack = new JSONObject(data);
                        ins = jsonBack.optInt(StringDecoder.decode(new byte[]{}, 38));
                        msg = jsonBack.optString(StringDecryptKt.decrypt2(new byte[]{}, 245));

                        // 如果成功, 不需要操作
                        if (ins == 200) {
                            // Success stores nothing; the returned settings are not saved on this
                            // path.
                            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 179) + ins + StringDecryptKt.decrypt2(new byte[]{}, 163) + msg);
                        } else {// 需要保存此次的上传数据
                            // 入库视为最彻底的容错处理
                            getInstance().insertRecord(event, new JSONObject(params).toString());
                            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 126) + ins + StringDecryptKt.decrypt2(new byte[]{}, 80) + msg);
                        }
                    } else {
                        // 入库视为最彻底的容错处理
                        getInstance().insertRecord(event, new JSONObject(params).toString());
                        // A non-matching HTTP code saves the event without parsing the body, the
                        // same as a body code other than 200.
                        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 111), StringDecryptKt.decrypt2(new byte[]{}, 125));
                    }

                } catch (Throwable rx) {
                    rx.printStackTrace();
                    Logger.info(StringDecoder.decode(new byte[]{}, 99), StringDecryptKt.decrypt2(new byte[]{}, 52) + rx);
                    // Any exception, including a failed post or an unparsable body, also saves the
                    // event, so it is only lost if the store insert itself fails.
                    getInstance().insertRecord(event, new JSONObject(params).toString());
                }
            }
        });
    }

    /**
     * Creates each helper only when it is still null, so repeated calls keep the existing helpers;
     * all three use schema version 1.
     */
    public void initDatabases(Context context) {
        if (cacheHelper == null) {
            cacheHelper = new CacheDatabaseHelper(context, StringDecryptKt.decrypt2(new byte[]{}, 8), null, 1);
        }
        if (eventHelper == null) {
            eventHelper = new DatabaseHelper(context, StringDecryptKt.decrypt2(new byte[]{}, 199), null, 1);
        }
        if (logHelper == null) {
            logHelper = new LogDatabaseHelper(context, StringDecoder.decode(new byte[]{}, 148), null, 1);
        }
    }

    /**
     * Inserts one row into the log store with type and content as bind arguments; it returns
     * without storing when logHelper is null.
     */
    public void insertLog(String t, String content) {
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 13) + t);
        if (this.logHelper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 25), StringDecryptKt.decrypt2(new byte[]{}, 165));
            return;
        }

        try {
            SQLiteDatabase db = logHelper.getWritableDatabase();
            db.execSQL(StringDecoder.decode(new byte[]{}, 228), new String[]{t, content});
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 133), rx.getMessage());
        }
    }

    /**
     * Writes every array element back to the log store under one fixed type; a non-object element
     * throws, stops the loop and leaves the rows before it already inserted.
     */
    public final void insertLogs(JSONArray arr) {
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 198));
        try {
            String t = StringDecoder.decode(new byte[]{}, 217);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject json = arr.getJSONObject(i);
                insertLog(t, json.toString());
            }
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.info(StringDecoder.decode(new byte[]{}, 254), StringDecryptKt.decrypt2(new byte[]{}, 247) + rx);
        }
    }

    /**
     * Inserts one row into the event store; a null eventHelper drops the row after logging.
     */
    public void insertEvent(String t, String content) {
        Logger.info(StringDecoder.decode(new byte[]{}, 112), StringDecryptKt.decrypt2(new byte[]{}, 145) + t);
        if (this.eventHelper == null) {
            Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 229));
            return;
        }

        try {
            SQLiteDatabase db = eventHelper.getWritableDatabase();
            db.execSQL(StringDecryptKt.decrypt2(new byte[]{}, 225), new String[]{t, content});
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 139), rx.getMessage());
        }
    }

    /**
     * Writes every array element back to the event store under one fixed type; like insertLogs it
     * stops at the first element that is not an object.
     */
    public final void insertEachEvent(JSONArray arr) {
        Logger.info(StringDecoder.decode(new byte[]{}, 23), StringDecryptKt.decrypt2(new byte[]{}, 34));
        try {
            String t = StringDecoder.decode(new byte[]{}, 215);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject json = arr.getJSONObject(i);
                insertEvent(t, json.toString());
            }
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.info(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 1) + rx);
        }
    }

    /**
     * 发送失败数据重新入库
     *
     * @param arr 发送失败数据
     */
    public void insertEach(JSONArray arr) {
        // Writes every array element back to the cache store through insertRecord under one fixed
        // type, stopping at the first element that is not an object.
        Logger.info(StringDecoder.decode(new byte[]{}, 26), StringDecryptKt.decrypt2(new byte[]{}, 52));
        try {
            String t = StringDecryptKt.decrypt2(new byte[]{}, 255);
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject json = arr.getJSONObject(i);
                insertRecord(t, json.toString());
            }
        } catch (Throwable rx) {
            rx.printStackTrace();
            Logger.info(StringDecoder.decode(new byte[]{}, 164), StringDecryptKt.decrypt2(new byte[]{}, 231) + rx);
        }
    }

    /**
     * 保存上传cache后返回的设置
     *
     * @param json JSONObject
     */
    public void saveConfig(JSONObject json) {
        // Called only after a successful cache-store upload; it stores values from the server
        // answer.
        Logger.info(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 122));
        String keyFirst = PrefKeys.KEY_FIRST;
        // Each of the three preference values is write-once: the server value is stored only when
        // nothing is saved yet, and an empty server value is ignored.
        String channelFirst = KvStore.getString(keyFirst, "");
        if (TextUtils.isEmpty(channelFirst)) {
            channelFirst = json.optString(StringDecryptKt.decrypt2(new byte[]{}, 18));
            if (!TextUtils.isEmpty(channelFirst)) {
                KvStore.putString(keyFirst, channelFirst);
                Logger.info(StringDecoder.decode(new byte[]{}, 223), StringDecryptKt.decrypt2(new byte[]{}, 79) + channelFirst);
            }
        }
        String keySecond = PrefKeys.KEY_SECOND;
        String channelSecond = KvStore.getString(keySecond, "");
        if (TextUtils.isEmpty(channelSecond)) {
            channelSecond = json.optString(StringDecoder.decode(new byte[]{}, 25));
            if (!TextUtils.isEmpty(channelSecond)) {
                KvStore.putString(keySecond, channelSecond);
                Logger.info(StringDecoder.decode(new byte[]{}, 196), StringDecryptKt.decrypt2(new byte[]{}, 209) + channelSecond);
            }
        }
        String keyThird = PrefKeys.KEY_THIRD;
        String channelThird = KvStore.getString(keyThird, "");
        if (TextUtils.isEmpty(channelThird)) {
            channelThird = json.optString(StringDecoder.decode(new byte[]{}, 44));
            if (!TextUtils.isEmpty(channelThird)) {
                KvStore.putString(keyThird, channelThird);
                Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 44) + channelThird);
            }
        }

        // The two extra fields are used only while SettingsStore reports not enabled, and both
        // must be non-empty.
        if (!SettingsStore.getInstance().isEnabled()) {
            String appId = json.optString(StringDecoder.decode(new byte[]{}, 5));
            String klink = json.optString(StringDecoder.decode(new byte[]{}, 103));

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(klink)) {
                // The integer flag is written before handleInstallReferrer is called and the
                // boolean flag after it, so an exception from the call leaves only the first set.
                KvStore.putInt(StringDecoder.decode(new byte[]{}, 174), 1);
                AppSdk.getInstance().handleInstallReferrer(appId, klink, 0);
                KvStore.putBoolean(StringDecoder.decode(new byte[]{}, 236), true);
                Logger.info(StringDecoder.decode(new byte[]{}, 147), StringDecryptKt.decrypt2(new byte[]{}, 192) + klink + StringDecoder.decode(new byte[]{}, 156) + appId);
            }
        }
    }
}
