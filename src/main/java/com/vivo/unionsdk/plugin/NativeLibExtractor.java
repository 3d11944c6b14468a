/*
 * Copies the native libraries for one ABI out of an APK into a target directory. The ABI list
 * comes from the host app's own APK entries intersected with the device's supported ABIs, in the
 * device's preference order. Each ABI is tried against the given APK until one extraction reports
 * success. Entry scanning relies on the archive listing names in sorted order.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class NativeLibExtractor {
    public static void extractNativeLibs(Context context, String apkPath, String targetDir) throws IOException {
        File targetDirFile = new File(targetDir);
        // The mkdirs result is not checked, so a directory that already exists is accepted.
        targetDirFile.mkdirs();
        extractAbiLibs(apkPath, targetDirFile, findSupportedAbis(context));
    }

    /**
     * Stops at the first ABI whose extraction returns true, so ABIs earlier in the list take
     * priority; if none succeeds, nothing is logged and no error is raised.
     */
    private static void extractAbiLibs(String apkPath, File targetDirFile, ArrayList<String> libs) throws IOException {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            for (String abi : libs) {
                if (extractAbiEntries(zipFile, abi, targetDirFile)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 83) + abi);
                    break;
                }
            }
        }
    }

    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        ArrayList<String> apkAbis = new ArrayList<>();
        // ABIs are read from the running app's own APK, not from apkPath; a name counts only with
        // the expected prefix and suffix and exactly three split parts, whose middle part is the
        // ABI, each kept once.
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(StringDecoder.decode(new byte[]{}, 255)) && name.endsWith(StringDecryptKt.decrypt(new byte[]{}, 44))) {
                    String[] parts = name.split(StringDecoder.decode(new byte[]{}, 73));
                    if (parts.length == 3 && !apkAbis.contains(parts[1])) {
                        apkAbis.add(parts[1]);
                    }
                }
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 209) + apkAbis);

        ArrayList<String> devAbis = new ArrayList<>();
        // SUPPORTED_ABIS exists from API 21 and is ordered by preference; older devices report at
        // most two ABIs through CPU_ABI and CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            devAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            devAbis.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                devAbis.add(Build.CPU_ABI2);
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 0), StringDecryptKt.decrypt(new byte[]{}, 191) + devAbis);

        ArrayList<String> supportedAbis = new ArrayList<>();
        for (String abi : devAbis) {
            if (apkAbis.contains(abi)) {
                supportedAbis.add(abi);
            }
        }
        // A fixed fallback ABI keeps the list non-empty, so extractAbiLibs always tries at least
        // one.
        if (supportedAbis.isEmpty()) {
            supportedAbis.add(StringDecryptKt.decrypt(new byte[]{}, 188));
        }

        LOG.d(StringDecryptKt.decrypt(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 201) + supportedAbis);
        return supportedAbis;
    }

    private static boolean extractAbiEntries(ZipFile zipFile, String abi, File targetDirFile) throws IOException {
        LOG.d(StringDecryptKt.decrypt(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 190) + abi);
        byte[] buffer = null;
        String soLibPrefix = StringDecryptKt.decrypt(new byte[]{}, 117) + abi + StringDecryptKt.decrypt(new byte[]{}, 241);
        boolean hasData = false;
        boolean hasCopy = false;

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // Assumes entries sorted by name: names below 'l' are skipped and the first name above
            // 'l' ends the scan, e.g. for 'classes.dex', the library entries, then 'res/a.xml',
            // the scan stops at 'res/a.xml'.
            if (name.charAt(0) < 'l') {
                continue;
            }
            if (name.charAt(0) > 'l') {
                break;
            }
            // Until one entry with the required prefix is seen, other 'l' entries are skipped;
            // after that, every 'l' entry is tested against the suffix and the ABI-specific
            // prefix.
            if (!hasData && !name.startsWith(StringDecryptKt.decrypt(new byte[]{}, 187))) {
                continue;
            }
            hasData = true;
            if (name.endsWith(StringDecoder.decode(new byte[]{}, 179)) && name.startsWith(soLibPrefix)) {
                //延时分配buffer
                if (buffer == null) {
                    // Only the first match takes this branch, so hasCopy records that this ABI
                    // yielded at least one library.
                    buffer = new byte[8 * 1024];
                    hasCopy = true;
                    LOG.d(StringDecryptKt.decrypt(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 65) + abi);
                }
                // Directory parts are dropped, so libraries land flat in the target directory and
                // two entries with the same file name map to one target file.
                String fileName = name.substring(name.lastIndexOf('/') + 1);
                File targetFile = new File(targetDirFile, fileName);
                LOG.d(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 245) + entry.getName() + StringDecoder.decode(new byte[]{}, 63) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(entry), targetFile, true);
            }
        }
        // An APK with no entry passing the prefix gate counts as success, so extractAbiLibs stops
        // after the first ABI instead of trying the rest; otherwise the result says whether this
        // ABI yielded any library.
        if (!hasData) {
            LOG.d(StringDecryptKt.decrypt(new byte[]{}, 171), StringDecryptKt.decrypt(new byte[]{}, 190));
            return true;
        }
        return hasCopy;
    }

}
