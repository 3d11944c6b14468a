/*
 * Checks DislikeDialog's flow for one ad. Picking a reason from the list hands it to the reason
 * listener, closes the dialog, marks the ad disliked and shows one toast. Opening the dialog again
 * for that ad only toasts. Opening it for a fresh ad fails when its list rows are drawn. A
 * recursive search over the dialog's view tree finds the list to click.
 */
package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DislikeDialogTest {

    @Test
    public void aChosenReasonReachesTheListenerAndTheAdIsNotOfferedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad's dislike reasons as the ad server sends them (under their hidden keys).
        AdModel ad = new AdModel(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "r1"))));
        final List<String> reasons = new ArrayList<>();
        // A one-element array lets the show listener's lambda set a flag the test reads afterward.
        final boolean[] shown = {false};

        // As RewardVideoView opens it, with a reason listener.
        new DislikeDialog.Builder(activity).setAdData(ad).setTitle("reward")
                .setOnShowListener(dialog -> shown[0] = true)
                .setReasonListener(reasons::add)
                .showAt(Gravity.BOTTOM, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ListView list = find(dialog.getWindow().getDecorView());
        // Position 0 is the only reason, "r1".
        list.performItemClick(null, 0, 0);
        // Dismissal and listener calls may be posted, so the main looper is drained before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown[0]);
        assertEquals(List.of("r1"), reasons);
        assertFalse(dialog.isShowing());
        // The dislike mark is stored on the ad's extra info, so it stays with this AdModel for
        // later dialogs.
        assertTrue(ad.getExtraInfo().isDisliked());
        assertEquals(1, ShadowToast.shownToastCount());

        // A disliked ad only toasts again.
        new DislikeDialog.Builder(activity).setAdData(ad).setTitle("reward").show2();
        // The latest dialog is still the first one, so show2 opened no new dialog for a disliked
        // ad and only added a second toast.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, ShadowToast.shownToastCount());

        // The rows' colours are hidden strings: drawing the list ends there.
        AdModel other = new AdModel(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "r2"))));
        new DislikeDialog.Builder(activity).setAdData(other).show2();
        // The failure surfaces while the main looper runs the posted drawing, not inside show2
        // itself.
        assertThrows(StringIndexOutOfBoundsException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /**
     * Depth-first search that returns the first ListView it meets, or null when the tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
