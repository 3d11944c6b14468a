/*
 * Shows a centered, full-width dialog-style screen that closes only through its confirm button,
 * because back presses are ignored and touch events return false. Before super.onCreate, it takes
 * the orientation and window flags from the PromoHelper singleton.
 */
package com.lorvavik;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zm.hcddj.vivo.R;

import app.config.remote.PromoHelper;

//VO登录的提示弹窗
public class VivoAuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener.
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API level 26 exactly, the requested orientation is left unchanged, and all other
        // levels take it from PromoHelper.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(PromoHelper.getInstance().getLayoutType());
        }
        // Runs before super.onCreate and setContentView, so the flags are in place before the
        // content view is set.
        PromoHelper.getInstance().applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vo_auth_dialog);

        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // Called after setContentView, so the window fills the screen width and wraps its content
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public void onBackPressed() {
        /*禁止物理返回键*/
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*禁止点击处以外的地方取消弹框*/
        return false;
    }
}
