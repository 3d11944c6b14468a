/*
 * Turns the ad style entries of an ad into visual badges: an icon span in front of a text, a
 * generated card background with an icon in one corner, or an icon on a download button. Entries
 * come from the ad's position config map under keys 1, 2 and 3, and each entry's style type picks
 * which of those three targets it decorates. When an entry has a style name, that name is loaded
 * as a remote image; a bundled drawable chosen by style id is used when there is no name or the
 * load fails. Bitmaps handed to these methods are recycled once they have been scaled or drawn, so
 * callers must not reuse them afterwards.
 */
package com.vivo.mobilead.util;

import app.ui.text.TextViewHelper;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.ending.card.CardDrawer;
import com.vivo.ad.ending.card.CardDrawer.CardPosition;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.DownloadButtonView;
import com.vivo.mobilead.unified.base.view.RoundedImageSpan;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Applies ad style badges to views: icon spans in front of text, card backgrounds
 * with an icon drawn into a corner, and icons on download buttons.
 */
public class AdBadgeHelper {

    /**
     * Uses a scale of 1.0, so the icon is drawn at its base size of 31 or 27.34 dp wide and 15 dp
     * high.
     */
    public static void setTextBadge(Context context, AdStyleInfo adStyleInfo, TextView textView, String text) {
        loadBadgeText(context, adStyleInfo, textView, text, 1.0f);
    }

    public static void setIconDrawerBackground(Context context, AdStyleInfo adStyleInfo, View view, CardPosition cardPosition, int layoutType) {
        drawIconBackground(context, adStyleInfo, view, cardPosition, layoutType);
    }

    /**
     * Uses CardPosition.DEFAULT and layout type 1, which selects the standard-size icon and a
     * rounded background.
     */
    public static void setIconDrawerBackgroundDefault(Context context, AdStyleInfo adStyleInfo, View view) {
        loadAndApplyIconBackground(context, adStyleInfo, view, CardPosition.DEFAULT, 1);
    }

    public static void applyScaledBadgeText(Context context, AdStyleInfo adStyleInfo, TextView textView, String text, float scale) {
        drawTextBadge(context, adStyleInfo, textView, text, scale);
    }

    /**
     * Reads the style entry stored under key 1 of the ad's position config map; if that entry is
     * absent, only the plain text is set.
     */
    public static void applyTextBadgeFromAds(Context context, AdModel adModel, TextView textView, String text) {
        setTextBadge(context, getAdByPosition(adModel, 1), textView, text);
    }

    public static void applyScaledTextBadgeFromAds(Context context, AdModel adModel, TextView textView, String text, float scale) {
        loadBadgeText(context, getAdByPosition(adModel, 1), textView, text, scale);
    }

    public static void applyBadgeBackground(Context context, AdStyleInfo adStyleInfo, View view, Bitmap bitmap, float cornerRadius, CardPosition cardPosition, int layoutType) {
        composeBadgeBackground(context, adStyleInfo, view, bitmap, cornerRadius, cardPosition, layoutType);
    }

    private static void drawIconOnView(Context context, AdStyleInfo adStyleInfo, DownloadButtonView downloadButtonView) {
        if (adStyleInfo == null || downloadButtonView == null) {
            return;
        }
        if (adStyleInfo.getStyleId() == 1 || adStyleInfo.getStyleId() == 2) {
            // Only style ids 1 and 2 have a bundled icon; the resource name is chosen by style id,
            // and any other id leaves the button unchanged.
            downloadButtonView.setStyleIcon(adStyleInfo.getStyleId(), DrawableLoader.loadBitmap(context, adStyleInfo.getStyleId() == 1 ? StringDecryptKt.decrypt2(new byte[]{}, 221) : StringDecryptKt.decrypt2(new byte[]{}, 99)));
            downloadButtonView.invalidate();
        }
    }

    /**
     * Reads the style entry stored under key 3 of the ad's position config map.
     */
    public static void applyIconToViewFromAds(Context context, AdModel adModel, DownloadButtonView downloadButtonView) {
        loadIconToView(context, getAdByPosition(adModel, 3), downloadButtonView);
    }

