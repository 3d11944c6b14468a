/*
 * Builds an ad view entirely in code, placed and sized from values read from the ad parameters.
 * loadAd creates the root, the image container and the button row, registers them with the binder
 * handle, and reads an opacity value that also decides whether the gif border view is shown.
 * isAdReady then reads the left and top margins, width and height, adds the image container, label
 * row, optional gif view and close icon to the root, and positions this view with those values.
 * Media arrives through attachChildView or applyBitmap and fills imageGroup, which is attached to
 * the root only in isAdReady.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioFrameLayout;
import com.zm.hcddj.vivo.R;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.ViewBinder;
import ad.ui.banner.NativeAdView;
import ad.util.log.Logger;
import app.ui.text.TextViewHelper;

import pl.droidsonroids.gif.GifImageView;

public class NativeGifView extends NativeAdView {
    /**
     * Stays true unless a configured opacity below 0.5 is read in loadAd; isAdReady checks it
     * before adding the GifImageView.
     */
    public boolean showGif = true;
    public AspectRatioFrameLayout imageGroup;
    public FrameLayout rootLayout;
    public LinearLayout buttonRow;

    public NativeGifView(@NonNull Context context, @NonNull AdBaseItem adModel) {
        super(context, adModel);
    }

    @Override
    public void attachChildView(View onlineMedia) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        imageGroup.addView(onlineMedia, mediaParams);
    }

    @Override
    public void loadAd() {
        rootLayout = new FrameLayout(getContext());
        imageGroup = new AspectRatioFrameLayout(getContext());
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setId(R.id.fkf);
        imageGroup.setId(R.id.r35);
        buttonRow.setId(R.id.mm3);
        addView(rootLayout);
        // Only the root is registered as a child view, so the whole frame acts as one unit for the
        // base class.
        childViews.add(rootLayout);
        ViewBinder.AdWrapperHandle holder = new ViewBinder.AdWrapperHandle(rootLayout);
        holder.bindImageGroup(R.id.r35);
        holder.bindButtonRow(R.id.mm3);
        adConfig = holder;

        try {
            // Configured opacity in percent; zero counts as fully opaque
            byte[] keyBytes = new byte[]{};
            String key = StringDecryptKt.decrypt2(keyBytes, 237);
            String value = adParam.readValue(key);
            Logger.info(
                    StringDecryptKt.decrypt2(new byte[]{},
                            159),
                    StringDecryptKt.decrypt2(new byte[]{},
                            176) + value
            );
            // For example, "40" gives 0.4 with showGif false, "80" gives 0.8 with showGif true,
            // and "0" is turned into 1.0. A null or empty value leaves the defaults unchanged.
            if (value != null && !value.isEmpty()) {
                float alpha = Float.parseFloat(value) / 100.0f;
                if (alpha == 0.0f) {
                    alpha = 1.0f;
                }
                showGif = alpha >= 0.5f;
                setAlpha(alpha);
            }
        } catch (Exception e) {
            // Any read or parse failure, such as non-numeric text, is printed and ignored, so the
            // view keeps its default alpha of 1 and showGif stays true.
            e.printStackTrace();
        }
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The bitmap fills the image frame with FIT_CENTER; there is no background layer or size
        // rule here.
        imageGroup.addView(imageView, imageParams);
    }

    @Override
    public String getAdUrl() {
        byte[] data = new byte[]{};
        return StringDecryptKt.decrypt2(data, 27);
    }

    @Override
    public boolean isAdReady() {
        // All four values must be present integer text, because Integer.parseInt throws on null or
        // non-numeric input and nothing in this method catches it. The values are used directly as
        // pixel sizes and margins.
        String marginLeftStr = adParam.readValue(
                StringDecryptKt.decrypt2(
                        new byte[]{},
                        249
                )
        );
        int marginLeft = Integer.parseInt(marginLeftStr);
        String marginTopStr = adParam.readValue(
                StringDecryptKt.decrypt2(
                        new byte[]{},
                        63
                )
        );
        int marginTop = Integer.parseInt(marginTopStr);
        String widthStr = adParam.readValue(
                StringDecoder.decrypt(new byte[]{},
                        57)
        );
        int width = Integer.parseInt(widthStr);
        String heightStr = adParam.readValue(
                StringDecoder.decrypt(new byte[]{},
                        46)
        );
        int height = Integer.parseInt(heightStr);
        // A 2 dp margin surrounds the image and the close icon, and the icon is a 15 dp square.
        int margin = TextViewHelper.dpToPx(getContext(), 2.0f);
        int closeSize = TextViewHelper.dpToPx(getContext(), 15.0f);
        // Image height is 6/5 of the configured width; for example, a width of 250 gives 300,
        // truncated by integer division. The configured height applies only to the outer view.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, (width * 6) / 5);
        imageParams.gravity = Gravity.CENTER;
        imageParams.setMargins(margin, margin, margin, margin);
        rootLayout.addView(imageGroup, imageParams);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootLayout.addView(buttonRow, buttonParams);
        addAdLabels(buttonRow);
        // Added after the image and label row, so when present it is drawn over them; the close
        // icon is added last and stays on top.
        if (showGif) {
            GifImageView gifImageView = new GifImageView(getContext());
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
            ViewGroup.LayoutParams gifParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            rootLayout.addView(gifImageView, gifParams);
        }
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(margin, margin, margin, margin);
        rootLayout.addView(closeIcon, closeParams);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                close();
            }
        });
        // Replaces this view's params with the configured size, plus top and left margins in
        // pixels.
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(width, height);
        newParams.topMargin = marginTop;
        newParams.leftMargin = marginLeft;
        setLayoutParams(newParams);
        setBackgroundColor(Color.WHITE);
        return true;
    }
}
