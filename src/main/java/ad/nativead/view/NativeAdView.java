/*
 * Builds a banner ad anchored to the bottom of its parent, from an inflated layout. loadAd fills
 * the title, description and action button text from the ad model, sizes the image area from the
 * banner height, and registers the child views and binder handle with the base class. Media then
 * arrives either as a ready view through attachChildView or as a bitmap through applyBitmap. Both
 * call fillBackground to put a background image and an overlay under the media, then add the ad
 * labels to the button row. isAdReady fixes the banner height to sizeDp, reportEvent starts a
 * repeating animation on the action button, and close releases the background bitmap. loadAd must
 * run before the other callbacks, because they use the imageGroup, buttonRow and actionButton
 * fields that it assigns.
 */
package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AspectRatioFrameLayout;
import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.event.AdHost;
import ad.event.AdInfo;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.NativeAdData;
import adsdk.ad.core.item.ViewBinder;
import app.bitmap.cache.BitmapCache;
import ad.util.log.Logger;
import app.ui.text.TextViewHelper;

public class NativeAdView extends ad.ui.banner.NativeAdView {
    /**
     * Banner height in dp. isAdReady uses it for this view's height and loadAd derives the image
     * width from it, so changing it rescales both.
     */
    public static int sizeDp = 100;
    static {
        byte[] data = {};
        int key = 230;
        StringDecoder.decrypt(data, key);
    }

    /**
     * Bitmap drawn behind the media. applyBitmap stores an RGB_565 copy here, the image-load
     * callback stores the loaded bitmap, and close recycles whichever one is held.
     */
    public Bitmap backgroundBitmap;
    /**
     * Frame that holds the background, the overlay and the media, assigned in loadAd from the
     * inflated layout.
     */
    public AspectRatioFrameLayout imageGroup;
    public ViewGroup rootView;
    public RelativeLayout bottomBar;
    public TextView actionButton;
    /**
     * Horizontal row created in loadAd and pinned to the bottom-right of bottomBar;
     * attachChildView and applyBitmap add the ad labels into it.
     */
    public LinearLayout buttonRow;