    public static SpannableStringBuilder createBadgeSpan(Context context, String text, Bitmap bitmap, float width, float height, float marginLeft, float marginRight) {
        return buildBadgeSpan(context, text, bitmap, width, height, marginLeft, marginRight);
    }

    private static SpannableStringBuilder buildBadgeSpan(Context context, String text, Bitmap bitmap, float width, float height, float marginLeft, float marginRight) {
        // Returns null for missing or unusable input, and assignText then leaves the text view as
        // it already was.
        if (context == null || TextUtils.isEmpty(text) || bitmap == null || bitmap.isRecycled() || width <= 0.0f || height <= 0.0f) {
            return null;
        }
        // The decoded prefix goes in front of the text, so the span over index 0 to 1 covers the
        // prefix and the caller's text stays readable after the icon.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecoder.decode(new byte[]{}, 89) + text);
        Bitmap scaledBitmap = scaleBitmap(bitmap, TextViewHelper.dpToPx(context, width), TextViewHelper.dpToPx(context, height));
        // The caller's bitmap is recycled here whenever scaling produced a new one, so this method
        // takes ownership of its bitmap argument.
        recycleIfDifferent(scaledBitmap, bitmap);
        // The icon replaces the first character of the text.
        spannableStringBuilder.setSpan(new RoundedImageSpan(context, scaledBitmap, TextViewHelper.dpToPx(context, marginLeft), TextViewHelper.dpToPx(context, marginRight)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    private static boolean isAdListEmpty(AdModel adModel) {
        // Returns true only when the map exists and has zero entries; a missing ad, bid info or
        // map yields false, and callers reach their own null check through getAdMap.
        return (adModel == null || adModel.getBidInfo() == null || adModel.getBidInfo().getPosConfigMap() == null || adModel.getBidInfo().getPosConfigMap().size() != 0) ? false : true;
    }

    private static HashMap<Integer, AdStyleInfo> getAdMap(AdModel adModel) {
        AdDetail bidInfo;
        if (adModel == null || (bidInfo = adModel.getBidInfo()) == null) {
            return null;
        }
        return bidInfo.getPosConfigMap();
    }

    public static void applyAdStyleToIconView(Context context, AdStyleInfo adStyleInfo, DownloadButtonView downloadButtonView) {
        drawIconOnView(context, adStyleInfo, downloadButtonView);
    }

    /**
     * Returns null both when there is no map and when the map has no entry for the position, so
     * callers handle both cases the same way.
     */
    private static AdStyleInfo getAdByPosition(AdModel adModel, int position) {
        HashMap<Integer, AdStyleInfo> adMap = getAdMap(adModel);
        if (adMap == null || adMap.size() == 0) {
            return null;
        }
        return adMap.get(position);
    }

    /**
     * Builds a pair of strings: every non-null entry's style type joined by a decoded separator,
     * and the style id of the first non-null entry the map iteration yields. Returns null when no
     * non-null entry exists.
     */
    private static String[] collectAdInfo(AdModel adModel) {
        StringBuilder styleTypes = new StringBuilder();
        StringBuilder firstStyleId = new StringBuilder();
        if (adModel != null && adModel.getBidInfo() != null && adModel.getBidInfo().getPosConfigMap() != null) {
            for (AdStyleInfo adStyleInfo : adModel.getBidInfo().getPosConfigMap().values()) {
                if (adStyleInfo != null) {
                    styleTypes.append(adStyleInfo.getStyleType());
                    styleTypes.append(StringDecryptKt.decrypt2(new byte[]{}, 234));
                    if (firstStyleId.length() == 0) {
                        // Only the first entry's id is kept; later entries add only their style
                        // types.
                        firstStyleId.append(adStyleInfo.getStyleId());
                    }
                }
            }
            // Drop the trailing separator.
            if (styleTypes.length() != 0) {
                styleTypes.deleteCharAt(styleTypes.length() - 1);
            }
        }
        if (styleTypes.length() != 0) {
            return new String[]{styleTypes.toString(), firstStyleId.toString()};
        }
        return null;
    }

    /**
     * The target map must be non-null whenever the ad has at least one style entry; nothing is
     * written when collectAdInfo returns null.
     */
    public static void putAdInfoToMap(AdModel adModel, Map<String, String> map) {
        String[] adInfo = collectAdInfo(adModel);
        if (adInfo == null) {
            return;
        }
        map.put(StringDecryptKt.decrypt2(new byte[]{}, 85), adInfo[0]);
        map.put(StringDecoder.decode(new byte[]{}, 211), adInfo[1]);
    }

    public static void applyAdBadgeViews(Context context, AdModel adModel, TextView textView, String text, DownloadButtonView downloadButtonView, View view) {
        applyAdBadgeViewsWithType(context, adModel, textView, text, downloadButtonView, view, CardPosition.DEFAULT, 1);
    }

    public static void applyAdBadgeViewsWithType(Context context, AdModel adModel, TextView textView, String text, DownloadButtonView downloadButtonView, View view, CardPosition cardPosition, int layoutType) {
        // This check stops only on a present but empty map; a missing map is caught by the null
        // check below.
        if (context == null || isAdListEmpty(adModel)) {
            return;
        }
        HashMap<Integer, AdStyleInfo> adMap = getAdMap(adModel);
        if (adMap == null || adMap.size() == 0) {
            return;
        }
        // Key 1 receives no card position, because only background badges read it; key 2 receives
        // the caller's position and layout type.
        dispatchBadge(context, adMap.get(1), textView, text, downloadButtonView, view, null, 0);
        dispatchBadge(context, adMap.get(2), textView, text, downloadButtonView, view, cardPosition, layoutType);
        dispatchBadge(context, adMap.get(3), textView, text, downloadButtonView, view, null, 0);
    }

    public static void applyIconBackgroundFromAds(Context context, AdModel adModel, View view) {
        setIconDrawerBackgroundDefault(context, getAdByPosition(adModel, 2), view);
    }

    /**
     * Scales the caller's bitmap to a fixed pixel size for the style and layout, draws it onto a
     * fresh background, and sets the result on the view. The corner radius is only used for
     * CardPosition.DEFAULT.
     */
    private static void composeBadgeBackground(Context context, AdStyleInfo adStyleInfo, View view, Bitmap bitmap, float cornerRadius, CardPosition cardPosition, int layoutType) {
        if (context == null || view == null || bitmap == null || bitmap.isRecycled() || cornerRadius < 0.0f) {
            return;
        }
        int[] badgeSize = getBadgeSize(adStyleInfo, layoutType);
        // getBadgeSize returns {0, 0} for any style id other than 1 or 2, or any layout type other
        // than 0, 1 or 2, so this call expects one of those combinations.
        Bitmap scaledBitmap = scaleBitmap(bitmap, badgeSize[0], badgeSize[1]);
        recycleIfDifferent(scaledBitmap, bitmap);
        ensureIconSizes(adStyleInfo);
        // Positions other than DEFAULT get square corners here because applyCorners rounds them
        // below; ALTERNATE gets neither and stays square.
        Bitmap backgroundBitmap = renderIconBitmap(context, view, cardPosition == CardPosition.DEFAULT ? cornerRadius : 0.0f, adStyleInfo, scaledBitmap, layoutType);
        if (backgroundBitmap == null) {
            return;
        }
        if (cardPosition != CardPosition.DEFAULT && cardPosition != CardPosition.ALTERNATE) {
            // The corners are redrawn into a new bitmap, so the unrounded one is recycled straight
            // away to free its memory.
            Bitmap roundedBitmap = CardDrawer.applyCorners(backgroundBitmap, TextViewHelper.dpToPx(context, 16.0f), cardPosition);
            recycleBitmap(backgroundBitmap);
            view.setBackground(new BitmapDrawable(roundedBitmap));
        } else {
            view.setBackground(new BitmapDrawable(backgroundBitmap));
        }
    }

    /**
     * Replaces a null or empty colour array with a new array, writing it back into the shared
     * style entry so that the background drawing always receives a non-null array.
     */
    private static void ensureIconSizes(AdStyleInfo adStyleInfo) {
        int[] colors = adStyleInfo.getColors();
        if (colors == null || colors.length == 0) {
            adStyleInfo.setColors(new int[]{});
        }
    }

    private static Bitmap createIconBitmap(Context context, View view, float cornerRadius, AdStyleInfo adStyleInfo, int layoutType) {
        return renderIconBitmap(context, view, cornerRadius, adStyleInfo, null, layoutType);
    }

    /**
     * The bundled icon name depends on style id and on whether layout type 2 or layout type 0 or 1
     * is used; other combinations give an empty name.
     */
    private static String getIconName(AdStyleInfo adStyleInfo, int layoutType) {
        if (adStyleInfo.getStyleId() == 2) {
            if (2 == layoutType) {
                return StringDecryptKt.decrypt2(new byte[]{}, 52);
            }
            if (1 == layoutType || layoutType == 0) {
                return StringDecoder.decode(new byte[]{}, 214);
            }
        } else if (adStyleInfo.getStyleId() == 1) {
            if (2 == layoutType) {
                return StringDecoder.decode(new byte[]{}, 158);
            }
            if (1 == layoutType || layoutType == 0) {
                return StringDecoder.decode(new byte[]{}, 245);
            }
        }
        return "";
    }

    /**
     * Returns the icon's right margin in index 0 and top margin in index 1, in pixels. For
     * example, style 2 with layout 2 gives 30 dp from the right edge and 23 dp from the top; other
     * combinations give {0, 0}.
     */
    private static int[] getIconMargins(Context context, AdStyleInfo adStyleInfo, int layoutType) {
        int[] margins = new int[2];
        if (adStyleInfo.getStyleId() == 2) {
            if (2 == layoutType) {
                margins[0] = TextViewHelper.dpToPx(context, 30.0f);
                margins[1] = TextViewHelper.dpToPx(context, 23.0f);
            } else if (1 == layoutType || layoutType == 0) {
                margins[0] = TextViewHelper.dpToPx(context, 20.79f);
                margins[1] = TextViewHelper.dpToPx(context, 11.04f);
            }
        } else if (adStyleInfo.getStyleId() == 1) {
            if (2 == layoutType) {
                margins[0] = TextViewHelper.dpToPx(context, 25.0f);
                margins[1] = TextViewHelper.dpToPx(context, 24.0f);
            } else if (1 == layoutType || layoutType == 0) {
                margins[0] = TextViewHelper.dpToPx(context, 20.77f);
                margins[1] = TextViewHelper.dpToPx(context, 11.0f);
            }
        }
        return margins;
    }

    /**
     * Draws the style background and its icon into a bitmap the size of the view.
     * The icon bitmap is always recycled; returns null when memory runs out.
     */
    private static Bitmap renderIconBitmap(Context context, View view, float cornerRadius, AdStyleInfo adStyleInfo, Bitmap bitmap, int layoutType) {
        // Width and height come from the view, so it must already be laid out; Bitmap.createBitmap
        // rejects zero dimensions.
        if (context == null || adStyleInfo == null || view == null) {
            return null;
        }
        Drawable drawable = null;
        Canvas canvas = null;
        Bitmap result = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            drawable = CardDrawer.createBackground(context, cornerRadius, adStyleInfo.getColors(), width, height);
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(result);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            if (bitmap == null) {
                // When no icon is supplied, the bundled drawable for this style and layout is
                // loaded, and it is recycled in the finally block like a supplied icon.
                bitmap = DrawableLoader.loadBitmap(context, getIconName(adStyleInfo, layoutType));
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                int[] iconMargins = getIconMargins(context, adStyleInfo, layoutType);
                // Right-aligns the icon: x is the view width minus the icon width minus the right
                // margin. For a 300 px view, an 80 px icon and a 30 px margin, x is 190.
                canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) - iconMargins[0], iconMargins[1], null);
            }
            return result;
        } catch (OutOfMemoryError e) {
            // On out-of-memory the half-drawn result is recycled as well, and null is returned so
            // that callers skip setting a background.
            recycleResources(drawable, canvas, result, bitmap);
            System.gc();
            return null;
        } finally {
            // The result is passed as null here because on the normal path it is the return value
            // and must stay alive; only the icon and the drawable callback are released.
            recycleResources(drawable, canvas, null, bitmap);
        }
    }

