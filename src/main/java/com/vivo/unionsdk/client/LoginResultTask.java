/*
 * Opens a URL through LoginManager from the activity reached via the parent login step's outer
 * object, then sends a report for that same activity.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class LoginResultTask extends SafetyTask {
    public final LoginStep parent;

    public LoginResultTask(LoginStep parent) {
        this.parent = parent;
    }

    @Override
    public void doTask() {
        // The jump passes 0 as its last argument, and the report is sent only after jumpToUrl
        // returns.
        LoginManager.getInstance().jumpToUrl(parent.outer.activity, StringDecoder.decode(new byte[]{}, 126), 0);
        ReportHelper.reportWithParams(parent.outer.activity, StringDecryptKt.decrypt(new byte[]{}, 51));
    }
}
