package com.vivo.mobilead.util;

import app.ui.text.TextViewHelper;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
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

    public static void setTextBadge(Context context, AdStyleInfo adStyleInfo, TextView textView, String str) {
        loadBadgeText(context, adStyleInfo, textView, str, 1.0f);
    }

    public static void setIconDrawerBackground(Context context, AdStyleInfo adStyleInfo, View view, CardPosition cardPosition, int i) {
        drawIconBackground(context, adStyleInfo, view, cardPosition, i);
    }

    public static void setIconDrawerBackgroundDefault(Context context, AdStyleInfo adStyleInfo, View view) {
        loadAndApplyIconBackground(context, adStyleInfo, view, CardPosition.DEFAULT, 1);
    }

    public static void applyScaledBadgeText(Context context, AdStyleInfo adStyleInfo, TextView textView, String str, float f) {
        drawTextBadge(context, adStyleInfo, textView, str, f);
    }

    public static void applyTextBadgeFromAds(Context context, AdModel adModel, TextView textView, String str) {
        setTextBadge(context, getAdByPosition(adModel, 1), textView, str);
    }

    public static void applyScaledTextBadgeFromAds(Context context, AdModel adModel, TextView textView, String str, float f) {
        loadBadgeText(context, getAdByPosition(adModel, 1), textView, str, f);
    }

    public static void applyBadgeBackground(Context context, AdStyleInfo adStyleInfo, View view, Bitmap bitmap, float f, CardPosition cardPosition, int i) {
        composeBadgeBackground(context, adStyleInfo, view, bitmap, f, cardPosition, i);
    }

    private static void drawIconOnView(Context context, AdStyleInfo adStyleInfo, DownloadButtonView downloadButtonView) {
        if (adStyleInfo == null || downloadButtonView == null) {
            return;
        }
        if (adStyleInfo.getStyleId() == 1 || adStyleInfo.getStyleId() == 2) {
            downloadButtonView.setStyleIcon(adStyleInfo.getStyleId(), DrawableLoader.loadBitmap(context, adStyleInfo.getStyleId() == 1 ? StringDecryptKt.decrypt2(new byte[]{}, 221) : StringDecryptKt.decrypt2(new byte[]{}, 99)));
            downloadButtonView.invalidate();
        }
    }

    public static void applyIconToViewFromAds(Context context, AdModel adModel, DownloadButtonView downloadButtonView) {
        loadIconToView(context, getAdByPosition(adModel, 3), downloadButtonView);
    }

    public static SpannableStringBuilder createBadgeSpan(Context context, String str, Bitmap bitmap, float f, float f2, float f3, float f4) {
        return buildBadgeSpan(context, str, bitmap, f, f2, f3, f4);
    }

    private static SpannableStringBuilder buildBadgeSpan(Context context, String str, Bitmap bitmap, float f, float f2, float f3, float f4) {
        if (context == null || TextUtils.isEmpty(str) || bitmap == null || bitmap.isRecycled() || f <= 0.0f || f2 <= 0.0f) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecoder.decode(new byte[]{}, 89) + str);
        Bitmap scaleBitmap = scaleBitmap(bitmap, TextViewHelper.dpToPx(context, f), TextViewHelper.dpToPx(context, f2));
        recycleIfDifferent(scaleBitmap, bitmap);
        // The icon replaces the first character of the text.
        spannableStringBuilder.setSpan(new RoundedImageSpan(context, scaleBitmap, TextViewHelper.dpToPx(context, f3), TextViewHelper.dpToPx(context, f4)), 0, 1, 33);
        return spannableStringBuilder;
    }

    private static boolean isAdListEmpty(AdModel adModel) {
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

    private static AdStyleInfo getAdByPosition(AdModel adModel, int i) {
        HashMap<Integer, AdStyleInfo> adMap = getAdMap(adModel);
        if (adMap == null || adMap.size() == 0) {
            return null;
        }
        return adMap.get(i);
    }

    private static String[] collectAdInfo(AdModel adModel) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        if (adModel != null && adModel.getBidInfo() != null && adModel.getBidInfo().getPosConfigMap() != null) {
            for (AdStyleInfo adStyleInfo : adModel.getBidInfo().getPosConfigMap().values()) {
                if (adStyleInfo != null) {
                    sb.append(adStyleInfo.getStyleType());
                    sb.append(StringDecryptKt.decrypt2(new byte[]{}, 234));
                    if (sb2.length() == 0) {
                        sb2.append(adStyleInfo.getStyleId());
                    }
                }
            }
            // Drop the trailing separator.
            if (sb.length() != 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        if (sb.length() != 0) {
            return new String[]{sb.toString(), sb2.toString()};
        }
        return null;
    }

    public static void putAdInfoToMap(AdModel adModel, Map<String, String> map) {
        String[] adInfo = collectAdInfo(adModel);
        if (adInfo == null) {
            return;
        }
        map.put(StringDecryptKt.decrypt2(new byte[]{}, 85), adInfo[0]);
        map.put(StringDecoder.decode(new byte[]{}, 211), adInfo[1]);
    }

    public static void applyAdBadgeViews(Context context, AdModel adModel, TextView textView, String str, DownloadButtonView downloadButtonView, View view) {
        applyAdBadgeViewsWithType(context, adModel, textView, str, downloadButtonView, view, CardPosition.DEFAULT, 1);
    }

    public static void applyAdBadgeViewsWithType(Context context, AdModel adModel, TextView textView, String str, DownloadButtonView downloadButtonView, View view, CardPosition cardPosition, int i) {
        if (context == null || isAdListEmpty(adModel)) {
            return;
        }
        HashMap<Integer, AdStyleInfo> adMap = getAdMap(adModel);
        if (adMap == null || adMap.size() == 0) {
            return;
        }
        dispatchBadge(context, adMap.get(1), textView, str, downloadButtonView, view, null, 0);
        dispatchBadge(context, adMap.get(2), textView, str, downloadButtonView, view, cardPosition, i);
        dispatchBadge(context, adMap.get(3), textView, str, downloadButtonView, view, null, 0);
    }

    public static void applyIconBackgroundFromAds(Context context, AdModel adModel, View view) {
        setIconDrawerBackgroundDefault(context, getAdByPosition(adModel, 2), view);
    }

    private static void composeBadgeBackground(Context context, AdStyleInfo adStyleInfo, View view, Bitmap bitmap, float f, CardPosition cardPosition, int i) {
        if (context == null || view == null || bitmap == null || bitmap.isRecycled() || f < 0.0f) {
            return;
        }
        int[] badgeSize = getBadgeSize(adStyleInfo, i);
        Bitmap scaleBitmap = scaleBitmap(bitmap, badgeSize[0], badgeSize[1]);
        recycleIfDifferent(scaleBitmap, bitmap);
        ensureIconSizes(adStyleInfo);
        Bitmap renderIconBitmap = renderIconBitmap(context, view, cardPosition == CardPosition.DEFAULT ? f : 0.0f, adStyleInfo, scaleBitmap, i);
        if (renderIconBitmap == null) {
            return;
        }
        if (cardPosition != CardPosition.DEFAULT && cardPosition != CardPosition.ALTERNATE) {
            Bitmap applyCorners = CardDrawer.applyCorners(renderIconBitmap, TextViewHelper.dpToPx(context, 16.0f), cardPosition);
            recycleBitmap(renderIconBitmap);
            view.setBackground(new BitmapDrawable(applyCorners));
        } else {
            view.setBackground(new BitmapDrawable(renderIconBitmap));
        }
    }

    private static void ensureIconSizes(AdStyleInfo adStyleInfo) {
        int[] colors = adStyleInfo.getColors();
        if (colors == null || colors.length == 0) {
            adStyleInfo.setColors(new int[]{});
        }
    }

    private static Bitmap createIconBitmap(Context context, View view, float f, AdStyleInfo adStyleInfo, int i) {
        return renderIconBitmap(context, view, f, adStyleInfo, null, i);
    }

    private static String getIconName(AdStyleInfo adStyleInfo, int i) {
        if (adStyleInfo.getStyleId() == 2) {
            if (2 == i) {
                return StringDecryptKt.decrypt2(new byte[]{}, 52);
            }
            if (1 == i || i == 0) {
                return StringDecoder.decode(new byte[]{}, 214);
            }
        } else if (adStyleInfo.getStyleId() == 1) {
            if (2 == i) {
                return StringDecoder.decode(new byte[]{}, 158);
            }
            if (1 == i || i == 0) {
                return StringDecoder.decode(new byte[]{}, 245);
            }
        }
        return "";
    }

    private static int[] getIconMargins(Context context, AdStyleInfo adStyleInfo, int i) {
        int[] margins = new int[2];
        if (adStyleInfo.getStyleId() == 2) {
            if (2 == i) {
                margins[0] = TextViewHelper.dpToPx(context, 30.0f);
                margins[1] = TextViewHelper.dpToPx(context, 23.0f);
            } else if (1 == i || i == 0) {
                margins[0] = TextViewHelper.dpToPx(context, 20.79f);
                margins[1] = TextViewHelper.dpToPx(context, 11.04f);
            }
        } else if (adStyleInfo.getStyleId() == 1) {
            if (2 == i) {
                margins[0] = TextViewHelper.dpToPx(context, 25.0f);
                margins[1] = TextViewHelper.dpToPx(context, 24.0f);
            } else if (1 == i || i == 0) {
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
    private static Bitmap renderIconBitmap(Context context, View view, float f, AdStyleInfo adStyleInfo, Bitmap bitmap, int i) {
        if (context == null || adStyleInfo == null || view == null) {
            return null;
        }
        Drawable drawable = null;
        Canvas canvas = null;
        Bitmap result = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            drawable = CardDrawer.createBackground(context, f, adStyleInfo.getColors(), width, height);
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(result);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            if (bitmap == null) {
                bitmap = DrawableLoader.loadBitmap(context, getIconName(adStyleInfo, i));
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                int[] iconMargins = getIconMargins(context, adStyleInfo, i);
                canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) - iconMargins[0], iconMargins[1], null);
            }
            return result;
        } catch (OutOfMemoryError e) {
            recycleResources(drawable, canvas, result, bitmap);
            System.gc();
            return null;
        } finally {
            recycleResources(drawable, canvas, null, bitmap);
        }
    }

    private static void recycleResources(Drawable drawable, Canvas canvas, Bitmap bitmap, Bitmap bitmap2) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(bitmap);
        recycleBitmap(bitmap2);
    }

    private static void drawIconBackground(Context context, AdStyleInfo adStyleInfo, View view, CardPosition cardPosition, int i) {
        if (context == null || adStyleInfo == null || view == null) {
            return;
        }
        ensureIconSizes(adStyleInfo);
        Bitmap iconBitmap = createIconBitmap(context, view, cardPosition == CardPosition.DEFAULT ? 16.0f : 0.0f, adStyleInfo, i);
        if (iconBitmap == null) {
            return;
        }
        if (cardPosition == CardPosition.DEFAULT || cardPosition == CardPosition.ALTERNATE) {
            view.setBackground(new BitmapDrawable(iconBitmap));
            return;
        }
        Bitmap applyCorners = CardDrawer.applyCorners(iconBitmap, TextViewHelper.dpToPx(context, 16.0f), cardPosition);
        recycleBitmap(iconBitmap);
        view.setBackground(new BitmapDrawable(applyCorners));
    }

    private static int[] getBadgeSize(AdStyleInfo adStyleInfo, int i) {
        int[] size = new int[2];
        if (adStyleInfo.getStyleId() == 2) {
            if (2 == i) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == i || i == 0) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (adStyleInfo.getStyleId() == 1) {
            if (2 == i) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == i || i == 0) {
                size[0] = 207;
                size[1] = 90;
            }
        }
        return size;
    }

    public static void loadAndApplyIconBackground(final Context context, final AdStyleInfo adStyleInfo, final View view, final CardPosition cardPosition, final int i) {
        if (adStyleInfo == null || context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(adStyleInfo.getStyleName())) {
            drawIconBackground(context, adStyleInfo, view, cardPosition, i);
            return;
        }
        requestImage(adStyleInfo.getStyleName(), new LoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                applyBadgeBackground(context, adStyleInfo, view, bitmap, 16.0f, cardPosition, i);
            }

            @Override
            public void onFailed(VivoAdError vivoAdError) {
                setIconDrawerBackground(context, adStyleInfo, view, cardPosition, i);
            }
        });
    }

    public static void loadBadgeText(final Context context, final AdStyleInfo adStyleInfo, final TextView textView, final String str, final float f) {
        if (textView == null || TextUtils.isEmpty(str)) {
            return;
        }
        assignText(textView, str);
        if (adStyleInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(adStyleInfo.getStyleName())) {
            drawTextBadge(context, adStyleInfo, textView, str, f);
        } else {
            requestImage(adStyleInfo.getStyleName(), new LoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    setBadgeText(textView, createBadgeSpan(context, str, bitmap, f * (adStyleInfo.getStyleId() == 2 ? 31.0f : 27.34f), 15.0f * f, 0.0f, 4.0f));
                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    applyScaledBadgeText(context, adStyleInfo, textView, str, f);
                }
            });
        }
    }

    private static void drawTextBadge(Context context, AdStyleInfo adStyleInfo, TextView textView, String str, float f) {
        if (adStyleInfo == null || (adStyleInfo.getStyleId() != 1 && adStyleInfo.getStyleId() != 2)) {
            return;
        }
        assignText(textView, buildBadgeSpan(context, str, DrawableLoader.loadBitmap(context, adStyleInfo.getStyleId() == 1 ? StringDecryptKt.decrypt2(new byte[]{}, 104) : StringDecryptKt.decrypt2(new byte[]{}, 213)), (adStyleInfo.getStyleId() == 2 ? 31.0f : 27.34f) * f, f * 15.0f, 0.0f, 4.0f));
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

    private static void dispatchBadge(Context context, AdStyleInfo adStyleInfo, TextView textView, String str, DownloadButtonView downloadButtonView, View view, CardPosition cardPosition, int i) {
        if (adStyleInfo == null) {
            return;
        }
        if (adStyleInfo.getStyleType() == 1) {
            setTextBadge(context, adStyleInfo, textView, str);
        } else if (adStyleInfo.getStyleType() == 2) {
            loadAndApplyIconBackground(context, adStyleInfo, view, cardPosition, i);
        } else if (adStyleInfo.getStyleType() == 3) {
            loadIconToView(context, adStyleInfo, downloadButtonView);
        }
    }

    private static void requestImage(String str, ImageLoadListener listener) {
        ImageLoader.getInstance().loadImage(str, listener);
    }

    public static void setBadgeText(TextView textView, CharSequence charSequence) {
        assignText(textView, charSequence);
    }

    private static void assignText(TextView textView, CharSequence charSequence) {
        if (textView == null || TextUtils.isEmpty(charSequence)) {
            return;
        }
        textView.setText(charSequence);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float f, float f2) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == f && height == f2) {
            return bitmap;
        }
        float scaleX = f / width;
        float scaleY = f2 / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    public static void recycleIfDifferent(Bitmap bitmap, Bitmap bitmap2) {
        if (bitmap == bitmap2 || bitmap2 == null || bitmap2.isRecycled()) {
            return;
        }
        bitmap2.recycle();
    }
}
