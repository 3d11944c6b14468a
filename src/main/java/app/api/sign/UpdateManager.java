package app.api.sign;

import android.app.Activity;

import app.config.remote.PromoHelper;
import app.update.dialog.UpdateInfo;

/** Holds the update the update server last announced (none until it answers). */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    public UpdateInfo updateInfo;

    public static UpdateManager obtain() {
        return INSTANCE;
    }

    public String getUpdateTitle() {
        return updateInfo == null ? "" : updateInfo.getTitle();
    }

    public String getUpdateMessage() {
        return updateInfo == null ? "" : updateInfo.getDescription();
    }

    public int getUpdateType() {
        return updateInfo == null ? 0 : updateInfo.getMode();
    }

    /** Whether the update server's answer has come. */
    public boolean hasJson() {
        return updateInfo != null;
    }

    /** The version code the update server announced, -1 before it answers. */
    public int getVersionCode() {
        return updateInfo == null ? -1 : updateInfo.getVersionCode();
    }

    public void openContactPage(Activity activity, int companyIndex) {
        PromoHelper.openLink(activity, PromoHelper.getInstance().getShareUrl());
    }

    public void openServicePage(Activity activity, int companyIndex) {
        PromoHelper.openLink(activity, PromoHelper.getInstance().getShareUrl());
    }

    public void openPersonPage(Activity activity, int companyIndex) {
        PromoHelper.openLink(activity, PromoHelper.getInstance().getShareUrl());
    }
}
