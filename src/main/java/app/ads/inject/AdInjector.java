/*
 * Finds one particular view in the current activity's view tree, moves it up by a configured
 * bottom margin and adds a solid-colour TextView block into the space below it, then asks
 * AdManager to open an ad if that worked. Calls must go in order: initialize (or initWithOffset)
 * records the margin and probes for three classes, then posts the scan to the main thread.
 * scanActivityViews queues a depth-first walk from the content view, and walkViewTree hands the
 * first matching container to a callback that runs placeBanner and attachToParent. The static
 * flags are shared state, and injected makes the whole walk succeed at most once.
 */
package app.ads.inject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.remote.PromoHelper;
import app.sdk.bridge.AppSdk;
import ad.util.log.Logger;
import app.ads.core.AdManager;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdInjector {

    /**
     * Bound to the main looper so the scan posted from initialize runs on the UI thread, where
     * views may be read and changed.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One-shot latch, set before the callback fires; once true, every later walkViewTree call
     * returns at once, and nothing here resets it.
     */
    public static boolean injected = false;
    /**
     * Set only after a usable activity was seen, so a call that failed on a null activity lets
     * initWithOffset try again.
     */
    public static boolean initialized = false;
    /**
     * Used by placeBanner both as the target's new bottom margin and as the banner height.
     */
    public static int bottomMarginDp = 0;

    // Warms up the string decoders; results are discarded.
    static {
        StringDecryptKt.decrypt2(new byte[]{}, 93);
        StringDecoder.decode(new byte[]{}, 203);
        StringDecryptKt.decrypt2(new byte[]{}, 31);
        StringDecoder.decode(new byte[]{}, 249);
        StringDecryptKt.decrypt2(new byte[]{}, 221);
    }

    public interface ViewGroupCallback {
        /**
         * hasAdImage is true only for the container-class match and false for the two leaf-class
         * matches, where the parent is passed instead.
         */
        void onGroupFound(ViewGroup adContainer, boolean hasAdImage);
    }

    public static void initWithOffset(int marginDp) {
        // Does not guard initialize itself; a direct initialize call runs again even when already
        // initialized.
        if (initialized) return;
        Activity activity = AppSdk.getInstance().getCurrentActivity();
        initialize(activity, marginDp);
    }

    public static void initialize(final Activity activity, int marginDp) {
        if (activity == null || activity.getResources() == null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 235));
            return;
        }
        initialized = true;
        bottomMarginDp = marginDp;
        // The presence flags must be set before the posted scan, because walkViewTree checks them
        // to decide which class names can match.
        hasOptionalClass1 = isClassPresent(StringDecryptKt.decrypt2(new byte[]{}, 158));
        hasOptionalClass2 = isClassPresent(StringDecoder.decode(new byte[]{}, 144));
        hasOptionalClass3 = isClassPresent(StringDecryptKt.decrypt2(new byte[]{}, 211));
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 99),
                StringDecoder.decode(new byte[]{}, 96) + hasOptionalClass1 +
                        StringDecoder.decode(new byte[]{}, 8) + hasOptionalClass2 +
                        StringDecoder.decode(new byte[]{}, 116) + hasOptionalClass3);
        // Posting defers the scan rather than running it inline, even when initialize is already
        // called on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                injectIntoActivity(activity);
            }
        });
    }

    public static void injectIntoActivity(Activity activity) {
        scanActivityViews(activity);
    }

    public static void scanActivityViews(final Activity activity) {
        final View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 152));
            return;
        }
        Logger.d(StringDecoder.decode(new byte[]{}, 237), StringDecryptKt.decrypt2(new byte[]{}, 255) + content.getClass());
        // The walk is queued on the content view's message queue instead of run inline, so the
        // width read later in placeBanner is the view's width at that later point.
        content.post(new Runnable() {
            @Override
            public void run() {
                AdInjector.walkViews(content, new ViewGroupCallback() {
                    @Override
                    public void onGroupFound(ViewGroup adContainer, boolean hasAdImage) {
                        if (adContainer == null) return;
                        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 133) + adContainer.getClass());
                        boolean placed = injectAdView(adContainer, activity);
                        Logger.d(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 108) + placed);
                        // An ad is opened only after the banner was really added to a parent; a
                        // false result leaves AdManager untouched.
                        if (placed) {
                            AdManager.getInstance().openAd(StringDecryptKt.decrypt2(new byte[]{}, 249));
                        }
                    }
                });
            }
        });
    }

    public static void walkViews(View root, ViewGroupCallback callback) {
        walkViewTree(root, callback);
    }

    // Depth-first search for the first matching view; stops once one was handed to the callback.
    public static void walkViewTree(View view, ViewGroupCallback callback) {
        // The null check covers both a null root and a null child returned by getChildAt during
        // recursion.
        if (view == null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 203));
            return;
        }
        // Checked before any work, so after the first match the remaining siblings in the loop
        // below return immediately.
        if (injected) return;
        Logger.d(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 63) + injected);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            String className = vg.getClass().getName();
            Logger.d(StringDecoder.decode(new byte[]{}, 96),
                    StringDecoder.decode(new byte[]{}, 131) + className +
                            StringDecryptKt.decrypt2(new byte[]{}, 220) + childCount);
            // A matching container is handed over and its children are not searched; with
            // hasOptionalClass1 false, containers are only recursed into.
            if (hasOptionalClass1 && StringDecryptKt.decrypt2(new byte[]{}, 236).equals(className)) {
                Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 0), StringDecryptKt.decrypt2(new byte[]{}, 79));
                injected = true;
                callback.onGroupFound(vg, true);
                return;
            }
            // Children are visited in index order, so the earliest match in depth-first order
            // wins.
            for (int i = 0; i < childCount; i++) {
                walkViewTree(vg.getChildAt(i), callback);
            }
        } else {
            String className = view.getClass().getName();
            Logger.d(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 176) + className);
            // else-if means that when hasOptionalClass2 is true, the hasOptionalClass3 name is
            // never tested, even if that class is present too.
            if (hasOptionalClass2) {
                if (StringDecryptKt.decrypt2(new byte[]{}, 137).equals(className)) {
                    Logger.d(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 187));
                    injected = true;
                    // For a leaf match the container is the leaf's parent, so the banner later
                    // goes into the parent's parent.
                    callback.onGroupFound((ViewGroup) view.getParent(), false);
                }
            } else if (hasOptionalClass3) {
                if (StringDecryptKt.decrypt2(new byte[]{}, 211).equals(className)) {
                    Logger.d(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 127));
                    injected = true;
                    callback.onGroupFound((ViewGroup) view.getParent(), false);
                }
            }
        }
    }

    public static boolean injectAdView(View target, Activity activity) {
        return placeBanner(target, activity);
    }

    public static boolean placeBanner(View target, Activity activity) {
        if (target == null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 143));
            return false;
        }
        // Rounded conversion, for example 50 dp at density 2.0 gives 100 px; with a margin of 0
        // the banner gets zero height.
        int marginPx = dpToPx(activity, bottomMarginDp);
        Logger.d(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 163) + marginPx);
        // Requires the target's layout params to be MarginLayoutParams, as the parent's layout
        // type decides.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        params.bottomMargin = marginPx;
        // Re-setting the params requests a new layout, so the target moves up by marginPx and
        // leaves room below it.
        target.setLayoutParams(params);
        target.invalidate();
        // The banner takes the target's current width and a height equal to the margin it just
        // freed, for example 100 px.
        TextView banner = createBannerView(activity, target.getWidth(), marginPx);
        return attachToParent(target.getParent(), banner);
    }

    public static boolean attachToParent(ViewParent parent, TextView banner) {
        if (parent == null) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 199), StringDecryptKt.decrypt2(new byte[]{}, 84));
            return false;
        }
        // The decoded value is computed and discarded.
        StringDecryptKt.decrypt2(new byte[]{}, 106);
        String parentClass = parent.getClass().getName();
        ViewGroup.LayoutParams params = null;
        // An exact class-name match is tried first; it and the FrameLayout branch build the same
        // bottom-centred params.
        if (StringDecryptKt.decrypt2(new byte[]{}, 148).equals(parentClass)) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 198), StringDecryptKt.decrypt2(new byte[]{}, 161));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params = lp;
        } else if (parent instanceof FrameLayout) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 42), StringDecryptKt.decrypt2(new byte[]{}, 174));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params = lp;
        } else if (parent instanceof androidx.constraintlayout.widget.ConstraintLayout) {
            Logger.d(StringDecoder.decode(new byte[]{}, 25), StringDecryptKt.decrypt2(new byte[]{}, 104));
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams lp =
                    new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the bottom edge is constrained, so the banner sits at the parent's bottom with
            // no horizontal constraint.
            lp.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
            params = lp;
        } else if (parent instanceof LinearLayout) {
            Logger.d(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 54));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            params = lp;
        } else {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 106));
        }
        // Reached only from the fallback branch, so an unsupported parent type never receives the
        // banner.
        if (params == null) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 181), StringDecryptKt.decrypt2(new byte[]{}, 58));
            return false;
        }
        // A ViewParent that is not a ViewGroup cannot take children, so the method reports failure
        // instead of adding.
        if (parent instanceof ViewGroup) {
            Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 49));
            ((ViewGroup) parent).addView(banner, params);
            return true;
        }
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 255), StringDecryptKt.decrypt2(new byte[]{}, 120));
        return false;
    }

    @NonNull
    public static TextView createBannerView(Activity activity, int width, int height) {
        // Background colour comes from remote config; an empty or missing value keeps the built-in
        // default.
        String colorValue = PromoHelper.getInstance().getConfig(StringDecryptKt.decrypt2(new byte[]{}, 16));
        int bgColor = -1645340;
        if (!TextUtils.isEmpty(colorValue)) {
            // Values lacking the expected prefix get one added before parsing.
            if (!colorValue.startsWith(StringDecoder.decode(new byte[]{}, 42))) {
                colorValue = StringDecryptKt.decrypt2(new byte[]{}, 157) + colorValue;
            }
            try {
                bgColor = Color.parseColor(colorValue);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 223) + e);
            }
        }
        TextView banner = new TextView(activity);
        banner.setBackgroundColor(bgColor);
        // setWidth and setHeight fix the TextView's size in pixels, matching the target width and
        // the freed margin.
        banner.setWidth(width);
        banner.setHeight(height);
        return banner;
    }

    // Converts density-independent pixels to rounded physical pixels.
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isClassPresent(String className) {
        try {
            // Class.forName also runs the class's static initialiser when the class is found.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Logger.d(StringDecoder.decode(new byte[]{}, 130), StringDecryptKt.decrypt2(new byte[]{}, 88) + e);
            return false;
        }
    }

    /**
     * These three stay false until initialize runs, so a walk before that can match nothing.
     */
    public static boolean hasOptionalClass1 = false;
    public static boolean hasOptionalClass2 = false;
    public static boolean hasOptionalClass3 = false;
}
