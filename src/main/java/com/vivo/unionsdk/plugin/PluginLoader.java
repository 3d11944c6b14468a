/*
 * Installs, loads and removes a downloaded plugin APK whose files sit under the app's files
 * directory in a folder keyed by the package name's hashCode. loadPlugin checks the file with
 * verifyPlugin, extracts its native libraries once, marks it silent and registers it with
 * PluginManager. createClassLoader reads the APK's meta-data into SdkInitializer config and builds
 * a PluginClassLoader over the APK, an optimized-code directory and a library directory.
 * deletePlugin removes both the folder and the APK file.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PluginLoader {
    public static boolean loadPlugin(Context context, UpdateInfo updateInfo) {
        if (!verifyPlugin(updateInfo)) {
            return false;
        }
        try {
            // A silent plugin has already been extracted and registered, so after verification it
            // is accepted without repeating that work.
            if (updateInfo.silent) {
                return true;
            }
            // hashCode can be negative, so the folder name may begin with a minus sign.
            String appDir = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 133) + updateInfo.packageName.hashCode();
            String abiLibDir = appDir + StringDecryptKt.decrypt(new byte[]{}, 198);
            NativeLibExtractor.extractNativeLibs(context, updateInfo.downloadUrl, abiLibDir);
            // Set only after extraction succeeds, so a failed extraction leaves the plugin
            // unmarked and the next call extracts again.
            updateInfo.silent = true;
            PluginManager.getInstance(context).register(updateInfo);
            return true;
        } catch (Exception e) {
            // Any exception from extraction or registration is passed to StabilityReporter and
            // becomes a false result instead of propagating.
            StabilityReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, UpdateInfo updateInfo) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(updateInfo.downloadUrl, PackageManager.GET_META_DATA);
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            Set<String> keys = metaData.keySet();
            for (String key : keys) {
                // Only non-empty keys with the expected prefix are copied; Bundle.getString
                // returns null for a non-string value, and that null is passed on to putConfig.
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecryptKt.decrypt(new byte[]{}, 36))) {
                    SdkInitializer.getInstance().putConfig(key, metaData.getString(key));
                }
            }
        }

        SdkInitializer.getInstance().putConfig(StringDecryptKt.decrypt(new byte[]{}, 153), updateInfo.downloadUrl);
        String appDir = context.getFilesDir().getAbsolutePath() + StringDecryptKt.decrypt(new byte[]{}, 141) + updateInfo.packageName.hashCode();
        String optJarDir = appDir + StringDecoder.decode(new byte[]{}, 167);
        String abiLibDir = appDir + StringDecryptKt.decrypt(new byte[]{}, 126);
        // Only the optimized-code directory is created here; the library directory is passed to
        // the class loader as it stands.
        new File(optJarDir).mkdirs();
        PluginClassLoader pluginClassLoader = new PluginClassLoader(updateInfo.downloadUrl, optJarDir, abiLibDir, Context.class.getClassLoader());
        pluginClassLoader.setParentLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    public static void deletePlugin(Context context, UpdateInfo updateInfo) {
        String appDir = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 100) + updateInfo.packageName.hashCode();
        FileUtils.delete(new File(appDir));
        FileUtils.delete(new File(updateInfo.downloadUrl));
    }

    private static boolean verifyPlugin(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            return false;
        }
        File pluginFile = new File(updateInfo.downloadUrl);
        // Only plugins with ruleId 1 and versionCode above 4771 can pass, e.g. 4771 is rejected
        // and 4772 goes on to the checks; all others log and return false.
        if (1 == updateInfo.ruleId && 4771 < updateInfo.versionCode) {
            String digest = FileUtils.digest(pluginFile, StringDecryptKt.decrypt(new byte[]{}, 176));
            // versionName carries the expected file digest; TextUtils.equals treats a null digest
            // as a mismatch unless versionName is also null.
            if(!TextUtils.equals(digest, updateInfo.versionName)) {
                LOG.e(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 40) + updateInfo.versionName + StringDecoder.decode(new byte[]{}, 8) + digest);
                return false;
            }
            String sha256 = Helpers.getSignatureSha256(updateInfo.downloadUrl);
            // The APK's signing certificate SHA-256 must equal one fixed value, so a file with the
            // right digest but another signer is still rejected.
            if (!StringDecoder.decode(new byte[]{}, 30).equals(sha256)) {
                LOG.e(StringDecryptKt.decrypt(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 146) + sha256);
                return false;
            }
            return true;
        }
        LOG.e(StringDecryptKt.decrypt(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 156));
        return false;
    }
}