    /**
     * The canvas argument is not used; clearing the drawable callback keeps the drawable from
     * holding on to its callback after drawing.
     */
    private static void recycleResources(Drawable drawable, Canvas canvas, Bitmap result, Bitmap icon) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(result);
        recycleBitmap(icon);
    }

    /**
     * Used when there is no remote image: the background and bundled icon are drawn from scratch,
     * with a radius of 16 for DEFAULT and square corners otherwise.
     */
    private static void drawIconBackground(Context context, AdStyleInfo adStyleInfo, View view, CardPosition cardPosition, int layoutType) {
        if (context == null || adStyleInfo == null || view == null) {
            return;
        }
        ensureIconSizes(adStyleInfo);
        Bitmap iconBitmap = createIconBitmap(context, view, cardPosition == CardPosition.DEFAULT ? 16.0f : 0.0f, adStyleInfo, layoutType);
        if (iconBitmap == null) {
            return;
        }
        if (cardPosition == CardPosition.DEFAULT || cardPosition == CardPosition.ALTERNATE) {
            view.setBackground(new BitmapDrawable(iconBitmap));
            return;
        }
        Bitmap roundedBitmap = CardDrawer.applyCorners(iconBitmap, TextViewHelper.dpToPx(context, 16.0f), cardPosition);
        recycleBitmap(iconBitmap);
        view.setBackground(new BitmapDrawable(roundedBitmap));
    }

    /**
     * Sizes are raw pixels, not dp: layout 2 uses 285 x 127 for both style ids, while layouts 0
     * and 1 use 206 x 90 for style 2 and 207 x 90 for style 1.
     */
    private static int[] getBadgeSize(AdStyleInfo adStyleInfo, int layoutType) {
        int[] size = new int[2];
        if (adStyleInfo.getStyleId() == 2) {
            if (2 == layoutType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == layoutType || layoutType == 0) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (adStyleInfo.getStyleId() == 1) {
            if (2 == layoutType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == layoutType || layoutType == 0) {
                size[0] = 207;
                size[1] = 90;
            }
        }
        return size;
    }

    public static void loadAndApplyIconBackground(final Context context, final AdStyleInfo adStyleInfo, final View view, final CardPosition cardPosition, final int layoutType) {
        if (adStyleInfo == null || context == null || view == null) {
            return;
        }
        // Without a style name there is nothing to download, so the bundled icon is drawn
        // synchronously.
        if (TextUtils.isEmpty(adStyleInfo.getStyleName())) {
            drawIconBackground(context, adStyleInfo, view, cardPosition, layoutType);
            return;
        }
        // The callbacks run after the image loader finishes, and the view's size is read only at
        // that point.
        requestImage(adStyleInfo.getStyleName(), new LoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                // The loaded bitmap is handed over and will be recycled after it is scaled and
                // drawn.
                applyBadgeBackground(context, adStyleInfo, view, bitmap, 16.0f, cardPosition, layoutType);
            }

            @Override
            public void onFailed(VivoAdError vivoAdError) {
                // Falls back to the bundled icon, so a failed download still leaves a styled
                // background.
                setIconDrawerBackground(context, adStyleInfo, view, cardPosition, layoutType);
            }
        });
    }

    public static void loadBadgeText(final Context context, final AdStyleInfo adStyleInfo, final TextView textView, final String text, final float scale) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The plain text is set first, so the view shows it while the image loads and keeps it if
        // no badge can be built.
        assignText(textView, text);
        if (adStyleInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(adStyleInfo.getStyleName())) {
            drawTextBadge(context, adStyleInfo, textView, text, scale);
        } else {
            requestImage(adStyleInfo.getStyleName(), new LoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // Style 2 icons are 31 dp wide and others 27.34 dp, with a height of 15 dp,
                    // all multiplied by scale, and a 4 dp right margin. At scale 2.0 a style 1
                    // icon is 54.68 x 30 dp.
                    setBadgeText(textView, createBadgeSpan(context, text, bitmap, scale * (adStyleInfo.getStyleId() == 2 ? 31.0f : 27.34f), 15.0f * scale, 0.0f, 4.0f));
                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    applyScaledBadgeText(context, adStyleInfo, textView, text, scale);
                }
            });
        }
    }

    /**
     * Only style ids 1 and 2 have a bundled text icon; for any other id the plain text set earlier
     * stays.
     */
    private static void drawTextBadge(Context context, AdStyleInfo adStyleInfo, TextView textView, String text, float scale) {
        if (adStyleInfo == null || (adStyleInfo.getStyleId() != 1 && adStyleInfo.getStyleId() != 2)) {
            return;
        }
        // If the bitmap cannot be loaded, buildBadgeSpan returns null and assignText ignores it.
        assignText(textView, buildBadgeSpan(context, text, DrawableLoader.loadBitmap(context, adStyleInfo.getStyleId() == 1 ? StringDecryptKt.decrypt2(new byte[]{}, 104) : StringDecryptKt.decrypt2(new byte[]{}, 213)), (adStyleInfo.getStyleId() == 2 ? 31.0f : 27.34f) * scale, scale * 15.0f, 0.0f, 4.0f));
    }

    public static void loadIconToView(final Context context, final AdStyleInfo adStyleInfo, final DownloadButtonView downloadButtonView) {
        if (adStyleInfo == null || downloadButtonView == null) {
            return;
        }
        if (TextUtils.isEmpty(adStyleInfo.getStyleName())) {
            drawIconOnView(context, adStyleInfo, downloadButtonView);
        } else {
            requestImage(adStyleInfo.getStyleName(), new LoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // The loaded bitmap is set without scaling, unlike the text and background
                    // paths.
                    downloadButtonView.setStyleIcon(adStyleInfo.getStyleId(), bitmap);
                    downloadButtonView.invalidate();
                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    applyAdStyleToIconView(context, adStyleInfo, downloadButtonView);
                }
            });
        }
    }

    /**
     * The style type chooses the target view: 1 decorates the text, 2 the background view, 3 the
     * download button, and any other type is ignored.
     */
    private static void dispatchBadge(Context context, AdStyleInfo adStyleInfo, TextView textView, String text, DownloadButtonView downloadButtonView, View view, CardPosition cardPosition, int layoutType) {
        if (adStyleInfo == null) {
            return;
        }
        if (adStyleInfo.getStyleType() == 1) {
            setTextBadge(context, adStyleInfo, textView, text);
        } else if (adStyleInfo.getStyleType() == 2) {
            loadAndApplyIconBackground(context, adStyleInfo, view, cardPosition, layoutType);
        } else if (adStyleInfo.getStyleType() == 3) {
            loadIconToView(context, adStyleInfo, downloadButtonView);
        }
    }

    /**
     * All remote badge images go through the shared ImageLoader instance, keyed by the style name.
     */
    private static void requestImage(String url, ImageLoadListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }

    public static void setBadgeText(TextView textView, CharSequence charSequence) {
        assignText(textView, charSequence);
    }

    /**
     * Null or empty text is ignored rather than clearing the view.
     */
    private static void assignText(TextView textView, CharSequence charSequence) {
        if (textView == null || TextUtils.isEmpty(charSequence)) {
            return;
        }
        textView.setText(charSequence);
    }

    /**
     * Returns the same instance when the size already matches, which lets recycleIfDifferent skip
     * recycling. Otherwise it scales each axis separately, so the aspect ratio can change: 100 x
     * 50 to 206 x 90 uses factors 2.06 and 1.8.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The int dimensions are compared with float targets, so a match requires whole-number
        // targets.
        if (width == targetWidth && height == targetHeight) {
            return bitmap;
        }
        float scaleX = targetWidth / width;
        float scaleY = targetHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Already recycled or null bitmaps are skipped, so calling this more than once on the same
     * bitmap is harmless.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    /**
     * Recycles the original only when scaling produced a separate bitmap, because recycling a
     * shared instance would also destroy the scaled result.
     */
    public static void recycleIfDifferent(Bitmap scaled, Bitmap original) {
        if (scaled == original || original == null || original.isRecycled()) {
            return;
        }
        original.recycle();
    }
}
