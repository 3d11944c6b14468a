/*
 * Stand-in for the Unity export's UnityPlayerActivity, which is not rebuilt: a plain Activity that
 * shows a UnityPlayer stand-in as its content and keeps the app's version in the static versionCode.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    public static String versionCode;

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = null;
        }
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
