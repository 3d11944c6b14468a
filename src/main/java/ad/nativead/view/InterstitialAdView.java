/*
 * Builds a full-screen interstitial ad view on top of NativeAdView. loadAd inflates one of two
 * layouts, chosen by PromoHelper's layout type. It registers the title, description, media,
 * call-to-action and ad-label views with a ViewBinder, fills in the texts and host-app info, and
 * adds the root to this view. Media comes either through attachChildView, which places a supplied
 * view over a background image, or through applyBitmap, which shows a bitmap. Both put the ad
 * label at the bottom right. A four-second CountDownTimer built in loadAd starts in reportEvent
 * and calls close when it runs out, and attachChildView, applyBitmap and fillAppInfo rely on views
 * that loadAd looks up, so loadAd has to run first.
 */
package ad.nativead.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widgets.ColorTextView;
import com.widget.AspectRatioFrameLayout;
import com.zm.hcddj.vivo.R;

import ad.event.AdHost;
import ad.event.AdInfo;
import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.bitmap.cache.BitmapCache;
import app.config.remote.PromoHelper;
import ad.ui.banner.NativeAdView;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.ViewBinder;

public class InterstitialAdView extends NativeAdView{
    /**
     * Inflated in loadAd; fillAppInfo searches it, and loadAd adds it to this view only when an ad
     * model is present.
     */
    public ViewGroup rootView;
    public CountDownTimer countDownTimer;
    /**
     * Has two roles: it shows the countdown text from the timer and closes the ad when tapped.
     */
    public TextView closeView;
    /**
     * Created in loadAd with the id the ViewBinder treats as the ad label; attachChildView and
     * applyBitmap place it over the media and fill it through addAdLabels.
     */
    public LinearLayout ad_label;
    /**
     * Media area looked up in loadAd; its ratio is set by attachChildView or, for landscape
     * bitmaps, by applyBitmap.
     */
    public AspectRatioFrameLayout adChildView;

    public InterstitialAdView(Context context, AdBaseItem adModel) {
        super(context, adModel);
    }

    /**
     * Static accessors that the anonymous timer and image callbacks use to reach this view's
     * fields.
     */
    public static AdInfo getAdInfo(InterstitialAdView view) {
        return view.adParam;
    }

    public static TextView getCountdownText(InterstitialAdView view) {
        return view.closeView;
    }

