/*
 * Keeps one device identifier in several independent stores and reads it back from them. Each
 * store implements IdSource: SyncStoreBase wraps its subclass's write and readLocal in a
 * read-write lock, PrefsStoreBase maps them onto a private SharedPreferences file, and
 * FileStoreBase maps them onto files under the external storage root. The singleton's init builds
 * six stores from its two arguments. After that, writeAll pushes a value into the settings and
 * external-file stores, while getCombinedId and fillInfo read the stores back. The stores catch
 * their exceptions and report failure as an empty or null result rather than throwing.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.PayloadCodec;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ad.util.text.ByteStringDecoder;
import ad.util.text.StringDecoder;

/**
 * 设备ID提供者实现类（多存储机制）
 */
public class DeviceIdProvider2 {
    private static DeviceIdProvider2 instance;
    /**
     * Shared empty result that the stores and getters return when no value can be read; callers
     * test for it with TextUtils.isEmpty.
     */
    private static String emptyValue = "";

    // 设备ID存储接口
    public interface IdSource {
        String get();
        void set(String value);
    }

    /**
     * 同步存储基类
     */
    public static abstract class SyncStoreBase implements IdSource {
        /**
         * Fair lock, so waiting readers and writers are served in arrival order and a pending set
         * is not starved by repeated get calls. Each store instance owns its own lock, so it
         * orders access to that instance only, not to the prefs file or external file behind it.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        /**
         * Private, so only classes nested in DeviceIdProvider2 can subclass it.
         */
        private SyncStoreBase() {
        }

        @Override
        public void set(String value) {
            // Null or empty values are dropped before the lock is taken, so set can never replace
            // a stored ID with an empty one.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // Blocks until the write lock is free. Exceptions from write are swallowed, and
                // the lock is released in finally.
                lock.writeLock().lock();
                write(value);
            } catch (Exception e) {}
            finally {
                lock.writeLock().unlock();
            }
        }

        @Override
        public final String get() {
            try {
                // Waits at most 50 ms for the read lock; if a writer holds it longer, the caller
                // gets emptyValue instead of blocking.
                if (lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return readLocal();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
                return DeviceIdProvider2.emptyValue;
            } catch (Exception e) {
                return DeviceIdProvider2.emptyValue;
            }
        }

        /**
         * Subclass hook run under the write lock; it only ever receives non-empty values.
         */
        public abstract void write(String value);

        /**
         * Subclass hook run under the read lock; get returns its result unchanged, including null.
         */
        public abstract String readLocal();
    }

    /**
     * Preferences存储基类
     */
    public static abstract class PrefsStoreBase extends SyncStoreBase {
        private PrefsStoreBase() {
        }

        /**
         * Returns null while no application context is stored, which makes write a no-op and makes
         * readLocal return null. Mode 0 is Context.MODE_PRIVATE.
         */
        private static SharedPreferences openPrefs(String prefName) {
            Context context = AppContextHolder.context;
            return context == null ? null : context.getSharedPreferences(prefName, 0);
        }

        @Override
        public final void write(String value) {
            SharedPreferences prefs = null;
            try {
                String prefName = getPrefsName();
                String prefKey = getPrefsKey();
                // The file name and the key both come from the subclass and may be empty, for
                // example when SettingsStore could not build its name; nothing is written then.
                if (TextUtils.isEmpty(prefName) || TextUtils.isEmpty(prefKey)) {
                    return;
                }
                prefs = openPrefs(prefName);
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(prefKey, value);
                // apply updates the in-memory prefs immediately and persists them to disk
                // asynchronously, so a later readLocal sees the new value even before the disk
                // write finishes.
                editor.apply();
            } catch (Exception e) {}
        }

