/*
 * Builds error reports as JSON strings from one process-wide instance. The constructor copies the
 * shared option object once, so later changes to it are not seen. reportError gathers build info,
 * option IDs, device IDs and a trimmed stack trace into a ReportInfo. It encodes that with
 * PayloadCodec and wraps it in an outer JSON object. buildBaseInfo fills the same fields apart
 * from the stack trace, with different type, name and version strings.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider2;
import com.vivo.mobilead.antifraud.codec.PayloadCodec;

import java.io.PrintWriter;
import java.io.StringWriter;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public final class AntiFraudReporter {

    private AntiFraudReporter() {
        vivoOption = VivoAntiFraud.option;
    }

    /**
     * The holder class delays creating the instance until first access, and JVM class
     * initialisation runs that creation once across threads.
     */
    public static final class SingletonHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter();

        private SingletonHolder() {}

        public static AntiFraudReporter getInstance() {
            return INSTANCE;
        }
    }

    public static AntiFraudReporter getInstance() {
        return AntiFraudReporter.SingletonHolder.getInstance();
    }

    private ReportInfo buildBaseInfo() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setType(StringDecoder.decode(new byte[]{}, 190));
        reportInfo.setSdkName(StringDecryptKt.decrypt2(new byte[]{}, 234));
        reportInfo.setSdkVersion(StringDecoder.decode(new byte[]{}, 24));

        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);

        // Media and app IDs stay unset when no option was configured.
        if (vivoOption != null) {
            reportInfo.setMediaId(vivoOption.getMediaId());
            reportInfo.setAppId(vivoOption.getAppId());
        }

        reportInfo.setSettingsId(DeviceIdProvider2.getInstance().getSettingsId());
        reportInfo.setExternalId(DeviceIdProvider2.getInstance().getExternalId());
        reportInfo.setCombinedId(DeviceIdProvider2.getInstance().getCombinedId());

        return reportInfo;
    }

    /**
     * Prints the throwable and each of its causes into one string, then keeps the first 4096
     * characters (a 5000-character dump keeps 4096). Null input, or any failure while printing,
     * gives an empty string.
     */
    private static String stackTraceToString(Throwable t) {
        if (t == null) return "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            for (Throwable c = t; c != null; c = c.getCause()) {
                c.printStackTrace(pw);
            }
            pw.close();
            String s = sw.toString();
            return s.length() > 4096 ? s.substring(0, 4096) : s;
        } catch (Exception e) {
            return "";
        }
    }


    private VivoAntiFraud.VivoOption vivoOption;

    /**
     * Any Throwable raised while building the report is caught and its toString returned, so the
     * caller gets a string either way.
     */
    public final String reportError(Throwable t) {
        try {
            ReportInfo base = new ReportInfo();

            base.setType(StringDecryptKt.decrypt2(new byte[]{}, 218));
            base.setSdkName(StringDecoder.decode(new byte[]{}, 121));
            base.setSdkVersion(StringDecoder.decode(new byte[]{}, 88));

            base.setOsVersion(Build.VERSION.RELEASE);
            base.setModel(Build.MODEL);

            if (vivoOption != null) {
                base.setMediaId(vivoOption.getMediaId());
                base.setAppId(vivoOption.getAppId());
            }

            base.setSettingsId(DeviceIdProvider2.getInstance().getSettingsId());
            base.setExternalId(DeviceIdProvider2.getInstance().getExternalId());
            base.setCombinedId(DeviceIdProvider2.getInstance().getCombinedId());

            base.setStackTrace(stackTraceToString(t));

            // The inner payload is the ReportInfo as JSON, turned into bytes with the platform
            // default charset and encoded by PayloadCodec. Only this encoded form carries the
            // stack trace.
            String encryptInfo = PayloadCodec.encode(PayloadCodec.toJson(base).toString().getBytes());

            JSONObject json = new JSONObject();
            // The outer envelope holds the report key, a type value equal to the payload's, the
            // app ID when an option exists, the integer 1, the encoded payload and two empty
            // strings.
            json.put(StringDecoder.decode(new byte[]{}, 57), base.getReportKey());
            json.put(StringDecryptKt.decrypt2(new byte[]{}, 119), StringDecryptKt.decrypt2(new byte[]{}, 218));
            if(vivoOption != null)
                json.put(StringDecryptKt.decrypt2(new byte[]{}, 193), vivoOption.getAppId());
            json.put(StringDecryptKt.decrypt2(new byte[]{}, 27), 1);

            json.put(StringDecoder.decode(new byte[]{}, 139), encryptInfo);
            json.put(StringDecoder.decode(new byte[]{}, 5), "");
            json.put(StringDecoder.decode(new byte[]{}, 224), "");

            return json.toString();
        } catch (Throwable throwable) {
            return throwable.toString();
        }
    }


}