    /**
     * Layers the media area in order: background image and mask from setupBackground, then the
     * child, then the ad label. In a FrameLayout each later view draws above the earlier ones. The
     * ratio 1.3333334 is 4:3, and the child fills the width, wraps its height and is centered.
     */
    @Override
    public void attachChildView(View child) {
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        childParams.gravity = Gravity.CENTER;
        adChildView.setRatio(1.3333334f);
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 225) + 1.3333334f);
        // Passing null makes setupBackground load the background from getImageUrl instead of using
        // a given bitmap.
        setupBackground(adChildView, null);

        adChildView.addView(child, childParams);

        FrameLayout.LayoutParams adLabelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adLabelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        adChildView.addView(ad_label, adLabelParams);

        addAdLabels(ad_label);
    }

    @Override
    public void loadAd() {
        // Layout type 0 picks layout msh and media mode 0; any other value picks i5v and mode 1.
        int promoImage = PromoHelper.getInstance().getLayoutType();
        if(promoImage == 0){
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.msh, null);
        }else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.i5v, null);
        }
        TextView titleTv = (TextView) rootView.findViewById(R.id.title_text);
        closeView = (TextView) rootView.findViewById(R.id.close_view);
        adChildView = (AspectRatioFrameLayout) rootView.findViewById(R.id.r35);
        TextView descTv = rootView.findViewById(R.id.pj4);
        ColorTextView downloadBtn = rootView.findViewById(R.id.bce); // 下载按钮
        // The download button's inner text view gets id ssr, so the binder's call-to-action id
        // below points at that text view rather than at the wrapper.
        downloadBtn.getTextView().setId(R.id.ssr);
        ad_label = new LinearLayout(this.getContext()); // ad标
        ad_label.setOrientation(LinearLayout.HORIZONTAL);
        ad_label.setId(R.id.mm3);

        // 绑定view
        ViewBinder.AdWrapperHandle viewBinder = new ViewBinder.AdWrapperHandle(rootView);
        viewBinder.setCallToActionId(R.id.ssr);
        viewBinder.setTitleId(R.id.title_text);
        viewBinder.setDescId(R.id.pj4);
        viewBinder.setMediaId(R.id.r35);
        viewBinder.setAdLabelId(R.id.mm3);

        this.adConfig = viewBinder;

        if(promoImage == 0){
            adChildView.setMode(0);
        }else {
            adChildView.setMode(1);
        }

        // Ticks every 100 ms over 4000 ms. Whole seconds are truncated and shown plus one: 3950 ms
        // left gives 3 and shows 4, and 950 ms gives 0 and shows 1. The timer is only created
        // here; reportEvent starts it.
        countDownTimer = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long countDownSeconds = millisUntilFinished / 1000;
                if (getCountdownText(InterstitialAdView.this) != null) {
                    if (countDownSeconds < 4) {
                        getCountdownText(InterstitialAdView.this).setVisibility(View.VISIBLE);
                        getCountdownText(InterstitialAdView.this).setText(StringDecryptKt.decrypt2(new byte[]{}, 43)+ (countDownSeconds+1) + StringDecoder.decode(new byte[]{}, 255));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Closes the ad automatically once the countdown runs out.
                close();
            }
        };
        // fkf is reset to a white frame with no padding or margins and registered in childViews
        // before the null-model check, so it is registered even without a model. Its layout params
        // are cast to FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout.
        View fkf = rootView.findViewById(R.id.fkf);
        fkf.setBackgroundColor(Color.WHITE);
        fkf.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams fkfLp = (FrameLayout.LayoutParams) fkf.getLayoutParams();
        fkfLp.setMargins(0, 0, 0, 0);
        fkf.setLayoutParams(fkfLp);
        childViews.add(fkf);

        // Without a model the method stops here: texts, app info and click listeners are not set,
        // and rootView is never added to this view.
        if(adModel == null)
            return;

        if(downloadBtn != null) {
            downloadBtn.setPrimaryColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 212)));
            downloadBtn.setSecondaryColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 245)));
        }

        // A missing description becomes empty, while a missing title or button text falls back to
        // built-in strings.
        String description = TextUtils.isEmpty(adModel.getDesc()) ? "" : adModel.getDesc();
        String title = TextUtils.isEmpty(adModel.getTitle()) ? StringDecryptKt.decrypt2(new byte[]{}, 142) : adModel.getTitle();
        String buttonText = TextUtils.isEmpty(adModel.getButtonText()) ? StringDecoder.decode(new byte[]{}, 233) : adModel.getButtonText();

        if (titleTv != null) {
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
        }
        // The description view shows the description when present and otherwise the title; it
        // stays untouched when both are empty.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            String showStr = description;
            if (TextUtils.isEmpty(description)) {
                showStr = title;
            }
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(showStr);
        }

        childViews.add(adChildView);
        childViews.add(downloadBtn);

        downloadBtn.getTextView().setText(buttonText);

        fillAppInfo();
        bindClickListeners(downloadBtn); // 点击跳转事件设置

        Logger.d(StringDecoder.decode(new byte[]{}, 88), StringDecryptKt.decrypt2(new byte[]{}, 73));

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The root fills this view completely.
        addView(rootView, flp);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // A null bitmap counts as a render failure. Template ads (template id not -1) report
        // through onRenderFailed, and others send a FAILURE report. reported is then reset to
        // false and nothing is added.
        if (bitmap == null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 164), StringDecryptKt.decrypt2(new byte[]{}, 125));
            if (adParam.getTemplateId() != -1) {
                adParam.onRenderFailed(StringDecryptKt.decrypt2(new byte[]{}, 46), "");
            } else {
                AdInfo.report(adParam.buildReport(StringDecryptKt.decrypt2(new byte[]{}, 204)), AdInfo.AdReportType.FAILURE, adParam.getReportParams());
            }
            reported = false;
            return;
        }
        ImageView bitmapIv = new ImageView(getContext());
        bitmapIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapIv.setImageBitmap(bitmap);
        bitmapIv.setId(R.id.h75);
        int width = bitmap.getWidth();
        int hight = bitmap.getHeight();

        FrameLayout.LayoutParams rrlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rrlp.gravity = Gravity.CENTER;

        // Bitmaps under 150 px on either side keep their own pixel size instead of filling the
        // area; for example, 120x300 is laid out at 120x300, centered.
        if(width < 150 || hight < 150){
            rrlp.width = width;
            rrlp.height = hight;
        }

        // Only landscape bitmaps change the ratio, so 1200x600 gives 2.0. Square or portrait
        // bitmaps keep whatever ratio the media view already has.
        if (width > hight) {
            float bitmapRatio = width * 1.0f / hight;
            adChildView.setRatio(bitmapRatio);
        }
        adChildView.addView(bitmapIv, rrlp);

        FrameLayout.LayoutParams adLabelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adLabelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // As in attachChildView, the label is added after the image so it draws above it.
        adChildView.addView(ad_label, adLabelParams);
        addAdLabels(ad_label);
    }

    @Override
    public String getAdUrl() {
        return StringDecryptKt.decrypt2(new byte[]{}, 16);
    }

    @Override
    public boolean isAdReady() {
        // Gives this view full-size, centered layout params as a side effect and returns true
        // every time.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        flp.gravity = Gravity.CENTER;
        setLayoutParams(flp);
        return true;
    }

    @Override
    public void reportEvent(AdHost adHost, String eventId) {
        // Any reported event starts the auto-close countdown after the superclass handles it; the
        // timer stays null until loadAd runs.
        super.reportEvent(adHost, eventId);
        if (null != countDownTimer)
            countDownTimer.start();
    }

    /**
     * Shows the host application's own label, version name and icon from its package info. If the
     * lookup throws NameNotFoundException, the stack trace is printed and the views keep their
     * layout defaults.
     */
    public final void fillAppInfo() {
        TextView appNameTv = rootView.findViewById(R.id.app_name);
        TextView appVersionTv = rootView.findViewById(R.id.app_version);
        ImageView appLogoIv = rootView.findViewById(R.id.app_icon);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appNameTv.setText(getContext().getResources().getString(labelRes));
            appVersionTv.setText(packageInfo.versionName);
            appLogoIv.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners(ColorTextView downloadBtn) {
        // consumes clicks on the ad's background so they do nothing
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The click action is wired to the button's inner text view, the same view registered as
        // the call to action.
        bindDownloadButton(downloadBtn.getTextView());
    }

    @Override
    public void close() {
        // Cancelling first keeps a later onFinish from calling close a second time after a manual
        // close.
        if (null != countDownTimer)
            countDownTimer.cancel();
        super.close();
    }

    /**
     * With a bitmap, adds it full size with the jsj mask drawable stretched over it. Without one,
     * it does the same only when getImageUrl is non-empty: an empty image view and the mask are
     * added at once, and the image view is filled when the load returns, so the mask stays on top.
     */
    public final void setupBackground(final AspectRatioFrameLayout layout, Bitmap bitmap){
        if(bitmap != null){
            layout.addView(createImageView(getContext(), bitmap),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.jsj);
            layout.addView(maskView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                layout.addView(imageView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.jsj);
                layout.addView(maskView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new BitmapCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // If the ad info is gone when the callback arrives, or the bitmap is null,
                        // the placeholder stays empty.
                        if (getAdInfo(InterstitialAdView.this) == null) {
                            Logger.w(StringDecoder.decode(new byte[]{}, 135), StringDecryptKt.decrypt2(new byte[]{}, 184));
                            //不做其他处理
                            return;
                        }
                        if (bitmap == null) {
                            Logger.d(StringDecoder.decode(new byte[]{}, 231), StringDecryptKt.decrypt2(new byte[]{}, 156));
                            return;
                        }
                        Logger.d(StringDecoder.decode(new byte[]{}, 186), StringDecryptKt.decrypt2(new byte[]{}, 117));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadError(String url, String error) {
                        // A failed load is only logged, and the mask remains over an empty image
                        // view.
                        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 7), StringDecryptKt.decrypt2(new byte[]{}, 126) + error);
                    }
                });
            }
        }
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 76));
    }
}
