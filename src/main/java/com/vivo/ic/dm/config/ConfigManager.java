/*
 * Resolves string configuration values for a package by asking a chain of sources in order and
 * returning the first non-empty value, or the caller's default. A singleton manager holds the
 * application context, which init must set before any lookup succeeds. It lazily builds one source
 * list per package name: a SharedPreferences-backed source first, then a JSON file source. The
 * prefs source imports a JSON file into SharedPreferences at most once per instance, and only when
 * the checksum in the file name matches the file's CRC32. The file source parses its JSON file
 * into an in-memory map on first read. Both sources share readFile and parseJson through the
 * static accessors.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static final String tag =  StringDecoder.decode(new byte[]{}, 126);


    private static ConfigManager instance;
    /**
     * Null until init succeeds; while null, every lookup logs and returns the caller's default.
     */
    private Context context;
    private static final String keyName = StringDecoder.decode(new byte[]{}, 5);
    /**
     * Holds one source list per package, kept for the life of the singleton, so each source's
     * one-time loading runs once per package.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private static final String cacheFileName = StringDecoder.decode(new byte[]{}, 246);
    private static final String prefsKeyPrefix = StringDecoder.decode(new byte[]{}, 202);
    private static final String prefsName = StringDecoder.decode(new byte[]{}, 186);
    private static final String versionKey = StringDecoder.decode(new byte[]{}, 189);
    private static final String configDirName = StringDecoder.decode(new byte[]{}, 71);
    private static final String placeholder = null;
    private static final String packageKey = StringDecryptKt.decrypt2(new byte[]{}, 167);

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two threads from both constructing.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * 加载文件前必须调用
     *
     * @param context Context
     */
    public void init(Context context) {
        // A null argument leaves any previously stored context unchanged.
        if (context == null) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, 55));
            return;
        }
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // does not hold a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public String getString(String key, String defaultValue) {
        // Passes a fixed package name produced by decrypt2; a null package name is resolved in
        // getStringFromPackage.
        return getStringFromPackage(key, defaultValue, StringDecryptKt.decrypt2(new byte[]{}, 233));
    }

    /**
     * Synchronized so the per-package map and each source's lazy cache are built by one thread at
     * a time.
     */
    public synchronized String getStringFromPackage(String key, String defaultValue, String packageName) {
        if (context == null) {
            Log.e(tag, StringDecryptKt.decrypt2(new byte[]{}, 139));
            return defaultValue;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(tag, StringDecryptKt.decrypt2(new byte[]{}, 230));
            return defaultValue;
        }

        if (packageName == null) {
            packageName = context.getPackageName();
        }

        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<>();
        }

        Log.d(tag, StringDecryptKt.decrypt2(new byte[]{}, 138) + sourcesByPackage.size());

        // Source order is fixed at creation: a non-empty prefs value wins over the file value for
        // the same key.
        List<ConfigSource> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            sources = new ArrayList<>();
            sources.add(new PrefsConfigSource(packageName));
            sources.add(new FileConfigSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }

        String value = findValue(key, sources);
        // findValue yields "" when nothing is found, so a missing or empty value becomes
        // defaultValue; an empty string is never returned unless defaultValue is one.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Walks the sources in order and stops at the first non-empty value; for example, if prefs
     * gives "" and the file gives "x", the result is "x". The prefs source's isAvailable triggers
     * its one-time import, so the import happens before its value is read.
     */
    private String findValue(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource src : sources) {
            if (!src.isAvailable()) {
                continue;
            }

            value = src.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    /**
     * Decodes the bytes with a named charset, trims them and parses a JSON object. Returns null
     * when the object lacks the checked member, and an empty map for an empty array. Pairs with an
     * empty key or value are skipped, and a later duplicate key overwrites an earlier one. A
     * missing field in any element throws JSONException and abandons the whole map.
     */
    private Map<String, String> parseJson(byte[] data) throws UnsupportedEncodingException, JSONException {
        JSONObject object = new JSONObject(new String(data, StringDecoder.decode(new byte[]{}, 152)).trim());
        if (object.has(StringDecoder.decode(new byte[]{}, 160))) {
            JSONArray valArray = object.getJSONArray(StringDecryptKt.decrypt2(new byte[]{}, 47));
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < valArray.length(); i++) {
                JSONObject valObj = valArray.getJSONObject(i);
                String itemKey = valObj.getString(StringDecoder.decode(new byte[]{}, 97));
                String itemValue = valObj.getString(StringDecoder.decode(new byte[]{}, 5));
                if (TextUtils.isEmpty(itemKey) || TextUtils.isEmpty(itemValue)) {
                    continue;
                }

                map.put(itemKey, itemValue);
            }
            return map;
        }
        return null;
    }

    /**
     * Reads the whole file in 1024-byte chunks. Any exception, such as a missing file, is logged
     * and yields null; an empty file yields an empty array. Both streams are closed in finally on
     * every path.
     */
    private byte[] readFile(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis  = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream(1024);
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            Log.e(tag, StringDecryptKt.decrypt2(new byte[]{}, 31), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Static accessors expose the tag, the stored context and the private helpers; the inner
     * sources call them with ConfigManager.this.
     */
    public static String getTag() {
        return tag;
    }

    public static Context getContext(ConfigManager manager) {
        return manager.context;
    }

    public static Map<String, String> parseJson(ConfigManager manager,byte[] data) throws UnsupportedEncodingException, JSONException {
        return manager.parseJson(data);
    }

    public static byte[] readFile(ConfigManager manager , File file) {
        return manager.readFile(file);
    }

    /**
     * Both implementations return "" rather than null for a missing key, and callers check
     * isAvailable before getValue.
     */
    public interface ConfigSource {

        public boolean isAvailable();

        public String getValue(String key);
    }

    /**
     * Non-static inner class, so each source belongs to its enclosing manager and uses that
     * manager's context.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * 从SharedPreferences中读取配置
     */
    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {

        /**
         * Snapshot from getAll taken on the first getValue; later writes to the preferences are
         * not seen by this instance.
         */
        private Map<String, ?> prefsCache;
        private boolean loaded = false;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        /**
         * 查找以包名结尾的配置文件，校验文件名中的 CRC 后将其中的配置写入 SharedPreferences（只执行一次）
         */
        private void loadPrefs() {
            // The flag is set before any work, so an early return or exception still marks the
            // import as done, and a failed import is not retried by this instance.
            if (!loaded) {
                loaded = true;
            } else {
                return;
            }

            // Accepts entries whose path ends with the package name and uses only the first match;
            // listFiles gives no order, so with several matches the chosen file is not defined.
            File sharedDir = new File(StringDecoder.decode(new byte[]{}, 223));
            File sharedPrefsFile = null;
            if (sharedDir.exists()) {
                File[] files = sharedDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }

                        String path = pathname.getPath();
                        if (TextUtils.isEmpty(path)) {
                            return false;
                        }

                        if (path.endsWith(packageName)) {
                            return true;
                        }

                        return false;
                    }
                });
                if (files != null && files.length > 0) {
                    sharedPrefsFile = files[0];
                }
            }
            if (sharedPrefsFile == null || !sharedPrefsFile.exists()) {
                return;
            }

            String fileName = sharedPrefsFile.getName();
            // pos <= 0 rejects names that lack the package name or have no prefix before it. For
            // example, "ABCcom.example.app" with package "com.example.app" gives pos 3 and the
            // prefix "ABC".
            int pos = fileName.lastIndexOf(packageName);
            if (pos <= 0) {
                return;
            }

            try {
                SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 177), Context.MODE_PRIVATE);
                // The prefix before the package name is the expected checksum of the file content.
                String md5Post = fileName.substring(0, pos); // 文件名前缀中的 CRC

                // 已加载过相同 CRC 的文件则跳过
                String md5Pre = prefs.getString(StringDecoder.decode(new byte[]{}, 221) + packageName, "");
                // If the stored checksum equals this prefix, content with that checksum was
                // already imported, so nothing is read.
                if (md5Pre.equals(md5Post)) {
                    Log.i(tag, StringDecoder.decode(new byte[]{}, 174));
                    return;
                }

                // 先计算文件Crc
                byte[] data = readFile(sharedPrefsFile);
                if (data == null) {
                    Log.e(tag, StringDecoder.decode(new byte[]{}, 60));
                    return;
                }

                // CRC32 is computed over every byte of the file and formatted with a decoded
                // format string before it is compared to the prefix; a mismatch stops the import.
                CRC32 crc32 = new CRC32();
                crc32.update(data);

                String tmp = StringDecryptKt.decrypt2(new byte[]{}, 43);
                String crcValue = String.format(tmp, crc32.getValue());
                if (!md5Post.equals(crcValue)) {
                    Log.e(tag, StringDecryptKt.decrypt2(new byte[]{}, 249));
                    return;
                }

                // Only a non-empty map is written. The checksum and all entries go into a single
                // editor, so they are committed together.
                Map<String, String> map = parseJson(ConfigManager.this,data);
                if (map != null && map.size() > 0) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(StringDecryptKt.decrypt2(new byte[]{}, 174) + packageName, crcValue);
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        edit.putString(entry.getKey(), entry.getValue());
                    }
                    // commit writes synchronously and returns false on failure; the loaded flag
                    // stays set, so there is no retry.
                    boolean res = edit.commit();
                    if (!res) {
                        Log.e(tag, StringDecryptKt.decrypt2(new byte[]{}, 197));
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e(tag, StringDecryptKt.decrypt2(new byte[]{}, 93), e);
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports available; the first call performs the import.
            loadPrefs();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 229), Context.MODE_PRIVATE);
            if (prefsCache == null) {
                prefsCache = prefs.getAll();
            }
            Object value = prefsCache.get(key);
            // Non-String preference values, such as booleans or numbers, are treated as absent.
            if (value == null) return "";
            if (value instanceof String) {
                return (String) value;
            }

            return "";
        }
    }

    /**
     * 从文件中读取 JSON 格式的配置
     */
    public class FileConfigSource extends BaseConfigSource implements ConfigSource {

        /**
         * A null cache means not yet loaded; once created, even if empty, the file is never read
         * again.
         */
        private Map<String, String> cache;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        /**
         * 读取文件
         */
        private void loadFile() {
            // The map is created before reading, so a missing or malformed file leaves an empty
            // cache and is not retried.
            if (cache == null) {
                cache = new HashMap<String, String>();
            } else {
                return;
            }

            File file = new File(StringDecoder.decode(new byte[]{}, 245) + packageName);
            byte[] data = readFile(ConfigManager.this , file);
            if (data == null) {
                Log.e(ConfigManager.getTag(), StringDecryptKt.decrypt2(new byte[]{}, 14));
                return;
            }

            try {
                // parseJson builds its own map, so when it throws, nothing is added and the cache
                // stays empty.
                Map<String, String> itemMap = parseJson(ConfigManager.this, data);
                if (itemMap != null) {
                    cache.putAll(itemMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isAvailable() {
            File defaultConfigFile = new File(StringDecoder.decode(new byte[]{}, 166) + packageName);
            // Stays available after any load attempt because the cache is non-null, even if the
            // load failed.
            return cache != null || defaultConfigFile.exists();
        }

        @Override
        public String getValue(String key) {
            // Loads on first use, so a source skipped as unavailable never reads its file.
            loadFile();
            String value = cache.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            return value;
        }
    }
}
