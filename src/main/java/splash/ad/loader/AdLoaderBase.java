/*
 * Builds a text message for a sequence number. A subclass supplies two ApkInstaller objects, which
 * are merged through the shared AdSession, and the session then gives the message for the merged
 * result. prepareAd and getMessage are final. They return null and "" when the session or their
 * input is missing, so a failing factory still ends in an empty message.
 */
package splash.ad.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.sdk.core.api.impl.config.AdSessionImpl;
import ad.sdk.core.api.impl.config.ApkInstaller;
import ad.sdk.core.api.impl.report.ReportListener;
import app.activity.report.ReportSender;

public abstract class AdLoaderBase implements TextProvider {
    public final AdSession session = new AdSessionImpl();

    @Override
    public String getText(int seq) {
        ApkInstaller store = createLoader(seq);
        ApkInstaller loader = createSession();
        ApkInstaller result = prepareAd(store, loader);
        String message = getMessage(result, seq);

        // A report is sent only when seq is 2 and the merged status is "1". It carries the message
        // under the key "msg", and the message is returned either way.
        if (seq == 2
                && result != null && "1".equals(result.status)) {
            ReportListener reportListener = new ReportListener();
            reportListener.put("msg", message);
            ReportSender.sendReport(9300004, reportListener, 0, null, null);
        }
        return message;
    }

    public final ApkInstaller prepareAd(ApkInstaller store, ApkInstaller loader) {
        // The tag passed to merge is the text "-999". With no session, null comes back and
        // getMessage turns it into "".
        return session != null ? session.merge(store, loader, String.valueOf(-999)) : null;
    }

    @Nullable
    public abstract ApkInstaller createLoader(int seq);

    @Nullable
    public abstract ApkInstaller createSession();

    @NonNull
    public final String getMessage(@Nullable ApkInstaller installer, int seq) {
        return session != null && installer != null ? session.getMessage(installer, seq) : "";
    }
}
