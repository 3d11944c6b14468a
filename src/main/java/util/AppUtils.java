/*
 * Exit helpers, a network check and integer config flags. readIntConfig reads the runtime's
 * XmlMap. When that is null, it builds one from element text that readXmlValue pulls from an XML
 * file in the app's files directory. isFlagSet counts any value above zero as set, and each
 * loadFlag method checks one decoded key and logs the result. exitApp runs the optional callback
 * and then killApp, which removes the app's tasks, kills its other processes, finishes the
 * activity and ends the current process.
 */
package util;

import android.app.Activity;
import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.config.remote.XmlMap;
import app.config.context.SdkRuntime;
import ad.util.log.Logger;
import callback.ExitCallback;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppUtils {

    private static final String DEFAULT_KEY = null;

    /**
     * Removes all app tasks, kills the other processes of the app, finishes the activity
     * and finally kills the current process.
     */
    public static void killApp(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 72));
        // AppTask exists only from API 21; on older devices the tasks are left for the process
        // kills below to end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask task : appTaskList) {
                    Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 119), StringDecoder.ooOoO(new byte[]{}, 253) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 163), StringDecryptKt.decrypt2(new byte[]{}, 175) + appProcess.processName);
            // Skipping the caller's own pid keeps the current process alive until the activity has
            // been finished below.
            if (appProcess.pid != android.os.Process.myPid()) {
                Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 231), StringDecoder.ooOoO(new byte[]{}, 18) + appProcess.processName);
                android.os.Process.killProcess(appProcess.pid);
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Kills the current process; System.exit(0) follows as a second way of ending the VM.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * True only when readIntConfig returns more than zero, so a missing or non-numeric value gives
     * false.
     */
    public static boolean loadFlagA() {
        boolean loadFlag = isFlagSet(StringDecoder.ooOoO(new byte[]{}, 168));
        Logger.debug(StringDecoder.ooOoO(new byte[]{}, 168), StringDecryptKt.decrypt2(new byte[]{}, 85) + loadFlag);
        return loadFlag;
    }

    /**
     * Returns false for a null activity or when there is no active network; otherwise it reports
     * whether the active network is available.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 141));
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * An interrupt is printed and swallowed; because Thread.sleep clears the interrupt flag when
     * it throws, the caller returns early with no sign of the interrupt.
     */
    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero, negative values and the -1 that marks a missing or bad value all count as unset.
     */
    private static boolean isFlagSet(String str) {
        return readIntConfig(str) > 0;
    }

    /**
     * Reads the text of the first element with the given tag from an XML file in the app's files directory.
     * Returns null when the file, the element or the text cannot be read.
     */
    private static String readXmlValue(String key) {
        // The file name is decoded at runtime and resolved under getFilesDir.
        String path = SdkRuntime.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + StringDecryptKt.decrypt2(new byte[]{}, 181);
        File xmlFile = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String val = null;
        try {
            // Any failure here, such as a missing file or a parse error, is caught and leaves val
            // null.
            FileInputStream fis = new FileInputStream(xmlFile);
            Document document = factory.newDocumentBuilder().parse(fis);
            Element rootElement = document.getDocumentElement();
            NodeList elementList = rootElement.getElementsByTagName(key);

            // Only the first matching element is used; item(0) returns null when no element
            // matches.
            Node node = elementList.item(0);
            if (node != null) {
                val = ((Element) node).getTextContent();
            }
        } catch (Exception e) {

        }
        return val;
    }

    /**
     * The callback runs first because killApp ends the process and nothing after it is reached.
     */
    public static void exitApp(Activity activity, ExitCallback exitCallback) {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        killApp(activity);
    }

    /**
     * Works like loadFlagA, with another decoded key.
     */
    public static boolean loadFlagB() {
        boolean loadFlag = isFlagSet(StringDecoder.ooOoO(new byte[]{}, 228));
        Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 145), StringDecryptKt.decrypt2(new byte[]{}, 22) + loadFlag);
        return loadFlag;
    }

    /**
     * Returns the integer config value for the key, or -1 when it is missing or not a number.
     */
    public static int readIntConfig(String key) {
        // The runtime config wins; the file is read only when the runtime holds no config.
        XmlMap xmlMap = SdkRuntime.getInstance().getConfig();
        if (xmlMap == null) {
            // The element's text is itself XML and is parsed into an XmlMap; empty or missing text
            // leaves xmlMap null, so the method returns -1.
            String xml = readXmlValue(StringDecryptKt.decrypt2(new byte[]{}, 204));
            if (xml != null && xml.length() > 0) {
                xmlMap = XmlMap.fromXml(xml);
            }
        }
        if (xmlMap != null) {
            String val = xmlMap.valueOr(key, "");
            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 35), StringDecryptKt.decrypt2(new byte[]{}, 18) + key + StringDecryptKt.decrypt2(new byte[]{}, 102) + val);
            // An empty value gives -1; for example "3" gives 3 and isFlagSet true, while "0" gives
            // 0 and isFlagSet false.
            if (TextUtils.isEmpty(val)) {
                return -1;
            }
            try {
                // A non-numeric value such as "abc" throws, is caught and falls through to -1.
                int result = Integer.parseInt(val);
                return result;
            } catch (Exception e) {

            }
        }
        return -1;
    }

    /**
     * Works like loadFlagA, with another decoded key.
     */
    public static boolean loadFlagC() {
        boolean loadFlag = isFlagSet(StringDecoder.ooOoO(new byte[]{}, 179));
        Logger.debug(StringDecoder.ooOoO(new byte[]{}, 77), StringDecoder.ooOoO(new byte[]{}, 16) + loadFlag);
        return loadFlag;
    }

    /**
     * Works like loadFlagA, with another decoded key.
     */
    public static boolean loadFlagD() {
        boolean loadFlag = isFlagSet(StringDecoder.ooOoO(new byte[]{}, 247));
        Logger.debug(StringDecoder.ooOoO(new byte[]{}, 151), StringDecryptKt.decrypt2(new byte[]{}, 134) + loadFlag);
        return loadFlag;
    }

}
