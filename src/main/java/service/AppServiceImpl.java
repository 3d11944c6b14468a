package service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.listener.VisibilityController;
import app.ui.popup.PopupController;

@ServiceImpl
public class AppServiceImpl implements VisibilityController {
    @Override
    public void disableService() {
        PopupController.getInstance().adjustDialogLayout();
    }

    @Override
    public void enableForApi17() {
        if (Build.VERSION.SDK_INT >= 17) {
            PopupController.getInstance().showDialog();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        PopupController.getInstance().requestCheck(enabled);
    }
}
