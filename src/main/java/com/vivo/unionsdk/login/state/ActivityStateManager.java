/*
 * Holds a single integer activity state and a listener list, and hands foreground-activity lookup
 * to ForegroundActivityTracker. setState notifies the current listeners synchronously, and only
 * when the value actually changes. addListener replays on the main thread the chain of states
 * leading to the current one, so a listener added late still sees them in order. init registers
 * the tracker with a context and restores activities from the given array.
 */
package com.vivo.unionsdk.login.state;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.tracker.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import app.activity.tracking.MainThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

/**
 * Activity 状态管理，向监听器分发状态变化
 */
public class ActivityStateManager {

  /**
   * The nested holder creates the instance on first access, relying on class initialisation for
   * thread safety.
   */
  public static class InstanceHolder {
    private static final ActivityStateManager INSTANCE = new ActivityStateManager();

    public static ActivityStateManager getInstance() {
      return INSTANCE;
    }
  }

  private ActivityStateManager() {}

  /**
   * 单例模式
   */
  public static ActivityStateManager getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Starts at 1, the value every replay begins with.
   */
  private int state = 1;
  /**
   * 监听器
   */
  private List<ActivityStateListener> listeners = new ArrayList<>();
  private ForegroundActivityTracker activityRegistry = new ForegroundActivityTracker();

  /**
   * 当前 Activity 状态
   */
  public int getState() {
    return state;
  }

  /**
   * 按当前状态向监听器依次补发状态变化
   */
  private void dispatchState(ActivityStateListener listener) {
    // Captured before posting, so the replay uses the state at add time even if setState changes
    // it before the task runs.
    int localState = state;
    MainThread.runOrPost(new SafetyTask() {
      @Override
      public void doTask() {
        listener.onStateChanged(1);

        // For example, state 2 or 6 replays 1,2; state 3 or 5 replays 1,2,3; state 4 replays
        // 1,2,3,4; any other value replays only 1.
        if ((localState == 2) ||
            (localState == 6)) {
          listener.onStateChanged(2);
        }
        if ((localState == 3) ||
            (localState == 5)) {
          listener.onStateChanged(2);
          listener.onStateChanged(3);
        }
        if (localState == 4) {
          listener.onStateChanged(2);
          listener.onStateChanged(3);
          listener.onStateChanged(4);
        }
      }
    });
  }

  /**
   * 初始化前台 Activity 跟踪
   */
  public void init(Context context, SparseArray<ActivityInfo> disabled) {
    activityRegistry.register(context);
    activityRegistry.restoreActivities(disabled);
  }

  public Activity getActivity() {
    return activityRegistry.getCurrentActivity(); // 获取前台的 Activity
  }

  public void addListener(ActivityStateListener listener) {
    // A duplicate is not added again, but the replay still runs on every call.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }

    dispatchState(listener);
  }

  public void removeListener(ActivityStateListener listener) {
    listeners.remove(listener);
  }

  public void setState(int state_new) {
    // A repeated value is only logged; listeners are not notified.
    if (state == state_new) {
      LOG.d(decrypt2(new byte[]{}, 54),
          decrypt2(new byte[]{}, 3) + state_new);
      return;
    }

    state = state_new;
    LOG.d(decode(new byte[]{}, 120), decrypt2(new byte[]{}, 187) + state_new);

    // Iterating a copy means a listener that adds or removes listeners during the callback cannot
    // cause a ConcurrentModificationException.
    List<ActivityStateListener> listeners_clone = new ArrayList<>(listeners);
    Iterator<ActivityStateListener> iter = listeners_clone.iterator();
    while (iter.hasNext()) {
      ActivityStateListener as = iter.next();
      // Runs on the caller's thread, unlike the replay, which goes through MainThread.runOrPost.
      as.onStateChanged(state_new);
    }
  }
}
