/*
 * Shows a banner ad whose content sits in a fixed-ratio container on top of a background image
 * loaded with Glide. loadAd() inflates the layout, binds its image and button-row ids into
 * adConfig and wires the close button. isAdReady() then sizes the banner from the model's banner
 * type and may widen the shared ad container, recording its earlier width in savedWidth. close()
 * puts that width back before the inherited close runs.
 */
package ad.nativead.view;

import static ad.util.text.StringDecoder.Decryption2;
import static ad.util.text.StringDecryptKt.Decryption;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.AspectRatioFrameLayout;
import com.zm.hcddj.vivo.R;

import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.ViewBinder;
import ad.ui.banner.NativeAdView;
import app.ui.text.TextViewHelper;

public class GifBannerTemplate extends NativeAdView {

    public View rootView;
    public AspectRatioFrameLayout gifContainer;
    public ImageView closeButton;
    public ImageView backgroundImage;

    // 原容器宽度，关闭时恢复
    public int savedWidth;

    public GifBannerTemplate(@NonNull Context context, AdBaseItem config) {
        super(context, config);
    }

    /**
     * Needs loadAd() to have run first, because gifContainer is only assigned there; the bound
     * view fills the whole container.
     */
    @Override
    public void attachChildView(View binderView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        gifContainer.addView(binderView, layoutParams);
    }

    @Override
    public void loadAd() {
        // With a null parent the inflated root's own layout attributes are not applied, so addView
        // below gives it default layout params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.a74, null);
        addView(rootView);
        gifContainer = rootView.findViewById(R.id.r35);
        closeButton = rootView.findViewById(R.id.close_view);
        LinearLayout buttonContainer = rootView.findViewById(R.id.mm3);
        backgroundImage = rootView.findViewById(R.id.asn);
        // The handle is given the container id as the image slot and the button row id; storing it
        // in the inherited adConfig is how these ids reach the base class.
        ViewBinder.AdWrapperHandle handle = new ViewBinder.AdWrapperHandle(rootView);
        handle.bindImage(R.id.r35);
        handle.bindButtonRow(R.id.mm3);
        adConfig = handle;

        // The ratio is fixed before any content is attached; mode 0 is passed through as is.
        gifContainer.setRatio(1.6f);
        gifContainer.setMode(0);

        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(backgroundImage);

        addAdLabels(buttonContainer);

        // Only the root and the image container are registered in the inherited childViews list;
        // the close button is not.
        childViews.add(rootView);
        childViews.add(gifContainer);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        // Each call adds another ImageView on top of what the container already holds; nothing is
        // removed first.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        gifContainer.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public String getAdUrl() {
        return Decryption2(new byte[]{}, 179);
    }


    @Override
    public boolean isAdReady() {
        // Banner height comes from the type and width is six times the height. Type 7 gives 80dp
        // by 480dp with a 20dp close button. Type 8 gives 100dp by 600dp, also with a 20dp close
        // button. Any other type gives 50dp by 300dp and leaves the close button as it is.
        int bannerType = adModel.getBannerType();

        ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();

        int dp = TextViewHelper.dpToPx(getContext(), 50.0F);

        switch (bannerType) {
            case 7:
                dp = TextViewHelper.dpToPx(getContext(), 80.0F);
                layoutParams.height = dp / 4;
                closeButton.setLayoutParams(layoutParams);
                break;
            case 8:
                dp = TextViewHelper.dpToPx(getContext(), 100.0F);
                layoutParams.height = dp / 5;
                closeButton.setLayoutParams(layoutParams);
                break;
        }

        int width = dp * 6;
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(width, dp);
        bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(bannerParams);

        ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
        backgroundParams.width = width;
        backgroundParams.height = dp;
        backgroundImage.setLayoutParams(backgroundParams);


        // The shared container is widened only when the banner is wider than its current width,
        // and only then is savedWidth set.
        ViewGroup adContainer = AdManager.instance().getAdContainer(Decryption(new byte[]{}, 172));

        if (adContainer != null) {
            ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
            int containerWidth = containerParams.width;
            if (width > containerWidth) {
                savedWidth = containerWidth;
                containerParams.width = width;
                adContainer.setLayoutParams(containerParams);
            }
        }

        // Reports ready on every path once the sizes are applied.
        return true;
    }


    @Override
    public void close() {
        ViewGroup adContainer = AdManager.instance().getAdContainer(Decryption(new byte[]{}, 146));

        // savedWidth stays 0 unless isAdReady() widened the container, so a banner that never
        // widened it restores nothing.
        if (adContainer != null && savedWidth > 0) {
            ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
            containerParams.width = savedWidth;
            adContainer.setLayoutParams(containerParams);
        }

        super.close();
    }
}
