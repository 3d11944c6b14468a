/*
 * Renders ad text through a RoundCornerFrameView and picks the text by the ad's click action.
 * During parsing, the attribute setters only record values, or hand expression values to
 * mViewCache. onParseValueFinished then pushes size, radii, color, paint flags, gravity, line
 * spacing and text to the native view, scaling sizes by mScaleFactor. bindAd later chooses one of
 * four state texts from AdUtils.getAdClickAction, applies a background image or color, and sets
 * the text. setRealText is the only place text reaches the native view; it applies HTML parsing
 * and a fixed line height when these are enabled.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdDetail;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import java.io.File;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 定制 text
 * 支持多状态文案，根据状态码自动调整显示文案
 */
public class AdTextView extends NativeViewBase {

    private RoundCornerFrameView nativeText;

    private int textColor = Color.BLACK;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1.f;
    private float lineSpacingExtra = 0;
    /**
     * NaN marks that no line height was set. setRealText tests it with Float.isNaN, because NaN
     * never equals itself.
     */
    private float lineHeight = Float.NaN;
    private int maxLines;
    /**
     * Integer.MAX_VALUE means no limit, and onParseValueFinished applies a width or height limit
     * only when it differs from that value.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset. When maxEms is set, it replaces both maxWidth and maxHeight in
     * onParseValueFinished.
     */
    private int maxEms = -1;

    private int styleFlags;
    private int ellipsizeIndex;
    /**
     * Already in pixels after dp2px or rp2px in the setters. It is scaled by mScaleFactor when
     * applied.
     */
    private int fontSize;
    /**
     * Last chosen text, from a literal attribute or from bindAd. onParseValueFinished shows it, or
     * an empty string when it is null or empty.
     */
    private String realText;

    private String firstStateText;
    private String secondStateText;
    private String thirdStateText;
    private String fourthStateText;
    private String bgImageUrl;
    // 背景色，为 0 时使用默认色
    private int bgColorValue;

    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE for the background image. It defaults to 1 when no
     * scale type attribute is given.
     */
    public int scaleTypeIndex = 1;

    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The native view is built with the framework's construction context and installed as
        // __mNative, the view the base class works with.
        nativeText = new RoundCornerFrameView(context.forViewConstruction());
        __mNative = nativeText;

        StringLoader stringLoader = context.getStringLoader();
        // IDs for the custom attributes are resolved once by name. They are not compile-time
        // constants, so setAttribute matches them in its default branch rather than as switch
        // cases.
        bgImageUrlAttrId =
                stringLoader.getStringId(
                        StringDecoder.decode(new byte[]{}, 193),
                        false);
        elAttrId =
                stringLoader.getStringId(
                        StringDecoder.decode(new byte[]{}, 104),
                        false);

        bgColorAttrId =
                stringLoader.getStringId(
                        StringDecryptKt.decrypt2(new byte[]{}, 35),
                        false);

        bgResourceAttrId =
                stringLoader.getStringId(
                        StringDecryptKt.decrypt2(new byte[]{}, 39),
                        false);

