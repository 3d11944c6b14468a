/*
 * Static helpers that build text rows inside a LinearLayout, convert between dp, px and sp, and
 * read the screen size. appendLines normalises and splits a string and sends each part through
 * addLine. addLine creates a styled justified view via createTextView and appends it. dpToPx
 * supplies createTextView's line spacing and AutoSizeTextView's defaults. getScreenSize picks its
 * query by API level and reports failure as (0, 0).
 */
package app.ui.text;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.garnevex.JustifiedTextView;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.util.log.Logger;

public class TextViewHelper {
    public static void addLine(String str, View view) {
        // Any view that is not a LinearLayout is ignored without a log entry.
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            TextView createTextView = createTextView(linearLayout.getContext());
            createTextView.setText(str);
            linearLayout.addView(createTextView);
        }
    }

    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView justifiedTextView = new JustifiedTextView(context);
        // Adds 10dp of extra line spacing with a multiplier of 1.0.
        justifiedTextView.setLineSpacing((float) dpToPx(context, 10.0f), 1.0f);
        // -16777216 is 0xFF000000, which is opaque black.
        justifiedTextView.setTextColor(-16777216);
        // The single-argument setTextSize uses sp.
        justifiedTextView.setTextSize(16.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This top margin is 4 raw pixels, not dp.
        layoutParams.setMargins(0, 4, 0, 0);
        justifiedTextView.setLayoutParams(layoutParams);
        return justifiedTextView;
    }

    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 14dp at
        // density 2.625 gives 36.75 + 0.5, so 37.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // This is the inverse rounding: 37px at density 2.625 gives 14.1 + 0.5, so 14.
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Pixels in the text size unit (sp).
    public static float convertDimen(Context context, float px) {
        // Unlike the two converters above, this does no rounding: 42px at a scaledDensity of 3
        // gives 14.0.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    // Returns (0, 0) when the size cannot be determined.
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        Size size;
        int i = Build.VERSION.SDK_INT;
        int width;
        int height;
        // API 30 and up use the current window bounds, 21 to 29 use the display's real size, and
        // older levels fall through to -1.
        if (i >= 30) {
            size = getWindowMetricsSize(context);
            width = size.getWidth();
            height = size.getHeight();
        } else if (i >= 21) {
            size = getRealDisplaySize(context);
            width = size.getWidth();
            height = size.getHeight();
        } else {
            width = -1;
            height = -1;
        }
        // Only the pre-21 branch produces -1. A missing window manager already yields a 0×0 Size,
        // so both failure paths end as (0, 0).
        if (width == -1 || height == -1) {
            return new Pair<>(0, 0);
        }
        return new Pair<>(Integer.valueOf(width), Integer.valueOf(height));
    }

    @RequiresApi(api = 30)
    public static Size getWindowMetricsSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 32));
        // A null service gives a 0×0 size instead of an exception.
        if (windowManager != null) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            return new Size(bounds.width(), bounds.height());
        }
        return new Size(0, 0);
    }

    @RequiresApi(api = 21)
    public static Size getRealDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 135));
        if (windowManager != null) {
            Point point = new Point();
            // The real size is the full display, not reduced by system bars.
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        return new Size(0, 0);
    }

    // Adds each separated part of the text as its own line, or the whole text as one line.
    public static void appendLines(String str, View view) {
        // A null view returns before any text handling or logging.
        if (view == null) {
            return;
        }
        // This replacement runs first, so its result is what the separator check and the split
        // see.
        if (!TextUtils.isEmpty(str) && str.contains(StringDecryptKt.decrypt2(new byte[]{}, 188))) {
            str = str.replace(StringDecryptKt.decrypt2(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 103));
        }
        // Null or empty text still adds one line, which TextView shows as empty.
        if (TextUtils.isEmpty(str) || !str.contains(StringDecoder.decode(new byte[]{}, 157))) {
            Logger.log(StringDecoder.decode(new byte[]{}, 164), StringDecryptKt.decrypt2(new byte[]{}, 30));
            addLine(str, view);
            return;
        }
        // String.split treats its argument as a regular expression. It drops trailing empty parts
        // but keeps leading ones.
        String[] split = str.split(StringDecryptKt.decrypt2(new byte[]{}, 42));
        // split never returns null. It returns an empty array when every part is empty, such as
        // text made only of separator matches, and then the whole text is added as one line.
        if (split == null || split.length <= 0) {
            Logger.log(StringDecryptKt.decrypt2(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 133));
            addLine(str, view);
            return;
        }
        for (String addLine : split) {
            // Each part becomes its own view in order, including an empty first part left by a
            // leading separator.
            addLine(addLine, view);
        }
    }
}
