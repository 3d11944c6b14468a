/*
 * Shows a dialog-styled activity whose window spans the full width, wraps its content height and
 * sits centred on screen. The views up1 and mfb are the only ways to close it, because back
 * presses are ignored. Orientation and window flags come from the shared PromoHelper before the
 * content view is set.
 */
package com.auth;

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

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.up1 || view.getId() == R.id.mfb) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false reports touches as not consumed, so this activity handles no touches
        // itself.
        return false;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        // On API 26 (O) the requested orientation is left unset, and every other level gets the
        // layout type from PromoHelper.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(PromoHelper.getInstance().getLayoutType());
        }
        // The flags are applied before super.onCreate and setContentView, so the window is set up
        // before the layout is inflated.
        PromoHelper.getInstance().applyWindowFlags(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_mm_auth_dialog);
        findViewById(R.id.up1).setOnClickListener(this);
        findViewById(R.id.mfb).setOnClickListener(this);
        // Calling setLayout after setContentView overrides the layout's own size with full width
        // and content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