        @Override
        public String readLocal() {
            SharedPreferences prefs = null;
            try {
                String prefName = getPrefsName();
                String prefKey = getPrefsKey();
                // A missing name or key gives null, a missing context gives null, an absent key
                // gives emptyValue, and any exception gives emptyValue; callers treat both null
                // and empty as no value.
                if (!TextUtils.isEmpty(prefName) && !TextUtils.isEmpty(prefKey)) {
                    prefs = openPrefs(prefName);
                    return prefs == null ? null : prefs.getString(prefKey, DeviceIdProvider2.emptyValue);
                } else {
                    return null;
                }
            } catch (Exception e) {
                return DeviceIdProvider2.emptyValue;
            }
        }

        /**
         * Name of the SharedPreferences file; subclasses may compute it on every call.
         */
        public abstract String getPrefsName();
        public abstract String getPrefsKey();
    }

    // 包名相关的Preferences存储
    private DeviceIdProvider2.IdSource settingsSource;

    // 外部文件存储
    private DeviceIdProvider2.IdSource externalFileSource;

    // Preferences Key存储
    private DeviceIdProvider2.IdSource prefsKeySource;

    // 默认文件存储
    private DeviceIdProvider2.IdSource defaultFileSource;

    // 包级Preferences存储
    private DeviceIdProvider2.IdSource packageIdSource;

    // 多路径文件存储
    private DeviceIdProvider2.IdSource multiFileSource;

    /**
     * 私有构造函数
     */
    private DeviceIdProvider2() {
    }

