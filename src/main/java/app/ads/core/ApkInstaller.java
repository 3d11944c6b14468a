/*
 * A dialog that inflates a layout with a text field and two image buttons, sizes itself to a
 * fraction of the screen width, and hands the entered key to a listener. onCreate builds the views
 * first and then adjusts the window. onClick handles both buttons. The confirm view rejects empty
 * input with a toast and otherwise calls startUseCDKey. The close view dismisses the dialog. A
 * listener has to be registered through setListener before a non-empty key reaches any caller.
 */
package app.ads.core;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ApkInstaller extends Dialog implements View.OnClickListener {
    public ImageView confirmButton;
    public ImageView closeButton;
    /**
     * Stays null until setListener is called; onClick checks it before use.
     */
    public OnCdKeyListener listener;
    public LayoutInflater inflater;
    public EditText cdKeyInput;

    public void setListener(OnCdKeyListener listener) {
        this.listener = listener;
    }

    public ApkInstaller(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnCdKeyListener {

        void startUseCDKey(String key);
    }

    //设置对话框的大小
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the screen's pixel width times the ratio, cast down to an int. On a
        // 1080-pixel-wide screen with the 0.9 passed by onCreate, this gives 972.
        params.width = (int) (width * ratio);
        window.setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        // Fades the tapped view from transparent to opaque over 300 ms as click feedback,
        // whichever button was pressed.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300);
        a.start();
        if (v.getId() == R.id.qcx) {
            String s = cdKeyInput.getText().toString();
            // Empty input is stopped here with a short toast, so the listener is never called with
            // an empty string.
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(getContext(), StringDecryptKt.decrypt2(new byte[]{}, 113), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, a non-empty key is read and then dropped without any message.
            if (listener != null) {
                listener.startUseCDKey(s);
            }
        } else if (v.getId() == R.id.f0e) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are inflated and set as content before setWidthRatio changes the window's
        // width and height.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        //设置内容
        inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(new byte[]{}, 178));
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fz5,null);
        closeButton = (ImageView) rootView.findViewById(R.id.f0e);
        cdKeyInput = (EditText) rootView.findViewById(R.id.fjs);
        confirmButton = (ImageView) rootView.findViewById(R.id.qcx);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        // A transparent window background lets only the inflated layout's own drawing show around
        // the content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

}
