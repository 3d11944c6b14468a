/*
 * Base for plugins that get Application onCreate and attachBaseContext hooks. onInitFinish only
 * sets mIsInited, which isInited reports, and both are final, so subclasses cannot change them.
 */
package com.sdk.plugin;

import android.app.Application;
import android.content.Context;

public abstract class SdkAdapter {
	
	public boolean mIsInited = false;

	public abstract int getPayType();
	
	public abstract void onCreate(Application context);
	
	public abstract void attachBaseContext(Application context, Context baseContext);
	
	public final boolean isInited() {
		return mIsInited;
	}
	
	public final void onInitFinish() {
		mIsInited = true;
	}
}
