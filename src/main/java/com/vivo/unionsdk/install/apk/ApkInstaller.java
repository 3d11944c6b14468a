/*
 * Downloads a plugin APK, stores it under the app's files directory, checks it, and loads it
 * through PluginLoader, reporting each outcome to StabilityReporter2. loadAndInstall starts an
 * asynchronous download; its success callback copies the stream to a local file and calls
 * verifyApkFile on that file. verifyApkFile runs checks in a fixed order and returns a numeric
 * code. The codes are -1 for null arguments, 3 for an unparseable archive, 2 for a missing or zero
 * rule id, 4 for a digest mismatch, 5 for a failed plugin load, and 0 for success.
 */
package com.vivo.unionsdk.install.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.network.DataLoadCallback2;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.modules.update.check.request.ApkRequest;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ApkInstaller {

    public static int verifyApkFile(Context context, String path, ApkRequest apkInfoReq) {
        int ret = verifyApkFileInternal(context, path, apkInfoReq);
        return ret;
    }

    /**
     * Each check returns early, so later steps can assume the earlier ones passed; the plugin is
     * loaded only after both the rule id and the digest are accepted.
     */
    private static int verifyApkFileInternal(Context context, String path, ApkRequest apkInfoReq) {
        if (context == null || apkInfoReq == null) {
            LOG.d(StringDecryptKt.decrypt(new byte[]{}, 226), StringDecryptKt.decrypt(new byte[]{}, 43));
            return -1;
        }
        int ruleId = 0;
        try {
            // The archive is parsed without being installed; a null result means the file is not a
            // readable package and gives code 3.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 56));
                return 3;
            }

            // metaData is not null-checked; a missing bundle ends in the catch below
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Any exception here, including a null metadata bundle, is caught and leaves ruleId at
            // 0, so it ends in code 2 rather than propagating.
            Object ruleIdObj = applicationInfo.metaData.get(StringDecoder.decode(new byte[]{}, 105));
            if (ruleIdObj != null) {
                ruleId = Helpers.stringToInt(ruleIdObj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 39), StringDecryptKt.decrypt(new byte[]{}, 36), e);
            ruleId = 0;
        }
        // Zero counts as absent, so a package must declare a nonzero rule id to go further.
        if (ruleId == 0) {
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 45));
            return 2;
        }

        File apkFile = new File(path);
        // 对下载的 apk 包进行摘要验证，不相同则失败
        String digest = FileUtils.digest(apkFile, StringDecoder.decode(new byte[]{}, 130));
        // An empty expected or computed digest also fails, so a request without a digest never
        // passes; the comparison ignores case, so "AB12" matches "ab12".
        if (TextUtils.isEmpty(apkInfoReq.digest) || TextUtils.isEmpty(digest) || !apkInfoReq.digest.equalsIgnoreCase(digest)) {
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 184));
            return 4;
        }

        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.updateType = -1;
        // versionName receives a second digest of the same file rather than a version string, and
        // downloadUrl receives the local path handed to the loader.
        updateInfo.versionName = FileUtils.digest(apkFile, StringDecoder.decode(new byte[]{}, 140));
        updateInfo.packageName = apkInfoReq.packageName;
        updateInfo.versionCode = apkInfoReq.versionCode;
        updateInfo.ruleId = ruleId;
        updateInfo.downloadUrl = path;
        boolean loadRet = PluginLoader.loadPlugin(context, updateInfo);
        LOG.d(StringDecoder.decode(new byte[]{}, 169), StringDecryptKt.decrypt(new byte[]{}, 184) + loadRet);
        if (!loadRet) {
            return 5;
        }
        return 0;
    }

    /**
     * Returns as soon as the load is started; all results arrive later through the callbacks
     * below, so callers get no return value.
     */
    public static void loadAndInstall(final Context context, final ApkRequest apkRequest) {
        if (apkRequest == null) {
            LOG.d(StringDecryptKt.decrypt(new byte[]{}, 17), StringDecryptKt.decrypt(new byte[]{}, 116));
            return;
        }
        // remoteFile is only logged and plays no part in the download.
        String remoteFile = StringDecoder.decode(new byte[]{}, 67) + apkRequest.packageName;
        LOG.d(StringDecryptKt.decrypt(new byte[]{}, 98), remoteFile);
        DataLoader.load(apkRequest.downloadUrl, 1,
                null, new DataLoadCallback2() {
                    @Override
                    public void onDataLoaded(InputStream is) {
                        // This UpdateInfo is used to delete the plugin when verification fails,
                        // and its downloadUrl is set to the same local path that is verified.
                        UpdateInfo updateInfo = new UpdateInfo();
                        updateInfo.versionCode = apkRequest.versionCode;
                        updateInfo.packageName = apkRequest.packageName;
                        updateInfo.updateType = -1;
                        int versionCode = updateInfo.versionCode;
                        String verString = String.valueOf(versionCode);
                        StabilityReporter2.report(context, String.valueOf(updateInfo.versionCode));
                        // The path is derived from the package name alone, so repeated downloads
                        // of one package write to the same file.
                        String localFile = context.getFilesDir().getAbsolutePath()
                                + StringDecoder.decode(new byte[]{}, 153) + apkRequest.packageName;
                        updateInfo.downloadUrl = localFile;
                        boolean copyRet = FileUtils.copyToFile(is, new File(localFile), false);
                        if (copyRet) {
                            int ret = verifyApkFile(context, localFile, apkRequest);
                            if (ret != 0) {
                                LOG.e(StringDecryptKt.decrypt(new byte[]{}, 153), StringDecryptKt.decrypt(new byte[]{}, 224));
                                try {
                                    // Delete errors are caught so the failure report below is
                                    // still sent.
                                    PluginLoader.deletePlugin(context, updateInfo);
                                } catch (Exception e) {
                                    LOG.e(StringDecoder.decode(new byte[]{}, 115), StringDecryptKt.decrypt(new byte[]{}, 21));
                                }
                                // A status of 1 carries the verification code; for example, a
                                // digest mismatch is reported as (1, 4, version).
                                StabilityReporter2.report(context, 1, ret, verString);
                            } else {
                                LOG.d(StringDecoder.decode(new byte[]{}, 245), StringDecryptKt.decrypt(new byte[]{}, 204));
                                StabilityReporter2.report(context, 0, ret, verString);
                            }
                        } else {
                            // Copy failure uses code 1, which verifyApkFile never returns, so it
                            // stays distinguishable in reports.
                            StabilityReporter2.report(context, 1, 1, verString);
                            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 254));
                        }
                    }

                    @Override
                    public void onDataLoadFailed(LoadError error) {
                        // A failed download is only logged; unlike the other outcomes it sends no
                        // stability report.
                        LOG.e(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 177));
                    }
                }, null);
    }
}