    /**
     * 获取单例实例
     */
    public static DeviceIdProvider2 getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (DeviceIdProvider2.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider2();
                }
            }
        }
        return instance;
    }

    /**
     * 从多个存储源中获取第一个非空值
     */
    private static String firstNonEmpty(List<DeviceIdProvider2.IdSource> idSources) {
        // Returns the first non-empty result in list order, skipping any source that throws; if no
        // source yields a value, the result is an empty string.
        Iterator<DeviceIdProvider2.IdSource> iterator = idSources.iterator();
        while (iterator.hasNext()) {
            DeviceIdProvider2.IdSource idSource = iterator.next();
            try {
                String value = idSource.get();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable th) {}
        }
        return "";
    }

    /**
     * 填充信息到设备ID信息对象
     */
    public final void fillInfo(DeviceIdInfo deviceIdInfo) {
        // init must have run first, because these fields are read without null checks. The
        // combined ID is read from the sources again rather than taken from the values set just
        // above.
        deviceIdInfo.setSettingsId(settingsSource.get());
        deviceIdInfo.setExternalId(externalFileSource.get());
        deviceIdInfo.setPrefsId(prefsKeySource.get());
        deviceIdInfo.setDefaultId(defaultFileSource.get());
        deviceIdInfo.setPackageId(packageIdSource.get());
        deviceIdInfo.setMultiId(multiFileSource.get());
        deviceIdInfo.setCombinedId(getCombinedId());
    }

    /**
     * 写入包名相关存储和外部文件存储
     */
    public final void writeAll(String idValue) {
        // Only the settings prefs and the external files are written; this class never writes the
        // other four stores.
        if (settingsSource != null) {
            settingsSource.set(idValue);
        }
        if (externalFileSource != null) {
            externalFileSource.set(idValue);
        }
    }

    /**
     * 初始化设备ID存储
     */
    public final synchronized void init(String externalId, String innerKey) {
        // Each call replaces the stores in this order. If a constructor throws, the stores built
        // before it are kept and the rest keep their earlier values, which are null on a first
        // call.
        try {
            this.settingsSource = new SettingsStore(innerKey);
            this.externalFileSource = new ExternalFileStore(innerKey, externalId);
            this.prefsKeySource = new PrefsKeySource();
            this.defaultFileSource = new DeviceIdProvider2.DefaultFileStore();
            this.packageIdSource = new PackageIdStore();
            this.multiFileSource = new DeviceIdProvider2.MultiPathFileStore(externalId);
        } catch (Exception e) {}
    }

    /**
     * 获取外部存储ID
     */
    public final synchronized String getExternalId() {
        // Returns emptyValue before init; after init it returns the encoded form written by
        // ExternalFileStore.set.
        return this.externalFileSource == null ? DeviceIdProvider2.emptyValue : this.externalFileSource.get();
    }

    /**
     * 获取组合ID（按顺序取第一个非空值）
     */
    public final synchronized String getCombinedId() {
        // Priority order is settings prefs, then package prefs, then the prefs-key store; file
        // stores are not consulted. For example, if the settings store reads empty or its lock
        // wait times out, but the package store holds a value, that value is returned.
        List<DeviceIdProvider2.IdSource> idSources = new ArrayList();
        if (settingsSource != null) {
            idSources.add(settingsSource);
        }
        if (packageIdSource != null) {
            idSources.add(packageIdSource);
        }
        if (prefsKeySource != null) {
            idSources.add(prefsKeySource);
        }
        Iterator<DeviceIdProvider2.IdSource> iterator = idSources.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next().get();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return DeviceIdProvider2.emptyValue;
    }

    /**
     * 获取包名相关存储ID
     */
    public final synchronized String getSettingsId() {
        return this.settingsSource == null ? DeviceIdProvider2.emptyValue : this.settingsSource.get();
    }

    /**
     * 固定名称的Preferences存储
     */
    public static final class FixedPrefsStore extends DeviceIdProvider2.PrefsStoreBase {
        /**
         * Both strings are computed once, when the class loads, and reused by every instance.
         */
        private static final String prefsName = TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 97));
        private static final String prefsKey = TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 220));

        public FixedPrefsStore() {
        }

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return prefsKey;
        }
    }

    /**
     * 由传入键与包名生成名称的Preferences存储
     */
    public static final class SettingsStore extends DeviceIdProvider2.PrefsStoreBase {
        /**
         * Encoded form of innerKey, a separator and the package name, used both as the prefs file
         * name and as the key inside it. It stays null if no context is set or encoding throws,
         * and then the store neither writes nor reads.
         */
        private String value;

        public SettingsStore(String innerKey) {
            Context context = AppContextHolder.context;
            // The name is fixed at construction, so AppContextHolder.context must be set before
            // init builds this store; a context set later does not help.
            if (context != null) {
                try {
                    String key = innerKey + StringDecoder.decrypt(new byte[]{}, 85) + context.getPackageName();
                    this.value = PayloadCodec.encodeText(key);
                } catch (Exception e) {}
            }
        }

        @Override
        public final String getPrefsName() {
            return this.value;
        }

        @Override
        public final String getPrefsKey() {
            return this.value;
        }
    }

    /**
     * Preferences Key存储
     */
    public static final class PrefsKeySource extends DeviceIdProvider2.PrefsStoreBase {
        private PrefsKeySource() {
        }

        @Override
        public final String getPrefsName() {
            // Name and key are decoded again on every call, unlike FixedPrefsStore, which caches
            // them in static fields.
            return TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 248));
        }

        @Override
        public final String getPrefsKey() {
            return TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 79));
        }
    }

    /**
     * 默认文件存储
     */
    public static final class DefaultFileStore extends FileStoreBase {
        private static final String pathName = TextCodec.decodeString(ByteStringDecoder.decrypt(new byte[]{}, 103));

        /**
         * Single relative path, resolved against the external storage root by FileStoreBase on
         * each read and write.
         */
        private List<String> paths = new ArrayList();

        public DefaultFileStore() {
            paths.add(pathName);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    /**
     * 包级Preferences存储
     */
    public static final class PackageIdStore extends PrefsStoreBase {
        private static final String suffix = TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 76));

        private PackageIdStore() {
        }

        @Override
        public final String getPrefsName() {
            // The name is recomputed on each call from the current package name, so this store
            // starts working as soon as a context is set, unlike SettingsStore.
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            String key = context.getPackageName() + suffix;
            return PayloadCodec.encodeText(key);
        }

        @Override
        public final String getPrefsKey() {
            // The same encoded string serves as both the file name and the key.
            return getPrefsName();
        }

        @Override
        public final String readLocal() {
            String encodedValue = super.readLocal();

            // Non-empty stored text is passed through SMSDK.xx6, with the prefs name as its second
            // argument, before being returned; an empty stored value skips that call and yields
            // emptyValue.
            return TextUtils.isEmpty(encodedValue) ? DeviceIdProvider2.emptyValue : SMSDK.xx6(encodedValue, getPrefsName());
        }
    }

    /**
     * 外部存储文件基类
     */
    public static abstract class FileStoreBase extends SyncStoreBase {
        private FileStoreBase() {
        }

        /**
         * Primary external storage directory of the platform; each relative path from getPaths is
         * appended to it with File.separator.
         */
        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public final void write(String value) {
            try {
                // Two gates run first: a PayloadCodec.hasContent check and the disabled-feature
                // set from VivoAntiFraud.option. If either one blocks, nothing is written.
                if (!PayloadCodec.hasContent(ByteStringDecoder.decrypt(new byte[]{}, 216))) {
                    return;
                }
                Set<String> disabledItems = VivoAntiFraud.option.getDisabledFeatures();
                if (disabledItems != null && disabledItems.contains(TextCodec.decodeString(ByteStringDecoder.decrypt(new byte[]{}, 60)))) {
                    return;
                }
                List<String> paths = getPaths();
                // A store without paths writes nothing.
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String storageRoot = getStorageRoot();
                Iterator<String> iterator = paths.iterator();

                // The outer loop runs only once: after the inner loop has visited every path, the
                // method returns.
                while (true) {
                    while (iterator.hasNext()) {
                        String relativePath = iterator.next();
                        String fullPath = storageRoot + File.separator + relativePath;
                        File file = new File(fullPath);
                        try {
                            // Existing files are left untouched, so the first value written to a
                            // path stays there and later set calls do not replace it. Each path is
                            // handled on its own, so a failure on one path does not stop the
                            // others.
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                                // 先写入临时文件，再重命名为目标文件
                                String tempPath = file.getPath() + StringDecoder.decrypt(new byte[]{}, 240);
                                File tempFile = new File(tempPath);
                                FileWriter writer = null;
                                try {
                                    // An empty value raises an IOException that is caught for this
                                    // path alone, before any temp file is opened.
                                    if (!TextCodec.isNullOrEmpty(value)) {
                                        writer = new FileWriter(tempFile);
                                        writer.write(value);
                                    } else {
                                        throw new IOException(ByteStringDecoder.decrypt(new byte[]{100, 13, 97, 4, 36, 75, 57, 25, 123, 2, 118, 19, 96, 64, 37, 72, 56, 76, 53}, 2));
                                    }
                                } catch (Throwable t) {
                                    if (writer != null) {
                                        writer.close();
                                    }
                                    throw t;
                                }
                                writer.close();
                                // The boolean result of renameTo is ignored. If the rename fails,
                                // the target still does not exist, so a later write tries that
                                // path again.
                                tempFile.renameTo(file);
                            }
                        } catch (Exception e) {}
                    }
                    return;
                }
            } catch (Exception e) {}
        }

        @Override
        public String readLocal() {
            try {
                // Same two gates as write, except that a failed content check returns null while a
                // disabled feature returns emptyValue.
                if (!PayloadCodec.hasContent(StringDecoder.decrypt(new byte[]{101, 82, 100, 122, 65, 87, 52, 72, 89, 48, 48, 57, 87, 67, 112, 72, 76, 108, 48, 117, 82, 121, 104, 71, 97, 68, 112, 47, 80, 110, 111, 108, 89, 68, 104, 115, 75, 88, 115, 49, 100, 68, 104, 110, 78, 71, 65, 118, 102, 84, 120, 55, 80, 103, 61, 61, 10}, 24))) {
                    return null;
                }
                Set<String> disabledItems = VivoAntiFraud.option.getDisabledFeatures();
                if (disabledItems != null && disabledItems.contains(TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 100)))) {
                    return DeviceIdProvider2.emptyValue;
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String storageRoot = getStorageRoot();
                Iterator<String> iterator = paths.iterator();
                // Paths are tried in list order and the first existing file wins, with its content
                // read by PayloadCodec.readFile. A file that exists but throws while being read is
                // skipped, and if no file exists the result is emptyValue.
                while (iterator.hasNext()) {
                    String relativePath = iterator.next();
                    String fullPath = storageRoot + File.separator + relativePath;
                    File file = new File(fullPath);

                    try {
                        if (file.exists()) {
                            return PayloadCodec.readFile(file);
                        }
                    } catch (Exception e) {}
                }
                return DeviceIdProvider2.emptyValue;
            } catch (Exception e) {
                return DeviceIdProvider2.emptyValue;
            }
        }
    }

    /**
     * 多路径文件存储
     */
    public static final class MultiPathFileStore extends DeviceIdProvider2.FileStoreBase {
        private static final String dirName;
        private static final String[] roots;
        private String fileName;
        private List<String> paths;

        static {
            dirName = TextCodec.decodeString(ByteStringDecoder.decrypt(new byte[]{}, 237));
            // Five root prefixes, one for each location where a copy of the file is kept.
            roots = new String[]{"", TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 5)), TextCodec.decodeString(ByteStringDecoder.decrypt(new byte[]{}, 213)), TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 49)), TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 154))};
        }

        public MultiPathFileStore(String externalId) {
            // Combines dirName with externalId, so each externalId maps to its own file name; the
            // same string is the second argument to SMSDK.xx6 on read.
            this.fileName = dirName + externalId;
            this.paths = new ArrayList();
            String[] roots = MultiPathFileStore.roots;

            // The bound of 5 matches the five entries of roots. Each path is root plus separator
            // plus fileName, so a read returns the copy under the first root that has one.
            for (int i = 0; i < 5; ++i) {
                this.paths.add(roots[i] + File.separator + this.fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        @Override
        public final String readLocal() {
            String encodedValue = super.readLocal();
            // Like PackageIdStore, non-empty file content is passed through SMSDK.xx6, but here
            // the second argument is fileName rather than a prefs name.
            return TextUtils.isEmpty(encodedValue) ? DeviceIdProvider2.emptyValue : SMSDK.xx6(encodedValue, this.fileName);
        }
    }

    /**
     * 外部文件存储
     */
    public static final class ExternalFileStore extends DeviceIdProvider2.FileStoreBase {
        private static final String baseDir;
        private static final String[] roots;
        private String filePath;
        private List<String> paths;

        static {
            baseDir = TextCodec.decodeString(StringDecoder.decrypt(new byte[]{}, 87));
            roots = new String[]{};
        }

        /**
         * init passes innerKey as filePath; set prefixes every stored value with it.
         */
        public ExternalFileStore(String filePath, String externalId) {
            this.filePath = filePath;
            String fileName = baseDir + externalId;
            this.paths = new ArrayList();
            String[] roots = ExternalFileStore.roots;

            // Adds one relative path per entry in roots, each ending in baseDir followed by
            // externalId.
            for (int i = 0; i < roots.length; ++i) {
                this.paths.add(roots[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        @Override
        public final void set(String value) {
            try {
                // The stored value is filePath, a separator and the given value, encoded by
                // PayloadCodec.encodeBytes from its default-charset bytes; an IOException during
                // encoding drops the write. readLocal is not overridden here, so reads return this
                // encoded form unchanged.
                String fullValue = this.filePath + StringDecoder.decrypt(new byte[]{}, 53) + value;
                value = PayloadCodec.encodeBytes(fullValue.getBytes());
                super.set(value);
            } catch (IOException e) {}
        }
    }
}
