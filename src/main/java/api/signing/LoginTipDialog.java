package api.signing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zm.hcddj.vivo.R;

import app.route.api.RouteCallback;

/** Tells the player that paying needs a login: quit the game, or try the login again. */
public class LoginTipDialog {
    private final Context context;
    private RouteCallback listener;

    public LoginTipDialog(Context context) {
        this.context = context;
    }

    public void setListener(RouteCallback listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.paycfg_login_needed)
                .setCancelable(false)
                .setNegativeButton(R.string.paycfg_quit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onQuit();
                        }
                    }
                })
                .setPositiveButton(R.string.paycfg_retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }
                })
                .show();
    }
}