    @Override
    public void attachChildView(View onlineMedia) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The background is added first so that the media view added next is drawn on top of it.
        // When the model's big bitmap is null, fillBackground falls back to loading from the image
        // URL.
        fillBackground(imageGroup, adModel.getBigBitmap());
        imageGroup.addView(onlineMedia, params);
        addAdLabels(buttonRow);
    }

    @Override public void loadAd() {
        // Inflated with a null parent, so the layout's own root params are ignored; the params
        // below set full width, wrapped height and bottom gravity.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.vqw, null);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.BOTTOM;
        addView(rootView, rootParams);

        bottomBar = findViewById(R.id.fkf);
        actionButton = findViewById(R.id.ssr);
        TextView title = findViewById(R.id.title_text);
        TextView desc = findViewById(R.id.pj4);
        imageGroup = findViewById(R.id.r35);
        ImageView closeButton = findViewById(R.id.close_view);

        // Built in code and given the id mm3 so the binder handle below can find it by id inside
        // rootView once it is added to bottomBar.
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.mm3);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.addView(buttonRow, buttonParams);

        // The handle binds views by id within rootView, so each bound id must exist in the
        // inflated layout or in buttonRow, which was attached just above.
        ViewBinder.AdWrapperHandle holder = new ViewBinder.AdWrapperHandle(rootView);
        holder.bindActionButton(R.id.ssr);
        holder.bindImageGroup(R.id.r35);
        holder.bindButtonRow(R.id.mm3);
        holder.bindTitle(R.id.title_text);
        holder.bindDesc(R.id.pj4);

        adConfig = holder;
        // Image area is 16:9 relative to the banner height
        ViewGroup.LayoutParams imageParams = imageGroup.getLayoutParams();
        // Width is 16/9 of the banner height in pixels. For example, if 100 dp converts to 300 px,
        // the width is 16*300/9 = 533 px after integer division; multiplying first keeps the
        // truncation to a single step.
        imageParams.width = (16 * TextViewHelper.dpToPx(getContext(), sizeDp)) / 9;
        imageGroup.setLayoutParams(imageParams);
        // These four views go into the base class's childViews list; the description view is left
        // out.
        childViews.add(bottomBar);
        childViews.add(imageGroup);
        childViews.add(actionButton);
        childViews.add(title);
        // An empty description sets the view to INVISIBLE rather than GONE, so it keeps its space
        // and the rest of the layout does not shift.
        String adDesc = "";
        if (!TextUtils.isEmpty(adModel.getDesc())) {
            adDesc = adModel.getDesc();
        }
        if (!TextUtils.isEmpty(adDesc)) {
            desc.setText(adDesc);
        } else {
            desc.setVisibility(View.INVISIBLE);
        }
        // An empty button text or title falls back to a fixed decoded string.
        String buttonText = adModel.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            actionButton.setText(buttonText);
        } else {
            actionButton.setText(StringDecoder.decrypt(new byte[]{}, 241));
        }
        String titleText = adModel.getTitle();
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        } else {
            title.setText(StringDecoder.decrypt(new byte[]{}, 105));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        // Calls this class's close, which runs the base close and then recycles the background
        // bitmap.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                close();
            }
        });
        // Installs download callbacks that rewrite actionButton's text as the install and download
        // state changes.
        bindDownloadButton(actionButton);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // The image gets the id h75 and FIT_CENTER scaling, so it fills the frame while keeping
        // its aspect ratio, unless the square-size rule below shrinks its params.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.h75);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        imageParams.gravity = Gravity.CENTER;
        // Small square images keep their own size
        if (width == height) {
            // Width equals height at this point, so both tests are the same. A 120x120 bitmap
            // takes the else branch and stays 120x120, centred; a 150x150 or larger bitmap keeps
            // MATCH_PARENT.
            if (width >= 150.0f || height >= 150.0f) {
            } else {
                imageParams.width = width;
                imageParams.height = height;
            }
        }
        // Bitmap.copy makes a new mutable RGB_565 bitmap owned by this view, so close can recycle
        // it without touching the caller's bitmap.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillBackground(imageGroup, backgroundBitmap);
        // Added after fillBackground so the foreground image sits above the background and the
        // overlay.
        imageGroup.addView(imageView, imageParams);
        addAdLabels(buttonRow);
    }

    @Override
    public String getAdUrl() {
        // Returns a constant decoded on each call, independent of the ad model.
        return StringDecoder.decrypt(new byte[]{}, 83);
    }

    @Override
    public boolean isAdReady() {
        // Sets this view to full width and a height of sizeDp in pixels, then reports ready
        // unconditionally.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        TextViewHelper.dpToPx(getContext(), sizeDp)
                )
        );
        return true;
    }

    @Override
    public void reportEvent(AdHost host, String event) {
        // Base handling runs first. A new animator set is then built and started on every call,
        // and the inherited animator field is pointed at the newest one.
        super.reportEvent(host, event);
        // Endless shake of the action button
        AnimatorSet shakeAnim = new AnimatorSet();
        // Thirteen keyframes swing between 15 and -15 around 0 three times per 1000 ms cycle. The
        // property name is decoded at runtime, and the infinite repeat count is set on the child,
        // so it loops until the animator is cancelled.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(
                actionButton,
                StringDecoder.decrypt(new byte[]{}, 172),
                0f, 15f, 0f, -15f, 0f,
                15f, 0f, -15f, 0f,
                15f, 0f, -15f, 0f
        );
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnim.setDuration(1000);
        shakeAnim.play(rotation);
        animator = shakeAnim;
        shakeAnim.start();
    }

    @Override
    public void bindDownloadButton(TextView button) {
        // Each callback changes the text only when the model has non-empty button text and the
        // button is non-null. Install and finish set fixed decoded labels, failure restores the
        // model's own text, and progress updates are ignored.
        adModel.setDownloadListener(new NativeAdData.NativeAdDownloadListener() {
            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(getAdModel(NativeAdView.this).getButtonText())) {
                    if (button != null) {
                        button.setText(StringDecoder.decrypt(new byte[]{}, 24));
                    }
                }
            }
            @Override
            public void downloadActive(int progress) {
            }
            @Override
            public void downloadFailed(int errorCode, String message) {
                if (!TextUtils.isEmpty(getAdModel(NativeAdView.this).getButtonText())) {
                    if (button != null) {
                        button.setText(getAdModel(NativeAdView.this).getButtonText());
                    }
                }
            }
            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(getAdModel(NativeAdView.this).getButtonText())) {
                    if (button != null) {
                        button.setText(StringDecryptKt.decrypt2(new byte[]{},
                                255));
                    }
                }
            }
        });
    }

    @Override
    public void close() {
        super.close();
        // The check avoids recycling twice, and nulling the field lets a later close skip this
        // step.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    public NativeAdView(@NonNull Context context, AdBaseItem adModel) {
        super(context, adModel);
    }
    /**
     * Both non-color branches stack a full-frame background ImageView and a FIT_XY overlay
     * drawable. With a bitmap, the background shows it at once; otherwise the background starts
     * empty and is filled when the image at getImageUrl loads. With no bitmap and no URL, or when
     * loading fails or yields null, the frame gets a solid color parsed from a decoded string.
     */
    public final void fillBackground(FrameLayout frameLayout, Bitmap onlineMedia) {
        if (onlineMedia != null) {
            ImageView bgImage = createImageView(getContext(), onlineMedia);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            frameLayout.addView(bgImage, bgParams);
            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.jsj);
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            frameLayout.addView(overlay, overlayParams);
        }
        else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView bgImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                frameLayout.addView(bgImage, bgParams);
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.jsj);
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                frameLayout.addView(overlay, overlayParams);
                loadImage(imageUrl, new BitmapCache.LoadCallback() {
                    @Override public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
                        // Returns early when the view's ad info is null, leaving the background
                        // image empty and the frame without a fallback color.
                        if (getAdInfo(NativeAdView.this) == null) {
                            Logger.error(
                                    StringDecryptKt.decrypt2(new byte[]{},
                                            89),
                                    StringDecryptKt.decrypt2(new byte[]{},
                                            203)
                            );
                            return;
                        }
                        if (bitmap == null) {
                            Logger.debug(
                                    StringDecoder.decrypt(new byte[]{},
                                            167),
                                    StringDecryptKt.decrypt2(new byte[]{},
                                            14)
                            );
                            frameLayout.setBackgroundColor(
                                    Color.parseColor(
                                            StringDecryptKt.decrypt2(
                                                    new byte[]{},
                                                    163
                                            )
                                    )
                            );
                        } else {
                            Logger.debug(
                                    StringDecoder.decrypt(new byte[]{},
                                            47),
                                    StringDecryptKt.decrypt2(new byte[]{},
                                            169)
                            );
                            // Stores the loaded bitmap in backgroundBitmap, which close will later
                            // recycle, then shows it in the background view created above.
                            setBackgroundBitmap(NativeAdView.this, bitmap);
                            bgImage.setImageBitmap(getBackgroundBitmap(NativeAdView.this));
                        }
                    }
                    @Override public void onLoadError(String imgUrl, String error) {
                        if (getAdInfo(NativeAdView.this) == null) {
                            Logger.error(
                                    StringDecryptKt.decrypt2(new byte[]{},
                                            20),
                                    StringDecoder.decrypt(new byte[]{},
                                            182)
                            );
                            return;
                        }
                        Logger.debug(
                                StringDecoder.decrypt(new byte[]{},
                                        89),
                                StringDecoder.decrypt(new byte[]{},
                                        10) + error
                        );
                        // On a load error the overlay stays in place, and the frame behind it gets
                        // a solid color parsed from a decoded string.
                        frameLayout.setBackgroundColor(
                                Color.parseColor(
                                        StringDecoder.decrypt(
                                                new byte[]{},
                                                29
                                        )
                                )
                        );
                    }
                });
            } else {
                frameLayout.setBackgroundColor(
                        Color.parseColor(
                                StringDecryptKt.decrypt2(
                                        new byte[]{},
                                        29
                                )
                        )
                );
            }
        }
        // Logged after either branch, so it runs before any asynchronous image load completes.
        Logger.debug(
                StringDecoder.decrypt(new byte[]{},
                        179),
                StringDecryptKt.decrypt2(new byte[]{},
                        135)
        );
    }
    /**
     * Static accessors used by the anonymous callbacks to reach this instance's fields;
     * setBackgroundBitmap returns its argument.
     */
    public static Bitmap setBackgroundBitmap(NativeAdView holder, Bitmap bitmap) {
        holder.backgroundBitmap = bitmap;
        return bitmap;
    }
    public static Bitmap getBackgroundBitmap(NativeAdView holder) {
        return holder.backgroundBitmap;
    }
    public static AdBaseItem getAdModel(NativeAdView holder) {
        return holder.adModel;
    }
    public static AdInfo getAdInfo(NativeAdView holder) {
        return holder.adParam;
    }
}
