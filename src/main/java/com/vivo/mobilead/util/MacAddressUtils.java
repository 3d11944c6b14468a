/*
 * Looks up the device's network hardware address as a string, picking a strategy by Android API
 * level in getMacAddress. Below API 23 it asks WifiManager. From API 23 it runs a shell command
 * and keeps its last output line, falling back to reading a file. From API 24 it further falls
 * back to scanning NetworkInterface entries and then to cutting a line out of another command's
 * output. The helpers share only LOG_TAG and hold no other state, so they can be called in any
 * order; most exceptions are caught, logged and turned into empty or null results.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import com.vivo.mobilead.cache3.IoUtils;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class MacAddressUtils {

    /**
     * Tag used by the helpers' log calls; hasRequiredPermission also joins it to a decoded suffix
     * to form a tag.
     */
    private final static String LOG_TAG = StringDecryptKt.decrypt2(new byte[]{}, 144);

    /**
     * 通过 WifiManager 获取 mac 地址，获取失败时返回空字符串。
     */
    private static String getWifiMacAddress(Context context) {
        // Starts empty so that an exception, a missing WifiManager or missing connection info all
        // yield "".
        String macAddress = "";
        try {
            // The service lookup result is cast to WifiManager; a mismatched service throws
            // ClassCastException, which the catch below turns into "".
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 111));
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (null != info) {
                    macAddress = info.getMacAddress();
                }
            }
        } catch (Exception e) {
            Logger.logWarning(LOG_TAG, "" + e.getMessage());
        }
        return macAddress;
    }

    /**
     * 获取本地的 MAC：
     * 1、android版本小于6.0时通过 WifiManager 获取。
     * 2、6.0及以上、7.0以下时通过执行命令获取。
     * 3、7.0及以上时依次尝试执行命令、读取网络接口的硬件地址、从命令输出中截取。
     */
    public static String getMacAddress(Context context) {
        String MAC = null;
        // Branches by SDK_INT: for example 21 takes the WifiManager path, 23 takes the command
        // path, and 24 or higher takes the three-step fallback chain.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 36), StringDecryptKt.decrypt2(new byte[]{}, 250));
            MAC = MacAddressUtils.getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.logError(StringDecoder.decode(new byte[]{}, 19), StringDecryptKt.decrypt2(new byte[]{}, 94));
            MAC = MacAddressUtils.getMacFromProcess(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 12));
            // The command runs once here to test for emptiness and again below to get the value,
            // so the returned address comes from the second run.
            if (!TextUtils.isEmpty(MacAddressUtils.getMacFromProcess(context))) {
                Logger.logError(StringDecoder.decode(new byte[]{}, 117), StringDecryptKt.decrypt2(new byte[]{}, 212));
                MAC = MacAddressUtils.getMacFromProcess(context);
            } else if (!TextUtils.isEmpty(MacAddressUtils.getMacFromInterface())) {
                Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 192));
                MAC = MacAddressUtils.getMacFromInterface();
            } else {
                Logger.logError(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 204));
                MAC = MacAddressUtils.readMacFromCommand();
            }
        }
        return     MAC;
    }

    /**
     * 通过执行命令获取mac地址，结果为空时改为从文件读取
     */
    private static String getMacFromProcess(Context context) {
        // Below API 23 a non-empty WifiManager result wins; an empty one falls through to the
        // command path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String wifiMacAddress = getMacFromWifiService(context);
            if (!TextUtils.isEmpty(wifiMacAddress)) {
                return wifiMacAddress;
            }
        }
        String mac = "";
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;
        try {
            String line = "";
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 120));
            inputStreamReader = new InputStreamReader(process.getInputStream());
            lineNumberReader = new LineNumberReader(inputStreamReader);
            // Reads until end of output, overwriting mac with each trimmed line, so the last line
            // wins: output "a" then " b " gives "b".
            while (line != null) {
                line = lineNumberReader.readLine();
                if (line != null) {
                    mac = line.trim();
                }
            }
        } catch (Exception e) {
            Logger.logError(LOG_TAG, StringDecryptKt.decrypt2(new byte[]{}, 184) + e.toString());
        } finally {
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(lineNumberReader);
        }
        // The file fallback runs only when the command produced no output, failed, or its last
        // line was blank after trimming.
        if (TextUtils.isEmpty(mac)) {
            try {
                // Upper-cases the text and keeps its first 17 characters. readFileToString returns
                // "" on a read failure, so substring then throws StringIndexOutOfBoundsException,
                // the catch below logs it, and the empty mac is returned.
                String result = readFileToString(StringDecryptKt.decrypt2(new byte[]{}, 172)).toUpperCase().substring(0, 17);
                return     result;
            } catch (Exception e) {
                Logger.logError(LOG_TAG, StringDecryptKt.decrypt2(new byte[]{}, 168) + e.toString());
            }
        }
        return     mac;
    }

    /**
     * android 6.0 以下获取mac地址
     */
    private static String getMacFromWifiService(Context context) {
        try {
            // Without the permission the WifiManager is never queried and "" is returned.
            if (hasRequiredPermission(context)) {
                WifiManager wifiManager =
                        (WifiManager) context
                                .getApplicationContext()
                                .getSystemService(StringDecoder.decode(new byte[]{}, 175));
                // wifiManager is not null-checked; a null service causes a NullPointerException
                // that the catch turns into "".
                WifiInfo inf = wifiManager.getConnectionInfo();
                if (inf != null) {
                    return inf.getMacAddress();
                }
            }
        } catch (Exception e) {
            Logger.logError(LOG_TAG, StringDecryptKt.decrypt2(new byte[]{}, 61) + e.getMessage());
        }
        return "";
    }

    private static boolean hasRequiredPermission(Context context) {
        // checkCallingOrSelfPermission grants when either the calling process or this app holds
        // the permission.
        if (context.checkCallingOrSelfPermission(StringDecoder.decode(new byte[]{}, 183))
                == PackageManager.PERMISSION_GRANTED) {
            Logger.logError(LOG_TAG + StringDecoder.decode(new byte[]{}, 254), StringDecryptKt.decrypt2(new byte[]{}, 159));
            return true;
        }
        return false;
    }

    /**
     * android 7.0 及以上的兜底方式：从命令输出中截取mac地址
     */
    private static String readMacFromCommand() {

        String mac = runCommandForLine(StringDecryptKt.decrypt2(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 128));
        // null means no output line contained the needle (see runCommandForLine); it is mapped to
        // a decoded constant.
        if (mac == null) {
            return     StringDecoder.decode(new byte[]{}, 91);
        }
        if (mac.length() > 0) {
            if (mac.contains(StringDecryptKt.decrypt2(new byte[]{}, 187))) {
                // Keeps the text from six characters after the marker up to, but not including,
                // the last character: a marker at index 10 in a 30-character line gives
                // substring(16, 29).
                return     mac.substring(mac.indexOf(StringDecoder.decode(new byte[]{}, 24)) + 6, mac.length() - 1);
            }
        }

        return     mac;
    }

    /**
     * 寻找指定命令下满足需求的第一行，出错时返回已读取的内容
     */
    private static String runCommandForLine(String command, String needString) {
        BufferedReader reader = null;
        String result = "";

        InputStreamReader mReader = null;
        try {
            Process p = Runtime.getRuntime().exec(command);
            mReader = new InputStreamReader(p.getInputStream());
            reader = new BufferedReader(mReader);
            String line = "";
            // Lines before the match are concatenated into result with no separator; that text is
            // returned only if an exception interrupts reading.
            while ((line = reader.readLine()) != null) {
                if (line.contains(needString)) {
                    break;
                }
                result += line;
            }
            // Returns the first line containing needString, or null when the output ends without a
            // match.
            return line;
        } catch (Exception e) {
            Logger.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, 163) + e);
        }finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(mReader);
        }
        // Reached only after an exception, returning whatever lines were gathered before it.
        return result;
    }

    /**
     * 根据网络接口名称获取对应的 MAC 地址
     */
    private static String getMacFromInterface(){

        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : networkInterfaceList) {
                // Names are compared case-insensitively, and only the first matching interface is
                // used.
                if (nif.getName().equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 83))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // No hardware address gives null, the same result as no matching interface.
                    if (macBytes == null) {
                        return null;
                    }
                    StringBuilder resStrBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte is formatted with the decoded pattern; the trailing-character
                        // removal below relies on each formatted piece ending in one separator
                        // character.
                        resStrBuilder.append(String.format(StringDecryptKt.decrypt2(new byte[]{}, 106), b));
                    }

                    // 去掉末尾多出的分隔符
                    if (resStrBuilder.length() > 0) {
                        resStrBuilder.deleteCharAt(resStrBuilder.length() - 1);
                    }
                    return     resStrBuilder.toString();
                }
            }
        } catch (Exception ex) {
            Logger.logError(LOG_TAG, StringDecryptKt.decrypt2(new byte[]{}, 60) + ex );
        }
        // Also reached when getNetworkInterfaces returns null, because Collections.list then
        // throws a NullPointerException that is caught above.
        return null;
    }

    /**
     * An Exception while opening or reading is logged, the reader is closed and "" is returned;
     * any other Throwable closes the reader and is rethrown. Callers therefore see "" rather than
     * an Exception for a missing or unreadable file.
     */
    private static String readFileToString(String fileName) throws Exception {

        StringBuilder sb = new StringBuilder();
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(fileName);
            sb.append(readAllText(fileReader));
        } catch (Exception e) {
            Logger.logError(LOG_TAG, StringDecryptKt.decrypt2(new byte[]{}, 69) + e.getMessage());
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception closeException) {
                    Logger.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 254) + closeException.getMessage());
                }
            }
            return     "";
        } catch (Throwable t) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception closeException) {
                    Logger.logError(LOG_TAG, StringDecryptKt.decrypt2(new byte[]{}, 215) + closeException.getMessage());
                }
            }
            throw t;
        }
        // fileReader is non-null here because reaching this point means the constructor succeeded.
        try {
            fileReader.close();
        } catch (Exception e) {
            Logger.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 186) + e.getMessage());
        }
        return     sb.toString();
    }

    private static String readAllText(Reader reader) throws Exception {

        StringBuilder sb = new StringBuilder();
        // Text is read in 4096-character chunks until the stream is exhausted.
        char[] buffer = new char[4096];


        int count = reader.read(buffer);
        // read returns -1 at end of stream, which ends the loop; a zero-count read appends nothing
        // and reads again.
        while (count >= 0) {
            sb.append(buffer, 0, count);
            count = reader.read(buffer);
        }
        return     sb.toString();
    }
}
