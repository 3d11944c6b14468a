/*
 * Reads a params map from the intent and picks one screen by scanning its values. It then forwards
 * lifecycle, back and permission events to whichever of page or ui was created. At most one of the
 * two is ever set, and the forwarding methods null-check each of them.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.sdkplugin.dialog.PayDialogUi;
import com.vivo.unionsdk.url.WebPage;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * The host of the SDK's own screens, opened by {@code JumpUtils.jumpToClientActivity}: page type 1001 is the web page
 * (login or pay), 1002 the pay dialogs of the authentication flow. Other types have no screen here: it closes.
 */
public class ClientActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PACKAGE = "package";
    public static final String EXTRA_PARAMS = "params";
    private BasePage page;
    private BaseUi ui;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing params become an empty map, so the checks below fall through to finish instead
        // of throwing.
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            params = new HashMap<>();
        }
        // containsValue scans every value rather than one key, so any entry equal to "1001" picks
        // the web page. This check runs before the one for 1002, so a map holding both opens the
        // page.
        if (params.containsValue(String.valueOf(1001))) {
            page = new WebPage(this, params);
            // appId is set after construction but before onCreate, so the page already has it
            // while it creates itself.
            page.appId = getIntent().getStringExtra(EXTRA_PACKAGE);
            page.onCreate();
        } else if (params.containsValue(String.valueOf(1002))) {
            ui = new PayDialogUi(this, params);
            // onEnter then onShow run in that order, directly inside the activity's onCreate.
            ui.onEnter();
            ui.onShow();
        } else {
            LOG.w("ClientActivity", "no screen for " + params + " " + getIntent().getStringExtra(EXTRA_URL));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the page gets onResume; BaseUi has no such hook.
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // The page gets the back key first, then the ui; only when neither keeps it does the
        // activity handle back itself.
        if (page != null && page.onBackPressed()) {
            return;
        }
        if (ui != null && ui.interceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Both are notified before super.onDestroy, while the activity is still not fully torn
        // down.
        if (page != null) {
            page.onDestroy();
        }
        if (ui != null) {
            ui.onFinish();
        }
        super.onDestroy();
    }
}