        firstStateAttrId =
                stringLoader.getStringId(
                        StringDecoder.decode(new byte[]{}, 108),
                        false);
        secondStateAttrId =
                stringLoader.getStringId(
                        StringDecryptKt.decrypt2(new byte[]{}, 207),
                        false);
        thirdStateAttrId =
                stringLoader.getStringId(
                        StringDecryptKt.decrypt2(new byte[]{}, 90),
                        false);
        fourthStateAttrId =
                stringLoader.getStringId(
                        StringDecoder.decode(new byte[]{}, 32),
                        false);
    }

    @Override
    public void onParseValueFinished(float scaleSize) {
        super.onParseValueFinished(scaleSize);
        // In right-to-left layouts the gravity bits are mirrored before they are mapped to Android
        // gravity below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(this.scaleTypeIndex));

        // maxEms takes precedence. When maxEms is set, the width and height limits are ignored.
        // The limits are stored unscaled and multiplied here; for example, 100 px with a factor of
        // 1.5 gives 150.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // The size is passed in raw pixels, so the native side applies no further density
        // conversion.
        nativeText.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, fontSize * mScaleFactor);
        nativeText.setBorderTopLeftRadius(
                (int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius(
                (int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius(
                (int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius(
                (int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);
        // 样式位：1 加粗，2 粗斜体，4 下划线，8 删除线
        int paintFlags = Paint.ANTI_ALIAS_FLAG;
        if ((styleFlags & 1) != 0) {
            paintFlags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((styleFlags & 8) != 0) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((styleFlags & 4) != 0) {
            paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(paintFlags);
        // Bit 2 is applied as a typeface style, not a paint flag. For example, styleFlags 5 gives
        // fake bold plus underline, while 2 gives only the bold italic typeface.
        if ((styleFlags & 2) != 0) {
            nativeText.setTypefaceStyle(null, Typeface.BOLD_ITALIC);
        }
        // A maxLines of zero or less leaves the line count unchanged.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }
        if (ellipsizeIndex >= 0) {
            // ellipsizeIndex is used as an ordinal into TextUtils.TruncateAt.values().
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }
        {
            // 将对齐位转换为 Android 的 Gravity
            int gravity = 0;
            // Horizontal bits are checked left, right, center, and the first set bit wins;
            // vertical bits work the same way with top, bottom, center. For example, mGravity 0x24
            // gives CENTER_HORIZONTAL | CENTER_VERTICAL.
            if ((mGravity & 1) != 0) {
                gravity = Gravity.LEFT;
            } else if ((mGravity & 2) != 0) {
                gravity = Gravity.RIGHT;
            } else if ((mGravity & 4) != 0) {
                gravity = Gravity.CENTER_HORIZONTAL;
            }

            if ((mGravity & 8) != 0) {
                gravity |= Gravity.TOP;
            } else if ((mGravity & 0x10) != 0) {
                gravity |= Gravity.BOTTOM;
            } else if ((mGravity & 0x20) != 0) {
                gravity |= Gravity.CENTER_VERTICAL;
            }
            nativeText.setGravity(gravity);
        }
        // Extra spacing and the multiplier are passed as given, without mScaleFactor.
        nativeText.setTextLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // A null realText is replaced by an empty string, so setRealText never receives null from
        // here.
        if (!TextUtils.isEmpty(realText)) {
            setRealText(realText);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        // A literal string is stored in a field. An expression value (Utils.isEL) is put into
        // mViewCache with an integer that varies by key, so it can be resolved later.
        if (!ret) {
            switch (key) {
                case 3556653:
                    if (Utils.isEL(value)) {
                        mViewCache.put(this, 3556653, value, 2);
                    } else {
                        this.realText = value;
                    }
                    ret = true;
                    break;
                case -675792745:
                    ret = true;
                    break;
                case -1003668786:
                    // These keys go to mViewCache whether or not the value is an expression.
                    mViewCache.put(this, -1003668786, value, 1);
                    ret = true;
                    break;
                case -1063571914:
                    mViewCache.put(this, -1063571914, value, 3);
                    ret = true;
                    break;
                case -1048634236:
                    mViewCache.put(this, -1048634236, value, 8);
                    ret = true;
                    break;
                case -515807685:
                    mViewCache.put(this, -515807685, value, 1);
                    ret = true;
                    break;
                default:
                    // Custom attributes are compared against the IDs resolved in the constructor.
                    if (key == bgImageUrlAttrId) {
                        if (Utils.isEL(value)) {
                            mViewCache.put(this, key, value, 2);
                        } else {
                            this.bgImageUrl = value;
                        }
                        ret = true;
                    } else if (key == elAttrId) {
                        // For this key only expression values are kept; a literal is accepted but
                        // not stored.
                        if (Utils.isEL(value)) {
                            mViewCache.put(this, key, value, 2);
                        }
                        ret = true;
                    } else if (key == bgColorAttrId || key == bgResourceAttrId) {
                        // Background color and resource values always go to mViewCache in their
                        // string form.
                        mViewCache.put(this, key, value, 3);
                        ret = true;
                    } else if (key == firstStateAttrId) {
                        if (Utils.isEL(value)) {
                            mViewCache.put(this, key, value, 2);
                        } else {
                            this.firstStateText = value;
                        }
                        ret = true;
                    } else if (key == secondStateAttrId) {
                        if (Utils.isEL(value)) {
                            mViewCache.put(this, key, value, 2);
                        } else {
                            this.secondStateText = value;
                        }
                        ret = true;
                    } else if (key == thirdStateAttrId) {
                        if (Utils.isEL(value)) {
                            mViewCache.put(this, key, value, 2);
                        } else {
                            this.thirdStateText = value;
                        }
                        ret = true;
                    } else if (key == fourthStateAttrId) {
                        if (Utils.isEL(value)) {
                            mViewCache.put(this, key, value, 2);
                        } else {
                            this.fourthStateText = value;
                        }
                        ret = true;
                    }
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            switch (key) {
                case -1003668786:
                    // A font size in dp is converted to pixels when it is stored.
                    fontSize = Utils.dp2px(value);
                    ret = true;
                    break;
                case -1063571914:
                    textColor = value;
                    ret = true;
                    break;
                case -1048634236:
                    styleFlags = value;
                    ret = true;
                    break;
                case 102977279:
                    maxLines = value;
                    ret = true;
                    break;
                case 1554823821:
                    ellipsizeIndex = value;
                    ret = true;
                    break;
                case 506010071:
                    // Any positive value enables HTML; zero or a negative value disables it.
                    this.htmlEnabled = value > 0;
                    ret = true;
                    break;
                case -667362093:
                    // An int multiplier can only be a whole number here. The float overload
                    // accepts fractions such as 1.2.
                    this.lineSpacingMultiplier = value;
                    ret = true;
                    break;
                case -1118334530:
                    this.lineSpacingExtra = value;
                    ret = true;
                    break;
                case 390232059:
                    // This key is applied to the native view immediately, unlike maxLines, which
                    // waits for onParseValueFinished.
                    nativeText.setMaxLines(value);
                    ret = true;
                    break;
                case -515807685:
                    this.lineHeight = Utils.dp2px(value);
                    ret = true;
                    break;
                case 400381634:
                    maxWidth = Utils.dp2px(value);
                    ret = true;
                    break;
                case -906066005:
                    maxHeight = Utils.dp2px(value);
                    ret = true;
                    break;
                case -1081163577:
                    maxEms = value;
                    ret = true;
                    break;
                case -1877911644:
                    scaleTypeIndex = value;
                    ret = true;
                    break;
                default:
                    // bindAd treats 0 as unset and uses the default color instead, so a value of 0
                    // (Color.TRANSPARENT) ends up as the default.
                    if (key == bgColorAttrId) {
                        this.bgColorValue = value;
                        ret = true;
                    } else if (key == bgResourceAttrId) {
                        ret = true;
                    }
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            switch (key) {
                case -1003668786:
                    // A fractional dp size is rounded before conversion; for example, 13.6 becomes
                    // 14 dp.
                    fontSize = Utils.dp2px(Math.round(value));
                    ret = true;
                    break;
                case -667362093:
                    this.lineSpacingMultiplier = value;
                    ret = true;
                    break;
                case -1118334530:
                    this.lineSpacingExtra = value;
                    ret = true;
                    break;
                case 506010071:
                    this.htmlEnabled = value > 0;
                    ret = true;
                    break;
                case -515807685:
                    this.lineHeight = Utils.dp2px(value);
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        // ret is set to true up front and reset to false only in default, so each listed case
        // counts as handled. These values are converted with the base class's rp2px instead of
        // dp2px.
        if (!ret) {
            ret = true;
            switch (key) {
                case -906066005:
                    maxHeight = rp2px(value);
                    break;
                case 400381634:
                    maxWidth = rp2px(value);
                    break;
                case -1003668786:
                    fontSize = rp2px(value);
                    break;
                case -515807685:
                    this.lineHeight = rp2px(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            // Same pattern as the int overload, limited to font size and line height.
            ret = true;
            switch (key) {
                case -1003668786:
                    fontSize = rp2px(value);
                    break;
                case -515807685:
                    this.lineHeight = rp2px(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    public void setRealText(String text) {
        CharSequence cs = text;
        // With HTML enabled, markup in the text becomes styled spans through Html.fromHtml.
        if (htmlEnabled) {
            cs =
                    Html.fromHtml(text);
        }
        // A set lineHeight wraps the text in the shared builder, with the height scaled by
        // mScaleFactor; for example, 20 px at factor 2 gives 40.
        if (!Float.isNaN(lineHeight)) {
            // The builder is created the first time it is needed and reused on later calls.
            if (lineHeightBuilder == null) {
                lineHeightBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightBuilder.setContent(cs, lineHeight * mScaleFactor);
            nativeText.setText(lineHeightBuilder);
        } else {
            nativeText.setText(cs);
        }
    }

    /**
     * 根据广告的点击动作类型选择显示文案，并设置背景
     */
    public void bindAd(final AdModel adModel) {
        // Returns early, leaving text and background unchanged, when the ad, the framework context
        // or the Android context is missing.
        if (adModel == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        final Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }
        String text = "";

        // Actions 1, 2 and 4 map directly to the first, second and fourth state texts. Any other
        // value leaves the text empty.
        int actionType = AdUtils.getAdClickAction(context, adModel);

        if (actionType == 1) {
            text = firstStateText;
        } else if (actionType == 2) {
            text = secondStateText;
        } else if (actionType == 3) {
            // For action 3, the bid's extra string is preferred when AdUtils allows it and the
            // string is non-empty. Otherwise thirdStateText is used.
            final AdDetail bidDetail = adModel.getBidInfo();
            if (AdUtils.isVivoPhoneAllowed(bidDetail) && bidDetail != null) {
                String extraTxt = bidDetail.getExtraString();
                if (!TextUtils.isEmpty(extraTxt)) {
                    text = extraTxt;
                }
            }
            if  ( com.vivo.advv.TextUtils.isEmpty(text) ){
                text = thirdStateText;
            }
        } else if (actionType == 4) {
            text = fourthStateText;
        }

        // Stored so that a later onParseValueFinished shows the same text.
        realText = text;

        final String imageUrl = bgImageUrl;
        // A bgColorValue of 0 means unset and falls back to a default color from
        // ColorUtils.parseColor.
        final int bgColor = bgColorValue == 0 ? ColorUtils.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 220))
                : bgColorValue;

        // Without an image URL the color is applied at once. Otherwise the color is used only if
        // loading fails.
        if (com.vivo.advv.TextUtils.isEmpty(imageUrl)) {
            nativeText.setTvBg(bgColor);
        } else {
            // Callbacks may come after bindAd returns. Each success path makes the color
            // transparent before it shows the bitmap or decodes the file data.
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener() {

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);
                    getNativeText(AdTextView.this).setTvBg(Color.TRANSPARENT);
                    getNativeText(AdTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] data, File file) {
                    super.onFileLoaded(url, data, file);
                    getNativeText(AdTextView.this).setTvBg(Color.TRANSPARENT);
                    getNativeText(AdTextView.this).decodeImage(data, file);
                }

                @Override
                public void onFailed(VivoAdError error) {
                    getNativeText(AdTextView.this).setTvBg(bgColor);
                }
            });
        }

        // The text is applied last, after the background has been set or its load has started.
        setRealText(text);
    }

    /**
     * Line-height builder shared across calls, created on first need in setRealText.
     */
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightBuilder;

    /**
     * Static accessor the anonymous ImageLoadListener uses to reach the native view of the given
     * AdTextView.
     */
    public static RoundCornerFrameView getNativeText(AdTextView adTextView) {
        return adTextView.nativeText;
    }

    public static class Builder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdTextView(context, viewCache);
        }
    }

    /**
     * IDs resolved by name in the constructor and matched in the default branches of the
     * setAttribute methods.
     */
    private int bgImageUrlAttrId;
    private int elAttrId;
    private int bgColorAttrId;
    private int bgResourceAttrId;
    private int firstStateAttrId;
    private int secondStateAttrId;
    private int thirdStateAttrId;
    private int fourthStateAttrId;

}
