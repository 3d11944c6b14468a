/*
 * Implements VisibilityController by passing each call to the LoginNotice singleton: a
 * configuration change adjusts the dialog layout, show displays the dialog and setVisible requests
 * a check.
 */
package service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.listener.VisibilityController;
import app.plugin.model.LoginNotice;

@ServiceImpl
public class AppServiceImpl implements VisibilityController {
    @Override
    public void onConfigurationChanged() {
        LoginNotice.getInstance().adjustDialogLayout();
    }

    @Override
    public void show() {
        // Below API 17, show does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            LoginNotice.getInstance().showDialog();
        }
    }

    @Override
    public void setVisible(boolean enabled) {
        LoginNotice.getInstance().requestCheck(enabled);
    }
}
