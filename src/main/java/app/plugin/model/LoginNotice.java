/*
 * Reads a JSON notice list once, queues its entries by a numeric id sorted from highest to lowest,
 * and shows them one at a time as full-screen dialogs that cannot be cancelled, over the top
 * activity. processNotices takes the head of the queue and checks a record stored in PrefsHelper
 * for that entry against the entry's mode. It then either shows the dialog after one second or
 * skips to the next entry by calling itself again. The dialog's button either moves the queue on
 * through processNotices or ends the app through closeAllAndExit. The singleton keeps the parsed
 * map, the queue, the current entry and the open dialog between these calls.
 */
package app.plugin.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zm.hcddj.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.log.PrefsHelper;
import app.config.remote.PromoHelper;
import app.sdk.bridge.AppSdk;
import app.callback.listener.EventTracker;
import ad.util.net.ReportSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginNotice {
    public static String logTag = StringDecoder.decode(new byte[]{}, 73);
    /**
     * Created lazily by getInstance, so every caller shares the same queue, map and dialog.
     */
    public static LoginNotice instance;
    /**
     * Parsed entries, keyed by a string field of each JSON element; processNotices removes the
     * entry it takes, so an empty map ends the queue.
     */
    public HashMap<String, DocumentInfo> items = new HashMap<>();
    public TextView messageView;
    public TextView titleView;
    public Button confirmButton;
    public Dialog dialog;
    /**
     * Filled in JSON order by parseNotices, then replaced by processNotices with a copy of the
     * sorted queueIds.
     */
    public List<Integer> pendingQueue = new ArrayList<>();
    /**
     * Queue ids sorted highest first; after each step it holds only the ids not yet taken.
     */
    public Integer[] queueIds;
    /**
     * Queue ids in their original JSON order, before sorting.
     */
    public Object[] idArray;
    public DocumentInfo currentItem;
    /**
     * Set at the end of parseNotices, so later calls skip parsing even when the first input was
     * empty or not valid JSON.
     */
    public boolean loaded;

    public static String getLogTag() {
        return logTag;
    }

    /**
     * The instance is created on the first call and returned unchanged on later calls.
     */
    public static LoginNotice getInstance() {
        if (instance == null) {
            instance = new LoginNotice();
        }
        return instance;
    }

    /**
     * Static accessors like this one and the two below let the anonymous runnables and the click
     * listener reach instance state through LoginNotice.this.
     */
    public static Dialog getDialog(LoginNotice instance) {
        return instance.dialog;
    }

    public static void exitApp(LoginNotice alertManager) {
        alertManager.closeAllAndExit();
    }

    public static void reportEvent(Context context, HashMap<String, String> map) {
        EventTracker tracker = ReportSdk.eventTracker;
        if (tracker != null) {
            tracker.onEvent(context, StringDecryptKt.decrypt2(new byte[]{}, 59), map);
        }
    }

    public static DocumentInfo getCurrentItem(LoginNotice instance) {
        return instance.currentItem;
    }

    /**
     * Repeated calls with the same json walk the queue one entry each, because parsing is skipped
     * after the first call and each call removes the head id.
     */
    public void processNotices(final String json) {
        // Closes any dialog already open before the next entry is chosen.
        if (dialog != null) {
            dialog.dismiss();
        }
        parseNotices(json);
        // Stops once the map is empty or the JSON lacks the marker checked by hasPendingItems.
        if (!hasPendingItems(json))
            return;

        if (queueIds.length > 0) {
            pendingQueue = new ArrayList<Integer>(Arrays.asList(queueIds));
            // Finds the entry whose page count equals the head id; if several match, the last one
            // visited in the map's order wins.
            for (Map.Entry<String, DocumentInfo> entry : items.entrySet()) {
                if (entry.getValue().getPageCount() == pendingQueue.get(0)) {
                    currentItem = entry.getValue();
                }
            }
            Logger.debug(logTag, StringDecryptKt.decrypt2(new byte[]{}, 0) + pendingQueue);
            // Takes the head off the queue and drops its entry from the map, so the next call
            // moves on to the next highest id.
            pendingQueue.remove(0);
            items.remove(currentItem.getAuthor());
            // For example, sorted ids [5, 3, 2] leave [3, 2] here, and the next call takes 3.
            queueIds = toIntegerArray(pendingQueue.toArray());
            Logger.debug(logTag, StringDecoder.decode(new byte[]{}, 5) + queueIds);
        } else
            return;
        if (currentItem != null) {
            Logger.debug(logTag, StringDecoder.decode(new byte[]{}, 158) + currentItem.getAuthor() + StringDecoder.decode(new byte[]{}, 200) + currentItem.getWidth());
            // The mode check and its dialog run on the main thread; each branch either schedules
            // the dialog or calls processNotices to skip this entry.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    switch (getCurrentItem(LoginNotice.this).getWidth()) {
                        // Mode 1001: a boolean read for this entry decides it; if it is false, a
                        // flag is stored and the dialog is shown.
                        case 1001:
                            if (!PrefsHelper.getBoolean(LoginNotice.this.getLogTag(), StringDecoder.decode(new byte[]{}, 37) + LoginNotice.this.getCurrentItem(LoginNotice.this).getAuthor(), false)) {
                                PrefsHelper.putBoolean(LoginNotice.this.getLogTag(), StringDecryptKt.decrypt2(new byte[]{}, 98) + LoginNotice.this.getCurrentItem(LoginNotice.this).getAuthor(), true);
                                // The dialog appears one second after the check, giving the
                                // activity time to settle before the window is added.
                                MainThread.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(LoginNotice.this.getCurrentItem(LoginNotice.this), json);
                                    }
                                }, 1000);
                            } else {
                                processNotices(json);
                            }
                            break;
                        case 1002:
                            // Mode 1002: compares a stored day of year with today's, and -1 means
                            // nothing is stored yet.
                            int lastTime = PrefsHelper.getInt(LoginNotice.this.getLogTag(), StringDecryptKt.decrypt2(new byte[]{}, 157) + LoginNotice.this.getCurrentItem(LoginNotice.this).getAuthor(), -1);
                            int currentTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                            // Example: with 57 stored and today also day 57 the entry is skipped;
                            // on day 58 the new day is stored and the dialog is shown.
                            if (lastTime != -1 && (lastTime == currentTime)) {
                                processNotices(json);
                            } else {
                                PrefsHelper.putInt(LoginNotice.this.getLogTag(), StringDecryptKt.decrypt2(new byte[]{}, 233) + LoginNotice.this.getCurrentItem(LoginNotice.this).getAuthor(), currentTime);
                                Logger.debug(LoginNotice.this.getLogTag(), StringDecryptKt.decrypt2(new byte[]{}, 72) + PrefsHelper.getInt(LoginNotice.this.getLogTag(), StringDecryptKt.decrypt2(new byte[]{}, 50), 0));
                                MainThread.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(LoginNotice.this.getCurrentItem(LoginNotice.this), json);
                                    }
                                }, 1000);
                            }
                            break;
                        case 1003:
                            // Mode 1003: a stored count, 0 by default, is checked against the
                            // entry's level and raised by one on each showing.
                            int count = PrefsHelper.getInt(LoginNotice.this.getLogTag(), StringDecoder.decode(new byte[]{}, 108) + LoginNotice.this.getCurrentItem(LoginNotice.this).getAuthor(), 0);
                            // Example: with level 3, counts 0, 1 and 2 lead to a showing; at 3 the
                            // entry is skipped.
                            if (count < LoginNotice.this.getCurrentItem(LoginNotice.this).getLevel()) {
                                PrefsHelper.putInt(LoginNotice.this.getLogTag(), StringDecoder.decode(new byte[]{}, 114) + LoginNotice.this.getCurrentItem(LoginNotice.this).getAuthor(), count + 1);
                                Logger.debug(LoginNotice.this.getLogTag(), StringDecryptKt.decrypt2(new byte[]{}, 173) + PrefsHelper.getInt(LoginNotice.this.getLogTag(), StringDecoder.decode(new byte[]{}, 37) + LoginNotice.this.getCurrentItem(LoginNotice.this).getAuthor(), 0));
                                MainThread.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog(LoginNotice.this.getCurrentItem(LoginNotice.this), json);
                                    }
                                }, 1000);
                            } else {
                                processNotices(json);
                            }
                            break;
                        // Any other mode neither shows nor skips, so the queue stops at this entry
                        // until processNotices is called again.
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Returns true only for non-empty, parseable JSON whose text contains a fixed marker while
     * parsed entries remain; a parse error is printed and yields false.
     */
    public boolean hasPendingItems(String jsonBody) {
        if (!TextUtils.isEmpty(jsonBody)) {
            try {
                if (new JSONObject(jsonBody).toString().contains(StringDecoder.decode(new byte[]{}, 107))) {
                    return !items.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.warn(logTag, StringDecoder.decode(new byte[]{}, 245));
        }
        return false;
    }

    /**
     * Builds and shows the dialog for one entry; it does nothing when no activity is on top or the
     * API level is below 17, which isDestroyed needs.
     */
    public void showDialog(final DocumentInfo item, final String json) {
        final Activity activity = AppSdk.getInstance().getTopActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return;

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Reports a showing event carrying the entry's author, through the tracker when one is
            // set.
            HashMap<String, String> reportMap = new HashMap<String, String>();
            reportMap.put(StringDecryptKt.decrypt2(new byte[]{}, 174), item.getAuthor());
            reportMap.put(StringDecryptKt.decrypt2(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 5));
            reportEvent(activity, reportMap);

            PromoHelper.getInstance().hideSystemUi(activity);
            dialog = new Dialog(activity, R.style.gh1);
            // The dialog cannot be closed by Back or by touching outside it; only the button
            // closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout view;
            // PromoHelper's layout type picks one of two layouts, and both must contain the notice
            // text, title, button and container ids used below.
            if (PromoHelper.getInstance().getLayoutType() == 0) {
                view = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.aru, null);
            } else {
                view = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.cku, null);
            }
            messageView = (TextView) view.findViewById(R.id.login_notice_tip);
            titleView = (TextView) view.findViewById(R.id.login_notice_title);
            confirmButton = (Button) view.findViewById(R.id.login_notice_confirm);
            messageView.setText(item.getTitle());
            titleView.setText(item.getUrl());
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Height 1 and 2 each pick a button label; other values keep the layout's own label.
            if (item.getHeight() == 1) {
                confirmButton.setText(R.string.g76);
            } else if (item.getHeight() == 2) {
                confirmButton.setText(R.string.vmp);
            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Height 1 ends the app; height 2 moves to the next entry, whose dialog is
                    // created a second later, so the cancel below still acts on this dialog.
                    if (item.getHeight() == 1) {
                        exitApp(LoginNotice.this);
                    } else if (item.getHeight() == 2) {
                        processNotices(json);
                    }
                    getDialog(LoginNotice.this).cancel();
                }
            });
            dialog.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The container is centred, at full width and with the height of its content, inside
            // the full-screen root.
            LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            llContainer.setLayoutParams(params);
            dialog.show();
        }
    }

    /** After the game screen turns: the shown notice fills the new window again, over hidden system bars. */
    public void adjustDialogLayout() {
        if (dialog != null && dialog.isShowing()) {
            PromoHelper.getInstance().hideSystemUi(AppSdk.getInstance().getTopActivity());
            // -1 is MATCH_PARENT for both width and height.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    /** Shows the current notice again. */
    public void showDialog() {
        requestCheck(true);
    }

    /** Shows or hides the current notice, which stays current. */
    public void requestCheck(boolean visible) {
        if (dialog != null) {
            if (visible) {
                dialog.show();
            } else {
                dialog.hide();
            }
        }
    }

    /**
     * Ends the app: on API 21 and later every task of this app is finished and removed, then the
     * top activity is finished and the process exits with status 0.
     */
    public final void closeAllAndExit() {
        Activity topActivity = AppSdk.getInstance().getTopActivity();
        ActivityManager manager = (ActivityManager) topActivity.getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 55));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask : tasks) {
                    Logger.debug(logTag, StringDecoder.decode(new byte[]{}, 99) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.finish();
        }
        System.exit(0);
    }

    /**
     * Casts each element to Integer, so an element of another type throws ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] objArray) {
        Integer intArray[] = new Integer[objArray.length];
        for (int i = 0; i < objArray.length; i++) {
            intArray[i] = (Integer) objArray[i];
        }
        return intArray;
    }

    /**
     * Fills items and the queue from the nested JSON array once per instance; each numeric field
     * falls back to a default string when absent.
     */
    public final void parseNotices(String str) {
        if (loaded)
            return;

        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject object = new JSONObject(str);
                // Entries are read only when the JSON text contains a fixed marker; otherwise
                // nothing is parsed but the instance is still marked as loaded.
                if (object.toString().contains(StringDecryptKt.decrypt2(new byte[]{112, 99, 113, 116, 120, 75, 114, 107, 105, 47, 43, 87, 57, 90, 65, 61, 10}, 201))) {
                    JSONArray listArray = object.optJSONObject(StringDecryptKt.decrypt2(new byte[]{}, 181)).optJSONArray(StringDecoder.decode(new byte[]{}, 230));
                    Logger.debug(logTag, StringDecryptKt.decrypt2(new byte[]{}, 128) + listArray.length());
                    for (int i = 0; i < listArray.length(); i++) {
                        DocumentInfo item = new DocumentInfo();
                        JSONObject jsonObject = listArray.optJSONObject(i);
                        item.setAuthor(jsonObject.optString(StringDecoder.decode(new byte[]{}, 133), StringDecryptKt.decrypt2(new byte[]{}, 186)));
                        item.setTitle(jsonObject.optString(StringDecryptKt.decrypt2(new byte[]{}, 186), ""));
                        item.setUrl(jsonObject.optString(StringDecryptKt.decrypt2(new byte[]{}, 158), StringDecryptKt.decrypt2(new byte[]{}, 66)));
                        // A non-numeric value makes Integer.parseInt throw NumberFormatException,
                        // which the JSONException handler does not catch, so loaded stays false.
                        item.setPageCount(Integer.parseInt(jsonObject.optString(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 181))));
                        int width = Integer.parseInt(jsonObject.optString(StringDecryptKt.decrypt2(new byte[]{}, 183), StringDecryptKt.decrypt2(new byte[]{}, 75)));
                        item.setWidth(width);
                        // Only mode 1003 uses a level, so it is read only for that mode.
                        if (width == 1003) {
                            item.setLevel(Integer.parseInt(jsonObject.optString(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 47))));
                        }
                        item.setHeight(Integer.parseInt(jsonObject.optString(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 103))));
                        items.put(jsonObject.optString(StringDecoder.decode(new byte[]{}, 87), StringDecryptKt.decrypt2(new byte[]{}, 213)), item);
                        // Each element adds its queue id, so duplicate ids stay in the queue as
                        // separate steps.
                        pendingQueue.add(Integer.parseInt(jsonObject.optString(StringDecryptKt.decrypt2(new byte[]{}, 146), StringDecryptKt.decrypt2(new byte[]{}, 221))));
                    }
                    idArray = pendingQueue.toArray();
                    queueIds = toIntegerArray(idArray);
                    Logger.debug(logTag, StringDecoder.decode(new byte[]{}, 188) + idArray.length + StringDecryptKt.decrypt2(new byte[]{}, 71) + queueIds.length);
                    // Sort the queued ids in descending order
                    for (int m = 0; m < queueIds.length; m++) {
                        for (int n = m + 1; n < queueIds.length; n++) {
                            if (queueIds[m] < queueIds[n]) {
                                int temp = queueIds[m];
                                queueIds[m] = queueIds[n];
                                queueIds[n] = temp;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loaded = true;
    }
}
