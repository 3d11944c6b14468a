package app.api.sign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zm.hcddj.vivo.R;

import java.io.IOException;

import ad.util.log.CacheCleaner;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class UpdateDialog {
    public static int dpToPx(Context context, float dp) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * f) + 0.5f);
    }

    public static void showConfirmDialog(final Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, 4);
        String title =  activity.getResources().getString(R.string.confirm_dialog_title);
        String confirmString =  activity.getResources().getString(R.string.confirm_dialog_message);
        dialog.setTitle(title);
        dialog.setMessage(confirmString);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showExitDialog(activity);
            }
        };
        dialog.setPositiveButton(StringDecoder.decode(new byte[0], 246), onClickListener);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.setNegativeButton(StringDecryptKt.decrypt2(new byte[0], 48), listener);
        dialog.create().show();
    }

    public static void showExitDialog(final Activity activity) {
        String update = activity.getResources().getString(R.string.exit_dialog_title);
        String content = activity.getResources().getString(R.string.exit_dialog_message);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, 4);
        dialog.setTitle(update);
        String updateMessage = app.api.sign.UpdateManager.obtain().getUpdateMessage();
        dialog.setMessage(Html.fromHtml(String.format(content, StringDecoder.decode(new byte[0], 156) + updateMessage + StringDecryptKt.decrypt2(new byte[0], 98))));
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CacheCleaner.clearAll(activity.getApplicationContext());
                try {
                    Runtime.getRuntime().exec(StringDecoder.decode(new byte[0], 17) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                System.exit(0);
            }
        };
        dialog.setPositiveButton(StringDecryptKt.decrypt2(new byte[0], 138), onClickListener);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.setNegativeButton(StringDecoder.decode(new byte[0], 64), listener);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // Full width, a quarter of the screen height (scaled by density).
        alertDialog.getWindow().setLayout(-1, dpToPx(activity, screenHeight / 4.0F));
    }
}
