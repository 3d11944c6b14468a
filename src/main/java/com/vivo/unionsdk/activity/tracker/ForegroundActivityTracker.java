/*
 * Extends the lifecycle tracker to remember the foreground activity and to push state codes into
 * ActivityStateManager as activities change. A resumed activity goes into currentActivityHash when
 * ActivityClassFilter.isFiltered accepts its class, and into resumedActivityHash otherwise;
 * getCurrentActivity prefers the first and falls back to the second. updateActivityState works out
 * its flags before the base class changes the map, then reports states unless the manager is in
 * state 1. restoreActivities merges saved entries and registers this object as a listener, and
 * onStateChanged replays the current situation once the manager reaches state 2.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.login.state.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Activity处于前台跟踪类
 */
public class ForegroundActivityTracker extends ActivityTracker implements ActivityStateListener {

	/**
	 * Both hashes start at 0 and are not cleared on destroy; lookups rely on the map returning
	 * null once the entry has been removed.
	 */
	private int resumedActivityHash;
	private int currentActivityHash;

	public void restoreActivities(SparseArray<ActivityInfo> values)
	{
		for (int i = 0; i < values.size(); i++)
		{
			int key = values.keyAt(i);
			LOG.d(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 93) + key);
			// Entries already tracked win over restored ones with the same key.
			if (activityInfos.get(key) == null)
			{
				activityInfos.put(key, values.valueAt(i));
				// A restored entry in state 3 becomes the current activity without passing through
				// ActivityClassFilter.
				if (values.valueAt(i).mState == 3)
				{
					currentActivityHash = key;
				}
			}
		}
		// Called after every restore, so the listener is added each time this method runs.
		ActivityStateManager.getInstance().addListener(this);
	}

	/**
	 * 正在显示的Activity
	 */
	public Activity getCurrentActivity() {
		ActivityInfo currentInfo = activityInfos.get(currentActivityHash);
		LOG.d(StringDecryptKt.decode(new byte[]{}, 235), StringDecryptKt.decode(new byte[]{}, 214) + currentActivityHash + StringDecoder.decode(new byte[]{}, 1) + currentInfo);

		// Example: filtered activity A resumes, then is destroyed; its entry is gone, so the
		// lookup falls back to the last unfiltered resumed activity, or null if that is gone too.
		if (currentInfo != null) {
			return currentInfo.mActivity;
		} else {
			ActivityInfo resumedInfo = activityInfos.get(resumedActivityHash);
			return resumedInfo != null ? resumedInfo.mActivity : null;
		}
	}

	/**
	 * 更新Activity状态
	 *
	 * @param activity
	 * @param state
	 */
	@Override
	public void updateActivityState(Activity activity, int state) {
		int key = activity.hashCode();
		boolean isFirstActivity = false;
		boolean isCurrentStopped = false;
		boolean isCurrentPaused = false;

		// Checked before super changes the map, so it is true only for the first event recorded
		// while nothing is tracked.
		if (activityInfos.size() == 0) {
			isFirstActivity = true;
		}

		if (state == 3) {
			if (ActivityClassFilter.isFiltered(activity.getClass().getCanonicalName()))
			{
				LOG.d(StringDecryptKt.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 62));
				currentActivityHash = key;
			} else {
				LOG.d(StringDecoder.decode(new byte[]{}, 42), StringDecryptKt.decode(new byte[]{}, 98));
				resumedActivityHash = key;
			}
		} else if (currentActivityHash == key && state == 5) {
			LOG.d(StringDecryptKt.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 1));
			isCurrentStopped = true;
		} else if (currentActivityHash == key && state == 4) {
			LOG.d(StringDecryptKt.decode(new byte[]{}, 163), StringDecryptKt.decode(new byte[]{}, 244));
			isCurrentPaused = true;
		}

		LOG.i(StringDecryptKt.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 84) + key + StringDecryptKt.decode(new byte[]{}, 206) + state);
		// The map is updated even when the manager state below suppresses reporting.
		super.updateActivityState(activity, state);

		// While the manager is in state 1 no state codes are sent, though tracking continues.
		if (ActivityStateManager.getInstance().getState() == 1) {
			return ;
		}
		// Several setState calls can happen for one event, and the later ones run last; for
		// example a filtered resume as the first event sends 3, then 4.
		if (isFirstActivity) {
			ActivityStateManager.getInstance().setState(3);
		}
		if (isCurrentStopped) {
			ActivityStateManager.getInstance().setState(7);
		}
		// Pausing the current activity sends 5; otherwise a resume of a filtered activity sends 4.
		if (isCurrentPaused) {
			ActivityStateManager.getInstance().setState(5);
		} else if (state == 3&&ActivityClassFilter.isFiltered(activity.getClass().getCanonicalName())) {
			ActivityStateManager.getInstance().setState(4);
		}
		// Only a destroy can empty the map here, since every other state leaves this activity's
		// entry in place, so 6 means the last tracked activity was destroyed.
		if (activityInfos.size() == 0)
		{
			ActivityStateManager.getInstance().setState(6);
		}
	}

	@Override
	public void onStateChanged(int state) {
		// On state 2 this listener removes itself, then sends 3 if any activity is tracked and 4
		// if the current activity is still tracked, in that order.
		if (state == 2) {
			ActivityStateManager.getInstance().removeListener(this);
			if (activityInfos.size() > 0) {
				ActivityStateManager.getInstance().setState(3);
			}
			if (activityInfos.get(currentActivityHash) != null) {
				ActivityStateManager.getInstance().setState(4);
			}
		}
	}
}
