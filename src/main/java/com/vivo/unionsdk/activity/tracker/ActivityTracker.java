/*
 * Keeps a map from each activity's hash code to an ActivityInfo holding its latest lifecycle
 * state, fed by application-wide lifecycle callbacks once register is called. Each callback turns
 * a lifecycle event into a state code and passes it to updateActivityState. That method drops the
 * entry on destroy and otherwise updates or inserts it. Because the callbacks dispatch through the
 * overridable updateActivityState, a subclass override sees every tracked event.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Activity生命周期跟踪类
 */
public class ActivityTracker {

	/**
	 * Keyed by Activity.hashCode(), so two activities with equal hash codes would share one entry;
	 * public and mutated in place, so subclasses read and write it directly.
	 */
	public SparseArray<ActivityInfo> activityInfos = new SparseArray<ActivityInfo>();

	// 状态: 1创建 2启动 3恢复 4暂停 5停止 6销毁
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {
			updateActivityState(activity, 5);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			updateActivityState(activity, 2);
		}

		// Saving instance state is not a tracked state, so nothing is recorded here.
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityResumed(Activity activity) {
			updateActivityState(activity, 3);
		}

		@Override
		public void onActivityPaused(Activity activity) {
			updateActivityState(activity, 4);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			updateActivityState(activity, 6);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			updateActivityState(activity, 1);
		}
	};

	/**
	 * 注册跟踪器
	 *
	 * @param context
	 */
	public void register(Context context) {
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	/**
	 * 取消registerActivityLifecycleCallbacks调用
	 *
	 * @param context
	 */
	public void unregister(Context context) {
		((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	/**
	 * 更新Activity状态
	 *
	 * @param activity
	 * @param state
	 */
	public void updateActivityState(Activity activity, int state) {
		int key = activity.hashCode();
		LOG.d(StringDecoder.decode(new byte[]{}, 178), StringDecryptKt.decode(new byte[]{}, 127) + key + StringDecoder.decode(new byte[]{}, 128) + state);

		// Destroyed activities are removed, so the map only holds activities that have not reached
		// state 6.
		if (state == 6)
		{
			activityInfos.remove(key);
		}
		else {
			// An existing ActivityInfo is changed in place, so any holder of that object sees the
			// new state.
			if (activityInfos.get(key) != null)
			{
				activityInfos.get(key).mState = state;
			}
			else {
				// The first event seen for an activity, normally create (1), inserts its entry.
				activityInfos.put(key, new ActivityInfo(activity, state));
			}
		}

	}

	/**
	 * Returns the same SparseArray the callbacks keep mutating, not a snapshot.
	 */
	public SparseArray<ActivityInfo> getActivityInfos() {
		return activityInfos;
	}
}
