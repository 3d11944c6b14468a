/*
 * Holds splash-screen settings in one shared instance and builds the splash view from them.
 * loadConfig reads an XML document from the app's assets, optionally decoding it twice with
 * ConfigDecoder, and copies each child element of the root into configMap. It then maps selected
 * keys onto typed fields through getConfigValue, getConfigBool, parseIntOr and parseHexInt.
 * createContentView later reads those fields through getInstance() to choose the splash image, lay
 * out padded text lines, a link line and a style icon, and place that icon by percentage
 * coordinates. applyWindowFlags prepares the host window, and a click on the icon runs
 * getButtonLabel and then showDialog.
 */
package app.config.remote;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.app.config.RemoteConfig;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zm.hcddj.vivo.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import app.api.sign.UpdateManager;
import app.config.facade.ConfigStore;
import app.ui.text.AutoSizeTextView;
import app.ui.text.TextViewHelper;
import ad.util.log.AssetCacheLoader;
import app.sdk.core.util.common.ConfigDecoder;
import ad.util.log.DeviceUtils2;
import ad.util.log.Logger;
import app.toast.Toaster;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PromoHelper {
    /**
     * The shared instance, created lazily by getInstance(); code reading it must not assume
     * loadConfig has already filled it.
     */
    public static PromoHelper instance;
    /**
     * Set by loadConfig from a separator-split config value. It becomes an empty array when its
     * key is absent, and stays null until loadConfig reaches that step.
     */
    public String[] splitIds;
    /**
     * Screen height in pixels, boxed so it is null until createContentView fills it;
     * buildImageParams unboxes it and cannot run before that.
     */
    public Integer screenHeight;
    /**
     * Milliseconds; loadConfig uses 3000 when the key is missing or empty.
     */
    public int splashDuration;
    public String splashImage;
    public String secondLineLeft;
    public String fourthLine;
    /**
     * ARGB colour applied to every info line. loadConfig parses it as hex and defaults to
     * -16777216, which is opaque black.
     */
    public int textColor;
    /**
     * Holds 1 or 0, chosen in loadConfig by a case-insensitive comparison of one config value
     * against a fixed string.
     */
    public int layoutType;
    public String channel = ""; // the config's own value when it names no channel (loadConfig sets it)
    /**
     * Stays -1 when the config does not supply it.
     */
    public int dialogType;
    public String linkText;
    public boolean showLink;
    /**
     * Built in loadConfig by splitting one config value; it is set only when the split yields at
     * least one element.
     */
    public List<String> packageList;
    /**
     * Set from config with a default of 0.
     */
    public int closeDelay;
    /**
     * Bottom margin in pixels for the info block; -1 means createContentView falls back to 30 dp.
     */
    public int bottomMargin;
    public String firstLineLeft;
    /**
     * Screen width in pixels, filled by createContentView together with screenHeight and unboxed
     * by buildImageParams.
     */
    public Integer screenWidth;
    public String secondLineRight;
    public String firstLineRight;
    public String thirdLine;
    /**
     * ArrayMap exists only from API 19, which is why getConfigValue checks the SDK level before it
     * reads this map.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> configMap = new ArrayMap<>();
    /**
     * Each boolean below is the default that loadConfig keeps when the matching config value is
     * missing or empty.
     */
    public boolean ignoreCache = false;
    public boolean showFrame = true;
    public boolean showTopBar = true;
    public boolean showBanner = true;
    public boolean offline = false;
    public boolean showCorner = false;
    public boolean cutoutEnabled = true;
    public boolean channelFlag = false;
    public boolean fullscreen = true;
    /**
     * Default delay in milliseconds; loadConfig passes the current value as the fallback, so it
     * survives a missing key.
     */
    public int delayMs = 1000;
    public boolean showInfo = false;
    public boolean showTitle = true;
    /**
     * Set when loadConfig starts and not cleared in this class, so every later call returns
     * immediately.
     */
    public boolean isLoading = false;
    public boolean optionalFlag = false;
    public String extraInfo = "";
    public String secondaryText = "";
    public boolean reserveFlag = false;
    public boolean extraFlag = false;
    public boolean spareFlag = false;
    public String shareUrl = "";

    /**
     * Lazy singleton without synchronisation, so it assumes first use happens on one thread, such
     * as the UI thread.
     */
    public static PromoHelper getInstance() {
        if (instance == null) {
            instance = new PromoHelper();
        }
        return instance;
    }

    /**
     * Builds an Intent whose action comes from StringDecryptKt.decrypt2 and whose data is the
     * parsed link. The data is set again with the same parsed value. With a null activity nothing
     * is started, although the Intent is still built.
     */
    public static void openInBrowser(Activity activity, String link) {
        Uri u = Uri.parse(link);
        String action = StringDecryptKt.decrypt2(new byte[]{}, 116);
        Intent intent = new Intent(action, u);
        intent.setData(Uri.parse(link));
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Passes straight through to openInBrowser.
     */
    public static void openLink(Activity activity, String link) {
        openInBrowser(activity, link);
    }

    public void setShowBanner(boolean show) {
        this.showBanner = show;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public String[] getSplitIds() {
        return this.splitIds;
    }

    /**
     * Parses hex through long so values with the top bit set still fit: "ff000000" is 4278190080
     * as a long, and the cast to int gives -16777216. An empty or null string returns
     * defaultValue, and any non-hex text throws NumberFormatException.
     */
    public final int parseHexInt(String str, int defaultValue) {
        return !TextUtils.isEmpty(str) ? (int) Long.parseLong(str, 16) : defaultValue;
    }

    /**
     * Delegates to UpdateManager; getButtonLabel uses it when the remote label is empty.
     */
    public String getChannelName() {
        return UpdateManager.obtain().getUpdateTitle();
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    /**
     * Places the style icon either at a configured x,y percentage inside frameLayout or, as a
     * fallback, centred at the top of linearLayout. The config value must split into exactly two
     * digit-only parts. For example "50,80" gives x=50 and y=80, and the icon then goes through
     * buildImageParams.
     */
    public final void addImageView(FrameLayout frameLayout, LinearLayout linearLayout, ImageView imageView, int width, int height) {
        String size = getInstance().getConfig(StringDecoder.decode(new byte[]{}, 206));
        boolean parsed = false;
        int x;
        int y;
        // An empty or missing value leaves parsed false, which selects the linear fallback.
        if (!TextUtils.isEmpty(size)) {
            String[] sizes = size.split(StringDecryptKt.decrypt2(new byte[]{}, 184));
            // TextUtils.isDigitsOnly is true for an empty part, so input like "50," can pass this
            // check. It then fails in parseInt and is handled by the catch below.
            if (sizes.length == 2 && TextUtils.isDigitsOnly(sizes[0]) && TextUtils.isDigitsOnly(sizes[1])) {
                x = 0;
                // Parse failures, including digit strings too long for an int, are logged and
                // treated like a missing value, so x and y fall back to 0.
                try {
                    x = Integer.parseInt(sizes[0]);
                    y = Integer.parseInt(sizes[1]);
                    parsed = true;
                } catch (Exception e) {
                    String msg = StringDecryptKt.decrypt2(new byte[]{}, 42) + e;
                    Logger.log(StringDecoder.decode(new byte[]{}, 34), msg);
                    y = 0;
                }
            } else {
                y = 0;
                x = 0;
            }
        } else {
            y = 0;
            x = 0;
        }
        // Both conditions are needed: even with valid coordinates, a null frame sends the icon to
        // the linear layout.
        if (parsed && frameLayout != null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 221));
            frameLayout.addView(imageView, buildImageParams(x, y, width, height));
        } else {
            // The fallback uses the caller's width and height, centres the icon horizontally and
            // keeps a 20 dp gap below it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.bottomMargin = TextViewHelper.dpToPx(AppSdk.getInstance().getContext(), 20.0F);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(imageView, params);
        }
    }

    public String getFirstLineLeft() {
        return firstLineLeft;
    }

    /**
     * Always builds the view with the style icon allowed.
     */
    public View createView(Context context, boolean onlyBackground) {
        return createContentView(context, onlyBackground, true);
    }

    /**
     * Same as createView.
     */
    public View createSplashView(Context context, boolean onlyBackground) {
        return createView(context, onlyBackground);
    }

    /**
     * Returns the offline flag.
     */
    public boolean getSplashConfig() {
        return isOffline();
    }

    /**
     * Returns reserveFlag.
     */
    public boolean isTapped() {
        return reserveFlag;
    }

    /**
     * Returns extraFlag.
     */
    public boolean isOpened() {
        return extraFlag;
    }

    /**
     * Returns spareFlag.
     */
    public boolean isEnableAds() {
        return spareFlag;
    }

    /**
     * Makes part of text clickable with a LinkSpan for link and color. The span starts 8
     * characters after the first occurrence of a marker string and runs to the end of text. If the
     * marker is absent, indexOf gives -1 and the span starts at 7, so text must be at least that
     * long or setSpan throws. LinkMovementMethod is what lets the TextView deliver clicks to the
     * span.
     */
    public final void setLinkSpan(AutoSizeTextView textView, String text, String link, int color) {
        SpannableStringBuilder stringSpan = new SpannableStringBuilder();
        stringSpan.append(text);
        LinkSpan linkSpan = new LinkSpan(this, link, color);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        stringSpan.setSpan(linkSpan,
                text.indexOf(StringDecryptKt.decrypt2(new byte[]{}, 57)) + 8, text.length(), 0);
        textView.setText(stringSpan, TextView.BufferType.SPANNABLE);
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * Accepts a value and discards it.
     */
    public void setReserved(int i) {
    }

    public boolean isShowFrame() {
        return showFrame;
    }

    public boolean isReserveFlag() {
        return reserveFlag;
    }

    public void setDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }

    /**
     * Reads configMap directly and returns an empty string for an unknown key. Unlike
     * getConfigValue, it does not check the SDK level.
     */
    public String getConfig(String str) {
        ArrayMap<String, String> map = this.configMap;
        if (map != null && map.containsKey(str)) {
            return this.configMap.get(str);
        }
        return "";
    }

    public String getSplashImage() {
        return splashImage;
    }

    public void setSplitIds(String[] splitIds) {
        this.splitIds = splitIds;
    }

    public void setFirstLineLeft(String firstLineLeft) {
        this.firstLineLeft = firstLineLeft;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Accepts a value and discards it.
     */
    public void setPlaceholder(String str) {
    }

    public void setShowTopBar(boolean show) {
        showTopBar = show;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setThirdLine(String thirdLine) {
        this.thirdLine = thirdLine;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public void setFourthLine(String text) {
        fourthLine = text;
    }

    public void setSplashImage(String image) {
        splashImage = image;
    }

    public void setShowFrame(boolean show) {
        showFrame = show;
    }

    public void setSecondLineLeft(String text) {
        secondLineLeft = text;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    /**
     * Converts percentage coordinates into pixel margins for a w by h view, clamped so the view
     * stays on screen. Both screen dimensions must already be set by createContentView. Each axis
     * has three cases: too close to the start gives margin 0, too close to the end pins the view
     * flush to the far edge, and otherwise the percentage marks the view's centre.
     */
    public final FrameLayout.LayoutParams buildImageParams(int x, int y, int w, int h) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        String infoStr = StringDecoder.decode(new byte[]{}, 233) + w + StringDecoder.decode(new byte[]{}, 168) + h;
        Logger.log(StringDecoder.decode(new byte[]{}, 234), infoStr);
        // Vertical position: y is a percentage of the screen height.
        float heightPercent = (float) (h * 1.0 / screenHeight.intValue() * 100.0);
        float yPercent = y;
        // With heightPercent 2.5, y=1 falls below 2.5, so the icon sits at the very top.
        if (yPercent < heightPercent) {
            params.topMargin = 0;
            Logger.log(StringDecoder.decode(new byte[]{}, 246),
                    StringDecryptKt.decrypt2(new byte[]{}, 107));
        } else {
            String message;
            String tag;
            // With y=99, 99 >= 97.5, so topMargin becomes 2000 - 50 = 1950 and the icon touches
            // the bottom edge.
            if (yPercent >= 100.0F - heightPercent) {
                params.topMargin = screenHeight.intValue() - h;
                message = StringDecryptKt.decrypt2(new byte[]{}, 83) + params.topMargin;
                tag = StringDecryptKt.decrypt2(new byte[]{}, 74);
            } else {
                // Subtracting half the view's percentage centres it on y. For y=50, (50 - 1.25) /
                // 100 * 2000 = 975 px, and 975 + 25 = 1000 is the screen's midpoint.
                int top = params.topMargin = (int) ((yPercent - heightPercent / 2.0F) / 100.0F * screenHeight.intValue());
                message = StringDecoder.decode(new byte[]{}, 222) + top;
                tag = StringDecoder.decode(new byte[]{}, 89);
            }
            Logger.log(tag, message);
        }
        // Horizontal position: x is a percentage of the screen width.
        float widthPercent = (float) (w * 1.0 / screenWidth.intValue() * 100.0);
        float xPercent = x;
        if (xPercent < widthPercent) {
            params.leftMargin = 0;
            Logger.log(StringDecoder.decode(new byte[]{}, 153),
                    StringDecoder.decode(new byte[]{}, 13));
        } else {
            String message;
            String tag;
            if (xPercent >= 100.0F - widthPercent) {
                params.leftMargin = screenWidth.intValue() - w;
                message = StringDecryptKt.decrypt2(new byte[]{}, 132) + params.leftMargin;
                tag = StringDecryptKt.decrypt2(new byte[]{}, 126);
            } else {
                int left = params.leftMargin = (int) ((xPercent - widthPercent / 2.0F) / 100.0F * screenWidth.intValue());
                message = StringDecryptKt.decrypt2(new byte[]{}, 52) + left;
                tag = StringDecoder.decode(new byte[]{}, 130);
            }
            Logger.log(tag, message);
        }
        return params;
    }

    public boolean isChannelFlag() {
        return channelFlag;
    }

    /**
     * Accepts a value and discards it.
     */
    public void setPlaceholderText(String str) {
    }

    /**
     * Builds the splash content in one of three ways. onlyBackground gives a bare black image
     * view. When not offline, it inflates a layout named in resources or the built-in splash
     * layout. When offline, it returns null. It also stores the screen size used by
     * buildImageParams and attaches a touch listener to any non-null result.
     */
    public View createContentView(Context context, boolean onlyBackground, boolean showIcon) {
        // The size is read before any branch so that buildImageParams, reached later through
        // addImageView, sees current values.
        Pair sizeData = TextViewHelper.getScreenSize(context);
        screenWidth = (Integer) sizeData.first;
        this.screenHeight = (Integer) sizeData.second;
        String infoStr = StringDecryptKt.decrypt2(new byte[]{}, 164) + screenWidth
                + StringDecryptKt.decrypt2(new byte[]{}, 230) + this.screenHeight;
        Logger.trace(StringDecoder.decode(new byte[]{}, 4), infoStr);
        View contentView;
        // A full-screen black ImageView with no image set; it is stretched with FIT_XY when a
        // caller later assigns one.
        if (onlyBackground) {
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            contentView = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(p);
            imageView.setBackgroundColor(Color.BLACK);
        } else if (!getInstance().isOffline()) {
            // An app metadata value selects the scale type. Any value other than the three
            // compared strings keeps FIT_XY.
            String scale = DeviceUtils2.getMetaData(context, StringDecryptKt.decrypt2(new byte[]{}, 46));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (scale.equals(StringDecryptKt.decrypt2(new byte[]{}, 121))) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (scale.equals(StringDecoder.decode(new byte[]{}, 36))) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (scale.equals(StringDecoder.decode(new byte[]{}, 143))) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }

            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // Looks up a layout resource by name in this package. When it exists, it is inflated
            // as-is, with no image, info block or version text filled in.
            int showLayout = resources.getIdentifier(StringDecryptKt.decrypt2(new byte[]{}, 252),
                    StringDecoder.decode(new byte[]{}, 176), packageName);
            if (showLayout > 0) {
                contentView = View.inflate(context, showLayout, null);
            } else {
                contentView = View.inflate(context, R.layout.splash_layout, null);
                ImageView imageView = contentView.findViewById(R.id.splash_image);
                imageView.setScaleType(scaleType);
                // FIT_XY only fills the screen if the view does too, so the image is forced to
                // match its parent in that case.
                if (scaleType == ImageView.ScaleType.FIT_XY) {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // A configured splash image is read as an asset path. If opening or reading fails,
                // the exception is printed and the view keeps whatever image the layout gave it.
                if (!TextUtils.isEmpty(getInstance().getSplashImage())) {
                    try {
                        InputStream is = context.getAssets().open(getInstance().getSplashImage());
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        imageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int w = context.getResources().getDisplayMetrics().widthPixels;
                    int h = context.getResources().getDisplayMetrics().heightPixels;
                    String infoStr2 = StringDecoder.decode(new byte[]{}, 178) + w
                            + StringDecoder.decode(new byte[]{}, 206) + h;
                    Logger.trace(StringDecryptKt.decrypt2(new byte[]{}, 24), infoStr2);
                    // Short side divided by long side, so orientation does not matter. A 1080x2340
                    // screen gives about 0.46 and selects the long artwork; a 1200x1440 screen
                    // gives about 0.83 and selects the normal one.
                    double ratio = w < h ? DeviceUtils2.divide2(w, h, 1) : DeviceUtils2.divide2(h, w, 1);
                    String str = StringDecoder.decode(new byte[]{}, 250) + ratio;
                    Logger.trace(StringDecryptKt.decrypt2(new byte[]{}, 222), str);
                    int res;
                    if (ratio < 0.8) {
                        res = R.drawable.splash_long;
                    } else {
                        res = R.drawable.splash_normal;
                    }
                    // Resource ids from R are positive, so this check passes for both choices.
                    if (res > 0) {
                        imageView.setImageResource(res);
                    }
                }

                LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.info_container);
                int padding = TextViewHelper.dpToPx(context, 6.0F);
                int margin = TextViewHelper.dpToPx(context, 30.0F);
                // Text size in sp: 14 in landscape and 12 otherwise. It is shared by every
                // auto-sizing line and by the link line.
                int textSize;
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textSize = 14;
                } else {
                    textSize = 12;
                }
                // Everything down to the version text is built only when the config enables the
                // info block.
                if (getInstance().isShowInfo()) {
                    // -1 is the sentinel for no configured margin; 30 dp is used instead.
                    if (getInstance().getBottomMargin() != -1) {
                        // The cast assumes the info container's parent in the inflated layout is a
                        // FrameLayout.
                        FrameLayout.LayoutParams paramsTop = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        paramsTop.setMargins(padding, 0, padding, getInstance().getBottomMargin());
                        layout.setLayoutParams(paramsTop);
                    } else {
                        FrameLayout.LayoutParams paramsTop = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        paramsTop.setMargins(padding, 0, padding, margin);
                        layout.setLayoutParams(paramsTop);
                    }
                    TextView header = new TextView(context);
                    header.setMaxLines(1);
                    header.setGravity(Gravity.CENTER);
                    header.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    header.setTextColor(context.getResources().getColor(android.R.color.black));
                    header.setText(context.getResources().getString(R.string.info_header));
                    header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

                    // Each AutoSizeTextView is given the same 14 dp maximum, 8 dp minimum and 6 dp
                    // margin. Its posted runnable shows it about 100 ms after posting, and this
                    // can override a GONE set later in this method.
                    AutoSizeTextView title = new AutoSizeTextView(context);
                    title.setMaxLines(1);
                    title.setGravity(Gravity.CENTER);
                    title.setTextColor(context.getResources().getColor(android.R.color.black));
                    title.setmMaxTextSize(TextViewHelper.dpToPx(context, 14.0F));
                    title.setmMinTextSize(TextViewHelper.dpToPx(context, 8.0F));
                    title.setmMargin(TextViewHelper.dpToPx(context, 6.0F));
                    title.setVisibility(View.GONE);
                    float size = textSize;
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            title.setVisibility(View.VISIBLE);
                        }
                    }, 100L);

                    AutoSizeTextView subtitle = new AutoSizeTextView(context);
                    subtitle.setMaxLines(1);
                    subtitle.setGravity(Gravity.CENTER);
                    subtitle.setTextColor(context.getResources().getColor(android.R.color.black));
                    subtitle.setmMaxTextSize(TextViewHelper.dpToPx(context, 14.0F));
                    subtitle.setmMinTextSize(TextViewHelper.dpToPx(context, 8.0F));
                    subtitle.setmMargin(TextViewHelper.dpToPx(context, 6.0F));
                    subtitle.setVisibility(View.GONE);
                    subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    subtitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            subtitle.setVisibility(View.VISIBLE);
                        }
                    }, 100L);

                    AutoSizeTextView firstLineView = new AutoSizeTextView(context);
                    firstLineView.setMaxLines(1);
                    firstLineView.setGravity(Gravity.CENTER);
                    firstLineView.setTextColor(context.getResources().getColor(android.R.color.black));
                    firstLineView.setmMaxTextSize(TextViewHelper.dpToPx(context, 14.0F));
                    firstLineView.setmMinTextSize(TextViewHelper.dpToPx(context, 8.0F));
                    firstLineView.setmMargin(TextViewHelper.dpToPx(context, 6.0F));
                    firstLineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    firstLineView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstLineView.setVisibility(View.VISIBLE);
                        }
                    }, 100L);

                    AutoSizeTextView secondLineView = new AutoSizeTextView(context);
                    secondLineView.setMaxLines(1);
                    secondLineView.setGravity(Gravity.CENTER);
                    secondLineView.setTextColor(context.getResources().getColor(android.R.color.black));
                    secondLineView.setmMaxTextSize(TextViewHelper.dpToPx(context, 14.0F));
                    secondLineView.setmMinTextSize(TextViewHelper.dpToPx(context, 8.0F));
                    secondLineView.setmMargin(TextViewHelper.dpToPx(context, 6.0F));
                    secondLineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    secondLineView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            secondLineView.setVisibility(View.VISIBLE);
                        }
                    }, 100L);

                    AutoSizeTextView thirdLineView = new AutoSizeTextView(context);
                    thirdLineView.setMaxLines(1);
                    thirdLineView.setGravity(Gravity.CENTER);
                    thirdLineView.setTextColor(context.getResources().getColor(android.R.color.black));
                    thirdLineView.setmMaxTextSize(TextViewHelper.dpToPx(context, 14.0F));
                    thirdLineView.setmMinTextSize(TextViewHelper.dpToPx(context, 8.0F));
                    thirdLineView.setmMargin(TextViewHelper.dpToPx(context, 6.0F));
                    thirdLineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    thirdLineView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            thirdLineView.setVisibility(View.VISIBLE);
                        }
                    }, 100L);

                    AutoSizeTextView fourthLineView = new AutoSizeTextView(context);
                    fourthLineView.setMaxLines(1);
                    fourthLineView.setGravity(Gravity.CENTER);
                    fourthLineView.setTextColor(context.getResources().getColor(android.R.color.black));
                    fourthLineView.setmMaxTextSize(TextViewHelper.dpToPx(context, 14.0F));
                    fourthLineView.setmMinTextSize(TextViewHelper.dpToPx(context, 8.0F));
                    fourthLineView.setmMargin(TextViewHelper.dpToPx(context, 6.0F));
                    fourthLineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    fourthLineView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fourthLineView.setVisibility(View.VISIBLE);
                        }
                    }, 100L);

                    // titleString serves as the reference width for centring all the lines below.
                    String titleString = context.getResources().getString(R.string.info_notice);
                    title.setText(titleString);
                    subtitle.setText(R.string.info_notice_second);

                    // Each line is padded on both sides; letters and digits count as half width.
                    String firstLine = getInstance().getFirstLineLeft()
                            + StringDecryptKt.decrypt2(new byte[]{}, 189)
                            + getInstance().getFirstLineRight();
                    // Weighted length: letters A-Z/a-z and digits count 0.5, and every other
                    // character counts 1. When the title is longer, each side gets floor((title
                    // length - weight) / 2 + 1) pad strings. For example, a 20-character title and
                    // "ab12" (weight 2) give 10 pads per side; weight 2.5 gives floor(9.75) = 9.
                    if (!TextUtils.isEmpty(firstLine)) {
                        int charCount = firstLine.length();
                        float payloadLength = 0.0F;
                        // Walks the string from its last character to its first; the order does
                        // not affect the sum.
                        while (--charCount >= 0) {
                            char c = firstLine.charAt(charCount);
                            if (!Character.isDigit(c) && ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))) {
                                payloadLength += 1.0F;
                            } else {
                                payloadLength = (float) (payloadLength + 0.5);
                            }
                        }
                        // A line as wide as the title or wider is shown without padding.
                        if (titleString.length() > payloadLength) {
                            int padLength = (int) ((titleString.length() - payloadLength) / 2.0F + 1.0F);
                            if (padLength > 0) {
                                StringBuffer padBuffer = new StringBuffer();
                                for (int i = 0; i < padLength; i++) {
                                    padBuffer.append(StringDecryptKt.decrypt2(new byte[]{}, 73));
                                }
                                firstLineView.setText(padBuffer.toString() + firstLine + padBuffer.toString());
                            } else {
                                firstLineView.setText(firstLine);
                            }
                        } else {
                            firstLineView.setText(firstLine);
                        }
                    }

                    // The same weighting and padding as the first line, using a different
                    // separator and pad string. The padded result is written back into secondLine
                    // before it is shown.
                    String secondLine = getInstance().getSecondLineLeft()
                            + StringDecryptKt.decrypt2(new byte[]{}, 12)
                            + getInstance().getSecondLineRight();
                    if (!TextUtils.isEmpty(secondLine)) {
                        int charCount = secondLine.length();
                        float payloadLength = 0.0F;
                        while (--charCount >= 0) {
                            char c = secondLine.charAt(charCount);
                            if (!Character.isDigit(c) && (c < 'A' || c > 'Z')
                                    && (c < 'a' || c > 'z')) {
                                payloadLength += 1.0F;
                                continue;
                            }
                            payloadLength = (float) (payloadLength + 0.5);
                        }
                        if (titleString.length() > payloadLength) {
                            int padLength = (int) ((titleString.length() - payloadLength) / 2.0F + 1.0F);
                            if (padLength > 0) {
                                StringBuffer padBuffer = new StringBuffer();
                                for (int i = 0; i < padLength; i++) {
                                    padBuffer.append(StringDecoder.decode(new byte[]{}, 211));
                                }
                                secondLine = padBuffer.toString() + secondLine + padBuffer.toString();
                            }
                        }
                        secondLineView.setText(secondLine);
                    }

                    // A single configured value with no left/right split. It is padded by the same
                    // rule, and the pad count is logged.
                    String thirdLine = getInstance().getThirdLine();
                    if (!TextUtils.isEmpty(thirdLine)) {
                        int charCount = thirdLine.length();
                        float payloadLength = 0.0F;
                        while (--charCount >= 0) {
                            char c = thirdLine.charAt(charCount);
                            if (!Character.isDigit(c) && (c < 'A' || c > 'Z')
                                    && (c < 'a' || c > 'z')) {
                                payloadLength += 1.0F;
                                continue;
                            }
                            payloadLength = (float) (payloadLength + 0.5);
                        }
                        if (titleString.length() > payloadLength) {
                            int padLength = (int) ((titleString.length() - payloadLength) / 2.0F + 1.0F);
                            String padLogText = StringDecoder.decode(new byte[]{}, 143) + padLength;
                            Logger.note(StringDecryptKt.decrypt2(new byte[]{}, 118), padLogText);
                            if (padLength > 0) {
                                StringBuffer padBuffer = new StringBuffer();
                                for (int i = 0; i < padLength; i++) {
                                    padBuffer.append(StringDecoder.decode(new byte[]{}, 242));
                                }
                                thirdLine = padBuffer.toString() + thirdLine + padBuffer.toString();
                            }
                        }
                        thirdLineView.setText(thirdLine);
                    }

                    // Same rule as the third line, with its own pad string and log message.
                    String fourthLine = getInstance().getFourthLine();
                    if (!TextUtils.isEmpty(fourthLine)) {
                        int charCount = fourthLine.length();
                        float payloadLength = 0.0F;
                        while (--charCount >= 0) {
                            char c = fourthLine.charAt(charCount);
                            if (!Character.isDigit(c) && (c < 'A' || c > 'Z')
                                    && (c < 'a' || c > 'z')) {
                                payloadLength += 1.0F;
                                continue;
                            }
                            payloadLength = (float) (payloadLength + 0.5);
                        }
                        if (titleString.length() > payloadLength) {
                            int padLength = (int) ((titleString.length() - payloadLength) / 2.0F + 1.0F);
                            String padLogText = StringDecoder.decode(new byte[]{}, 49) + padLength;
                            Logger.note(StringDecoder.decode(new byte[]{}, 33), padLogText);
                            if (padLength > 0) {
                                StringBuffer padBuffer = new StringBuffer();
                                for (int i = 0; i < padLength; i++) {
                                    padBuffer.append(StringDecryptKt.decrypt2(new byte[]{}, 238));
                                }
                                fourthLine = padBuffer.toString() + fourthLine + padBuffer.toString();
                            }
                        }
                        fourthLineView.setText(fourthLine);
                    }

                    // One colour is applied to the header, the title, the subtitle, every line and
                    // the link line, replacing the black set at creation.
                    int colorValue = getInstance().getTextColor();
                    Pair<AutoSizeTextView, String> linkPair;
                    // The link line is built only when link text is set. It is padded against the
                    // title and turned into a clickable span. setLinkSpan sets the view's text
                    // itself, so the padded text returned in the pair is not used here.
                    if (!TextUtils.isEmpty(getLinkText())) {
                        String linkLine = StringDecoder.decode(new byte[]{}, 4) + getLinkText();
                        linkPair = createTextViewPair(context, linkLine, titleString, textSize);
                        linkPair.first.setTextColor(colorValue);
                        setLinkSpan(linkPair.first, linkLine,
                                StringDecoder.decode(new byte[]{}, 5),
                                colorValue);
                    } else {
                        linkPair = null;
                    }
                    header.setTextColor(colorValue);
                    title.setTextColor(colorValue);
                    subtitle.setTextColor(colorValue);
                    firstLineView.setTextColor(colorValue);
                    secondLineView.setTextColor(colorValue);
                    thirdLineView.setTextColor(colorValue);
                    fourthLineView.setTextColor(colorValue);
                    // The header, title and subtitle are shown or hidden together. Title text
                    // always comes from a string resource, so in practice the config's showTitle
                    // flag decides.
                    if (title.getText().length() > 0 && getInstance().isShowTitle()) {
                        header.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        subtitle.setVisibility(View.VISIBLE);
                    } else {
                        header.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                        subtitle.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Clears the layout's own children so that only the views added below remain,
                    // in a fixed order: icon (unless it goes into the frame), header, title,
                    // subtitle, lines one to three, link and line four.
                    layout.removeAllViews();
                    // The style read here decides both the icon drawable and the style value the
                    // click handler later passes to getButtonLabel.
                    int iconStyle = getInstance().getLayoutStyle();
                    ImageView iconView = new ImageView(context);
                    switch (iconStyle) {
                        case 1:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_style_1));
                            break;
                        case 2:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_style_2));
                            break;
                        case 3:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_style_3));
                            break;
                        default:
                            iconView.setVisibility(View.GONE);
                            break;
                    }
                    // Callers can suppress the icon whatever the style is.
                    if (!showIcon) {
                        iconView.setVisibility(View.GONE);
                    }
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            // The label is resolved at click time, so remote config changes after
                            // the view was built are still picked up. An empty label means the
                            // click does nothing.
                            String label = PromoHelper.this.getButtonLabel(context, iconStyle);
                            if (!TextUtils.isEmpty(label)) {
                                PromoHelper.this.showDialog(context, label);
                            }
                        }
                    });
                    int iconWidth = TextViewHelper.dpToPx(context, 40.0F);
                    int iconHeight = TextViewHelper.dpToPx(context, 50.0F);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    iconParams.bottomMargin = TextViewHelper.dpToPx(context, 20.0F);
                    iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                    FrameLayout iconFrame = (FrameLayout) contentView.findViewById(R.id.icon_frame);
                    // The icon is placed before any other child is added, so in the linear
                    // fallback it appears first. iconParams is built but not passed on;
                    // addImageView builds its own parameters.
                    addImageView(iconFrame, layout, iconView, iconWidth, iconHeight);
                    layout.addView(header, params);
                    layout.addView(title, params);
                    layout.addView(subtitle, params);
                    // A line is added only when at least one of its halves is non-empty; otherwise
                    // its view is created but never attached.
                    if (TextUtils.isEmpty(getInstance().getFirstLineLeft())
                            && TextUtils.isEmpty(getInstance().getFirstLineRight())) {
                        firstLineView.setVisibility(View.GONE);
                    } else {
                        Logger.note(StringDecoder.decode(new byte[]{}, 117),
                                StringDecoder.decode(new byte[]{}, 94));
                        layout.addView(firstLineView, params);
                    }
                    if (TextUtils.isEmpty(getInstance().getSecondLineLeft())
                            && TextUtils.isEmpty(getInstance().getSecondLineRight())) {
                        secondLineView.setVisibility(View.GONE);
                    } else {
                        layout.addView(secondLineView, params);
                    }
                    if (!TextUtils.isEmpty(getInstance().getThirdLine())) {
                        layout.addView(thirdLineView, params);
                    } else {
                        thirdLineView.setVisibility(View.GONE);
                    }
                    // linkPair is non-null exactly when link text was non-empty above, so the
                    // second branch is not reached with a non-null pair.
                    if (!TextUtils.isEmpty(getInstance().getLinkText())) {
                        if (linkPair != null) {
                            layout.addView(linkPair.first, params);
                        }
                    } else if (linkPair != null) {
                        linkPair.first.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(getInstance().getFourthLine())) {
                        layout.addView(fourthLineView, params);
                    } else {
                        fourthLineView.setVisibility(View.GONE);
                    }
                }

                // The prefix is concatenated first, so versionText is not empty even when
                // Utils.getVersionText() returns an empty string.
                String versionText = StringDecryptKt.decrypt2(new byte[]{}, 56) + Utils.getVersionText();
                TextView version = (TextView) contentView.findViewById(R.id.version_text);
                if (!TextUtils.isEmpty(versionText)) {
                    version.setText(versionText);
                    version.setVisibility(View.VISIBLE);
                } else {
                    version.setVisibility(View.GONE);
                }
            }
        } else {
            contentView = null;
        }
        // The offline branch returns null, and no listener is attached in that case.
        if (contentView != null) {
            contentView.setOnTouchListener(new View.OnTouchListener() {
                // Counts ACTION_DOWN events inside the top-left 200x200 px area across the view's
                // lifetime. Taps elsewhere do not reset it.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is examined, so one tap counts once however many move or up
                    // events follow.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        String infoStr = StringDecoder.decode(new byte[]{}, 47) + tapCount;
                        Logger.trace(StringDecoder.decode(new byte[]{}, 236), infoStr);
                        // Three taps in the top-left corner trigger the hidden toast.
                        if (x < 200.0F && y < 200.0F && ++tapCount >= 3) {
                            // Setting the count to -1000 means another trigger would need 1003
                            // more corner taps.
                            tapCount = -1000;
                            try {
                                Toaster.show(AppSdk.getInstance().getContext());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            String infoStr2 = StringDecryptKt.decrypt2(new byte[]{}, 144) + Utils.getDebugText();
                            Logger.trace(StringDecoder.decode(new byte[]{}, 155), infoStr2);
                        }
                    }
                    // Returning true claims every gesture that reaches this listener, so later
                    // events of the same gesture are sent to this view.
                    return true;
                }
            });
        }
        return contentView;
    }

    public void setFirstLineRight(String firstLineRight) {
        this.firstLineRight = firstLineRight;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Stores the list reference as given and logs its contents.
     */
    public void setPackageList(List<String> packageList) {
        this.packageList = packageList;
        Logger.logList(packageList);
    }

    /**
     * On Android P and later, lets the window extend into a display cutout on the short edges, but
     * only for elongated screens. A short/long side ratio below 0.8, such as about 0.46 for
     * 1080x2340, enables it; a near-square ratio such as 0.83 leaves the window unchanged. Earlier
     * versions return without doing anything.
     */
    public void adaptCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            String infoStr = StringDecryptKt.decrypt2(new byte[]{}, 27) + w
                    + StringDecoder.decode(new byte[]{}, 49) + h;
            Logger.trace(StringDecoder.decode(new byte[]{}, 58), infoStr);
            double ratio = w < h ? DeviceUtils2.divide2(w, h, 1) : DeviceUtils2.divide2(h, w, 1);
            infoStr = StringDecryptKt.decrypt2(new byte[]{}, 153) + ratio;
            Logger.trace(StringDecryptKt.decrypt2(new byte[]{}, 168), infoStr);
            if (ratio < 0.8) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(params);
            }
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Builds an auto-sizing line styled like the info lines, made visible after 100 ms, and pairs
     * it with text padded against reference using the same half-width weighting. Only the returned
     * text is padded; the TextView is left empty for the caller to fill. With empty text, the text
     * is returned unchanged.
     */
    public final Pair<AutoSizeTextView, String> createTextViewPair(Context context, String text, String reference,
            int textSize) {
        AutoSizeTextView textView = new AutoSizeTextView(context);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
        textView.setmMaxTextSize(TextViewHelper.dpToPx(context, 14.0F));
        textView.setmMinTextSize(TextViewHelper.dpToPx(context, 8.0F));
        textView.setmMargin(TextViewHelper.dpToPx(context, 6.0F));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        }, 100L);
        if (!TextUtils.isEmpty(text)) {
            int charCount = text.length();
            float payloadLength = 0.0F;
            while (--charCount >= 0) {
                char c = text.charAt(charCount);
                if (!Character.isDigit(c) && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                    payloadLength += 1.0F;
                    continue;
                }
                payloadLength = (float) (payloadLength + 0.5);
            }
            // reference must be non-null. Text whose weighted length is at least
            // reference.length() comes back unpadded.
            if (reference.length() > payloadLength) {
                int padLength = (int) ((reference.length() - payloadLength) / 2.0F + 1.0F);
                if (padLength > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < padLength; i++) {
                        stringBuffer.append(StringDecryptKt.decrypt2(new byte[]{}, 156));
                    }
                    text = stringBuffer.toString() + text + stringBuffer.toString();
                }
            }
        }
        return new Pair<>(textView, text);
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getDialogType() {
        return dialogType;
    }

    /**
     * Does nothing unless fullscreen is set. The order is: the FLAG_FULLSCREEN window flag, then,
     * if enabled, the cutout mode, then the immersive system UI flags on the decor view.
     */
    public void applyWindowFlags(Activity activity) {
        if (getInstance().isFullscreen()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isCutoutEnabled()) {
                adaptCutout(activity);
            }
            hideSystemUi(activity);
        }
    }

    public void setSpareFlag(boolean spareFlag) {
        this.spareFlag = spareFlag;
    }

    /**
     * Sticky immersive mode hides the status and navigation bars; they reappear briefly after a
     * swipe and then hide again. The LAYOUT_* flags keep content laid out as if the bars were
     * absent, so the layout does not jump when they show.
     */
    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    /**
     * Empty or null returns defaultValue. Any other non-integer text throws NumberFormatException.
     * In loadConfig that exception reaches the outer catch, so settings after the failing key keep
     * their earlier values.
     */
    public final int parseIntOr(String str, int defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            return Integer.parseInt(str);
        }
        return defaultValue;
    }

    /**
     * Accepts a value and discards it.
     */
    public void setReservedValue(int v) {
    }

    public boolean isShowCorner() {
        return showCorner;
    }

    /**
     * Shows a modal label dialog: a title from resources, the label spread over content lines by
     * TextViewHelper.appendLines, and a confirm button. Back presses and outside touches are
     * disabled, so only that button closes it. The button starts a 300 ms fade-in animation on
     * itself before dismissing.
     */
    public void showDialog(Context context, String label) {
        Logger.log(StringDecoder.decode(new byte[]{}, 210),
                StringDecoder.decode(new byte[]{}, 175));
        Dialog myDialog = new Dialog(context, R.style.label_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.label_dialog, null);
        ((TextView) view.findViewById(R.id.label_dialog_title)).setText(context.getResources().getString(R.string.label_dialog_title));
        TextViewHelper.appendLines(label, (LinearLayout) view.findViewById(R.id.label_dialog_content));
        ((TextView) view.findViewById(R.id.label_dialog_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ObjectAnimator.ofFloat(clicked, View.ALPHA, 0.0F, 1.0F).setDuration(300).start();
                myDialog.dismiss();
            }
        });
        myDialog.setContentView(view);
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        // Window attributes are set after show(). The width is 80% of the screen, for example 864
        // px on a 1080 px screen, and the height wraps its content.
        myDialog.show();
        Window dialogWindow = myDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    /**
     * Chooses the dialog label for an icon style. Style 2 gets a remote or channel label only when
     * the current layout style is also 2; otherwise it gets the default string resource. For any
     * other style, the remote value is used, then the channel name, and the result may be empty.
     * For example, requestStyle 2 with layoutStyle 1 returns the default label, while requestStyle
     * 1 with both sources empty returns an empty string.
     */
    public String getButtonLabel(Context context, int requestStyle) {
        int layoutStyle = getInstance().getLayoutStyle();
        String infoStr = StringDecryptKt.decrypt2(new byte[]{}, 31)
                + requestStyle + StringDecoder.decode(new byte[]{}, 41) + layoutStyle;
        Logger.note(StringDecoder.decode(new byte[]{}, 2), infoStr);
        String label;
        if (requestStyle != 2 || layoutStyle == requestStyle) {
            label = RemoteConfig.loadConfig(StringDecoder.decode(new byte[]{}, 236));
            String infoStr1 = StringDecryptKt.decrypt2(new byte[]{}, 209) + label;
            Logger.note(StringDecoder.decode(new byte[]{}, 55), infoStr1);
            if (TextUtils.isEmpty(label)) {
                label = getInstance().getChannelName();
            }
            String infoStr2 = StringDecoder.decode(new byte[]{}, 126) + label;
            Logger.note(StringDecryptKt.decrypt2(new byte[]{}, 223), infoStr2);
            // Only style 2 is guaranteed a non-empty label; other styles may return an empty one.
            if (requestStyle == 2 && TextUtils.isEmpty(label)) {
                label = context.getResources().getString(R.string.default_label);
            }
        } else {
            label = context.getResources().getString(R.string.default_label);
        }
        String infoStr3 = StringDecryptKt.decrypt2(new byte[]{}, 67) + label;
        Logger.note(StringDecoder.decode(new byte[]{}, 106), infoStr3);
        return label;
    }

    public boolean isShowLink() {
        return showLink;
    }

    public String getFourthLine() {
        return fourthLine;
    }

    public void setReserveFlag(boolean reserveFlag) {
        this.reserveFlag = reserveFlag;
    }

    public boolean isCutoutEnabled() {
        return cutoutEnabled;
    }

    public String getSecondLineRight() {
        return secondLineRight;
    }

    public boolean isOptionalFlag() {
        return optionalFlag;
    }

    /**
     * Reads and applies the config document once. It picks a source, builds an input stream,
     * parses the XML, fills configMap and then sets each field from its key. Any exception while
     * choosing or reading the source returns before parsing, leaving every field at its default.
     */
    public void loadConfig(Context context) {
        if (isLoading) {
            return;
        }
        // The flag is set before any work, so a failed load is not retried by later calls either.
        isLoading = true;
        InputStream inputStream;
        try {
            // A stored code selects the asset. AssetCacheLoader's text for it is tried first.
            String code = ConfigStore.getShared()
                    .getString(StringDecoder.decode(new byte[]{}, 27));
            String showConfigFile = AssetCacheLoader.readAssetText(context, code);
            if (!TextUtils.isEmpty(showConfigFile)) {
                try {
                    // Cached text is decoded twice. If decoding fails for any reason, including an
                    // Error, the raw text is parsed as XML instead.
                    String configText = new String(ConfigDecoder.decode(new String(ConfigDecoder.decode(showConfigFile))));
                    inputStream = new ByteArrayInputStream(configText.getBytes(StringDecoder.decode(new byte[]{}, 249)));
                } catch (Throwable th) {
                    inputStream = new ByteArrayInputStream(showConfigFile.getBytes(StringDecryptKt.decrypt2(new byte[]{}, 90)));
                }
            } else if (TextUtils.isEmpty(code) || code.equals(StringDecoder.decode(new byte[]{}, 135))) {
                inputStream = context.getAssets()
                        .open(StringDecoder.decode(new byte[]{}, 19));
            } else {
                // Otherwise the named asset is read line by line with the line breaks dropped,
                // then decoded twice like the cached text.
                InputStreamReader reader = new InputStreamReader(context.getAssets().open(code));
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                bufferedReader.close();
                String configText = new String(ConfigDecoder.decode(new String(ConfigDecoder.decode(sb.toString()))));
                String tag = StringDecoder.decode(new byte[]{}, 204);
                Logger.trace(tag,
                        StringDecoder.decode(new byte[]{}, 134) + configText);
                inputStream = new ByteArrayInputStream(configText.getBytes(StringDecoder.decode(new byte[]{}, 148)));
            }
        } catch (Exception exception) {
            return;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejecting DOCTYPE declarations stops the document from pulling in external
                // entities or expanding entity definitions.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Parsers without this feature keep their defaults.
            }
            Element xml = factory.newDocumentBuilder().parse(inputStream)
                    .getDocumentElement();
            if (xml != null) {
                NodeList nodeLists = xml.getChildNodes();
                if (nodeLists != null) {
                    for (int i = 0; i < nodeLists.getLength(); i++) {
                        // Node type 1 is ELEMENT_NODE, so text and comment nodes are skipped. Only
                        // direct children of the root are read, keyed by tag name, and a repeated
                        // tag overwrites the earlier entry.
                        if (nodeLists.item(i).getNodeType() == 1) {
                            getConfigMap().put(nodeLists.item(i).getNodeName(), nodeLists.item(i).getTextContent());
                        }
                    }
                }
                // Sets channelFlag when the app's channel id matches a fixed value. The config
                // value read later uses this result as its default, so an explicit config value
                // still wins.
                if (Utils.getChannelId()
                        .equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 2))) {
                    channelFlag = true;
                }
                // Every setter below relies on getConfigValue's empty-string default, so a missing
                // key falls through to the field's current value or the stated fallback.
                setLayoutType(!getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 156), "")
                        .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 31)) ? 1 : 0);
                setIgnoreCache(getConfigBool(getConfigValue(StringDecoder.decode(new byte[]{}, 28), ""), ignoreCache));
                setChannel(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 182), ""));
                setSplashImage(getConfigValue(StringDecoder.decode(new byte[]{}, 77), ""));
                setReservedText(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 133), ""));
                setShowFrame(getConfigBool(getConfigValue(StringDecoder.decode(new byte[]{}, 225), ""), showFrame));
                setShowTopBar(getConfigBool(getConfigValue(StringDecoder.decode(new byte[]{}, 237), ""), showTopBar));
                setShowBanner(getConfigBool(getConfigValue(StringDecoder.decode(new byte[]{}, 2), ""), showBanner));
                setOffline(getConfigBool(getConfigValue(StringDecoder.decode(new byte[]{}, 63), ""), offline));
                setShowCorner(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 86), ""), showCorner));
                setCutoutEnabled(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 98), ""),
                        cutoutEnabled));
                setChannelFlag(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 156), ""), channelFlag));
                setFullscreen(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 40), ""), fullscreen));
                // 3000 ms is used when the splash duration is absent or empty.
                setSplashDuration(parseIntOr(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 23), ""), 3000));
                setDelayMs(parseIntOr(getConfigValue(StringDecoder.decode(new byte[]{}, 31), ""), getInstance().getDelayMs()));
                setReservedValue(parseIntOr(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 15), ""), 0));
                setCloseDelay(parseIntOr(getConfigValue(StringDecoder.decode(new byte[]{}, 15), ""), 0));
                setDialogType(parseIntOr(getConfigValue(StringDecoder.decode(new byte[]{}, 122), ""), -1));
                setShowLink(getConfigBool(getConfigValue(StringDecoder.decode(new byte[]{}, 53), ""),
                        false));
                setShowInfo(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 178), ""), showInfo));
                setShowTitle(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 47), ""), showTitle));
                setFirstLineLeft(getConfigValue(StringDecoder.decode(new byte[]{}, 12), ""));
                setFirstLineRight(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 63), ""));
                setSecondLineLeft(getConfigValue(StringDecoder.decode(new byte[]{}, 87), ""));
                setSecondLineRight(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 3), ""));
                setFourthLine(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 8), ""));
                setThirdLine(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 237), ""));
                setLinkText(getConfigValue(StringDecoder.decode(new byte[]{}, 0), ""));
                // Colours are written as hex; a missing value gives opaque black.
                setTextColor(parseHexInt(getConfigValue(StringDecoder.decode(new byte[]{}, 73), ""), -16777216));
                // -1 tells createContentView to use its 30 dp default.
                setBottomMargin(parseIntOr(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 210), ""), -1));
                setOptionalFlag(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 217), ""), optionalFlag));
                setReserveFlag(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 45), ""), reserveFlag));
                setExtraFlag(getConfigBool(getConfigValue(StringDecoder.decode(new byte[]{}, 145), ""), extraFlag));
                setSpareFlag(getConfigBool(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 45), ""), spareFlag));
                setExtraInfo(getConfigValue(StringDecoder.decode(new byte[]{}, 129), ""));
                setSecondaryText(getConfigValue(StringDecoder.decode(new byte[]{}, 108), ""));
                setReserved(parseIntOr(getConfigValue(StringDecoder.decode(new byte[]{}, 253), ""), 0));
                setPlaceholderText(getConfigValue(StringDecoder.decode(new byte[]{},
                        37), ""));
                setShareUrl(getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 75), ""));
                setPlaceholder(getConfigValue(StringDecoder.decode(new byte[]{}, 230), ""));
                // getConfigValue with a non-null default never returns null, so the block below
                // runs even when the key is absent. A missing value then splits into one empty
                // element, which becomes the list.
                if (getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 219), "") != null) {
                    String[] strArr = getConfigValue(StringDecoder.decode(new byte[]{}, 0), "")
                            .split(StringDecoder.decode(new byte[]{}, 20));
                    if (strArr != null && strArr.length > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < strArr.length; i++) {
                            list.add(strArr[i]);
                        }
                        setPackageList(list);
                    }
                }
                // A null default is passed here so that an absent key can be told apart from a
                // present one. If the key is absent, the ids reset to an empty array; if the value
                // read in the next step is empty, the earlier ids are kept.
                if (getConfigValue(StringDecoder.decode(new byte[]{}, 192), null) != null) {
                    String configValue2 = getConfigValue(StringDecryptKt.decrypt2(new byte[]{}, 196), "");
                    if (!TextUtils.isEmpty(configValue2)) {
                        setSplitIds(configValue2.split(StringDecoder.decode(new byte[]{}, 45)));
                    }
                } else {
                    setSplitIds(new String[]{});
                }
            }
        } catch (Exception exception) {
            // A broken config leaves the defaults in place.
        }
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setCutoutEnabled(boolean cutoutEnabled) {
        this.cutoutEnabled = cutoutEnabled;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOptionalFlag(boolean optionalFlag) {
        this.optionalFlag = optionalFlag;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setChannelFlag(boolean channelFlag) {
        this.channelFlag = channelFlag;
    }

    public void setSplashDuration(int splashDuration) {
        this.splashDuration = splashDuration;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setShowCorner(boolean showCorner) {
        this.showCorner = showCorner;
    }

    public void setCloseDelay(int delay) {
        this.closeDelay = delay;
    }

    public String getSecondLineLeft() {
        return secondLineLeft;
    }

    public ArrayMap<String, String> getConfigMap() {
        return configMap;
    }

    /**
     * Returns the stored value only on API 19 and later and only when it is non-null; every other
     * case gets defaultValue. Callers passing "" can therefore rely on a non-null result.
     */
    public final String getConfigValue(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getConfigMap().containsKey(key) && getConfigMap().get(key) != null) {
            return getConfigMap().get(key);
        }
        return defaultValue;
    }

    public boolean isExtraFlag() {
        return extraFlag;
    }

    /**
     * Accepts a value and discards it.
     */
    public void setReservedText(String str) {
    }

    /**
     * Accepts a value and discards it.
     */
    public void setReservedFlag(boolean reservedFlag) {
    }

    public String getChannel() {
        return channel;
    }

    /**
     * A remote value takes priority and is parsed as a decimal int, so non-numeric text throws
     * NumberFormatException. An empty remote value falls back to UpdateManager's update type.
     * createContentView and getButtonLabel each call this separately, so each sees the value
     * current at its own call.
     */
    public int getLayoutStyle() {
        String layoutStyle = RemoteConfig.loadConfig(StringDecryptKt.decrypt2(new byte[]{}, 93));
        return TextUtils.isEmpty(layoutStyle) ? UpdateManager.obtain().getUpdateType()
                : Integer.parseInt(layoutStyle);
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public boolean isSpareFlag() {
        return spareFlag;
    }

    public void setShowLink(boolean showLink) {
        this.showLink = showLink;
    }

    public String getFirstLineRight() {
        return firstLineRight;
    }

    public void setSecondLineRight(String secondLineRight) {
        this.secondLineRight = secondLineRight;
    }

    /**
     * Boolean.parseBoolean is true only for "true" ignoring case, so any other non-empty text,
     * such as "1" or "yes", gives false rather than the default. Only an empty or null string
     * keeps defaultValue.
     */
    public final boolean getConfigBool(String str, boolean defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            return Boolean.parseBoolean(str);
        }
        return defaultValue;
    }

    public int getTextColor() {
        return textColor;
    }
}
