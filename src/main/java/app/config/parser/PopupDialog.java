/*
 * Builds a full-screen dialog with a transparent window from a layout resource looked up by name
 * at runtime, then wires its close, left and right buttons and sizes its parts for the screen
 * orientation. The constructor does all setup through initViews, so the view fields are filled
 * before any setter runs. A stored layoutMode decides whether the message block or the button
 * block comes first. Callers then attach click listeners: left and right only forward clicks,
 * while close always dismisses the dialog.
 */
package app.config.parser;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ad.util.log.Logger;
import ad.util.log.PrefsHelper;
import app.ui.text.TextViewHelper;

public class PopupDialog extends Dialog {
    /**
     * 右侧按键（右）
     */
    public View rightButton;
    public View leftButton;
    public ImageView closeButton;
    public ImageView bannerImage;
    public LinearLayout contentLayout;//整个消息体
    public LinearLayout topLayout;//消息布局
    public LinearLayout bottomLayout;//按钮布局

    /**
     * Kept as fields because the layoutMode rules anchor one block below the other by these
     * identifiers.
     */
    public int topLayoutId;
    public int bottomLayoutId;
    /**
     * 0 puts bottomLayout below topLayout and 1 puts topLayout below bottomLayout; any other value
     * keeps the positions defined in the layout resource.
     */
    public int layoutMode;

    /**
     * All three listeners start null; the button handlers in initViews check for null before
     * forwarding a click.
     */
    public View.OnClickListener rightListener = null;
    public View.OnClickListener leftListener = null;
    public View.OnClickListener closeListener = null;

    public PopupDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        // Looks up the dialog's layout by resource name and type in the app's own package, so the
        // resource is resolved at runtime.
        int layoutId = context.getResources().getIdentifier(decrypt2(new byte[]{}, 180), decode(new byte[]{}, 59),
                context.getPackageName());
        layoutMode = PrefsHelper.getInt(decrypt2(new byte[]{}, 17), decrypt2(new byte[]{}, 182),0);
        //解析用于自定义的布局文件
        if (layoutId != -1) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);

            int contentLayoutId = context.getResources().getIdentifier(decrypt2(new byte[]{}, 154),
                    decrypt2(new byte[]{}, 38), context.getPackageName());
            int bannerImageId = context.getResources().getIdentifier(decode(new byte[]{}, 26),
                    decrypt2(new byte[]{}, 163), context.getPackageName());

            contentLayout = layout.findViewById(contentLayoutId);
            bannerImage = layout.findViewById(bannerImageId);

            rightButton = layout.findViewById(context.getResources().getIdentifier(decrypt2(new byte[]{}, 143),
                    decode(new byte[]{}, 185), context.getPackageName()));
            leftButton = layout.findViewById(context.getResources().getIdentifier(decrypt2(new byte[]{}, 147),
                    decrypt2(new byte[]{}, 35), context.getPackageName()));
            closeButton = layout.findViewById(context.getResources().getIdentifier(decrypt2(new byte[]{}, 69),
                    decode(new byte[]{}, 106), context.getPackageName()));
            topLayoutId = getContext().getResources().getIdentifier(decrypt2(new byte[]{}, 0), decrypt2(new byte[]{}, 83), getContext().getPackageName());
            bottomLayoutId = getContext().getResources().getIdentifier(decode(new byte[]{}, 226), decrypt2(new byte[]{}, 36), getContext().getPackageName());
            topLayout = layout.findViewById(topLayoutId);
            bottomLayout = layout.findViewById(bottomLayoutId);

            RelativeLayout.LayoutParams params;

            // Both branches use a full-width, wrap-content block with a 20dp gap, so changing the
            // mode only swaps which block sits on top.
            if (layoutMode == 0) {
                params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, topLayoutId);
                params.topMargin = TextViewHelper.dpToPx(context, 20f);
                bottomLayout.setLayoutParams(params);
            } else if (layoutMode == 1) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, bottomLayoutId);
                params.topMargin = TextViewHelper.dpToPx(context, 20f);
                topLayout.setLayoutParams(params);
            }

            // The close button fades in from alpha 0 to 1 over 300 ms, calls closeListener if one
            // is set, and then dismisses the dialog whether or not a listener exists.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                    animator.setDuration(300);
                    animator.start();
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                    dismiss();
                }

            });
            // Unlike the close button, the right and left buttons never dismiss the dialog; the
            // caller's listener must do that if needed.
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            });
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });

            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            int imageH = TextViewHelper.dpToPx(context, 60f);
            int contentH = TextViewHelper.dpToPx(context, 340f);
            Logger.log(decrypt2(new byte[]{}, 134), decode(new byte[]{}, 126) + contentH + decode(new byte[]{}, 238) + width + decode(new byte[]{}, 69) + height);

            // In landscape the content block is sized from the screen height. For example, with a
            // screen at least 340dp high, contentH stays 340dp, contentW becomes 340 - 60 = 280dp
            // and the block is 280 by 270dp; on a shorter screen contentH shrinks to the screen
            // height first.
            if (width > height) {
                contentH = Math.min(height, contentH);
                int contentW = contentH - imageH;
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentW, contentW - TextViewHelper.dpToPx(context, 10f));
                // The negative bottom margin of one banner height pulls the centred block down,
                // leaving room above it for the banner.
                contentLayoutParams.bottomMargin = -1 * imageH;
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParams);

                Logger.log(decode(new byte[]{}, 197), decrypt2(new byte[]{}, 227) + contentH);
                Logger.log(decode(new byte[]{}, 62), decrypt2(new byte[]{}, 27) + imageH);


                // The banner is contentH less 70dp on each side, so with contentH at 340dp it is
                // 200dp wide and 60dp tall.
                int imageW = contentH - TextViewHelper.dpToPx(context, 70f) * 2;
                RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(imageW, imageH);
                // The banner sits above the content block and its -34dp bottom margin lets it
                // overlap the top of that block.
                bannerLayoutParams.bottomMargin = TextViewHelper.dpToPx(context, -34);
                bannerLayoutParams.topMargin = TextViewHelper.dpToPx(context, 10f);
                bannerLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerImage.setLayoutParams(bannerLayoutParams);

                // The close button is a 40dp square placed to the right of the banner; in portrait
                // it keeps the position given by the layout resource.
                int close = TextViewHelper.dpToPx(context, 40f);
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(close, close);
                closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, bannerImageId);
                closeLayoutParams.leftMargin = TextViewHelper.dpToPx(context, 10f);
                closeLayoutParams.topMargin = TextViewHelper.dpToPx(context, 18f);
                closeButton.setLayoutParams(closeLayoutParams);
            } else {
                // In portrait the content block fills the width less 30dp on each side and keeps
                // the full 340dp height, centred on screen.
                int margin = TextViewHelper.dpToPx(context, 30f);
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentH);
                contentLayoutParams.rightMargin = margin;
                contentLayoutParams.leftMargin = margin;
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParams);

                // The banner is full width less 70dp on each side, 60dp tall, and overlaps the
                // content block by 22dp through its negative bottom margin.
                int imageMargin = TextViewHelper.dpToPx(context, 70f);
                RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageH);
                bannerLayoutParams.rightMargin = imageMargin;
                bannerLayoutParams.leftMargin = imageMargin;
                bannerLayoutParams.bottomMargin = TextViewHelper.dpToPx(context, -22);
                bannerLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerImage.setLayoutParams(bannerLayoutParams);
            }

            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Removing the dim, the padding and the background, and stretching the window to
                // match the parent, lets the inflated layout cover the screen with nothing drawn
                // behind it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }
        }
    }

    /**
     * A null listener hides the left button with GONE and a non-null one shows it; this reads
     * leftButton, which initViews sets only on the layout path.
     */
    public void setLeftListener(View.OnClickListener leftListener) {
        leftButton.setVisibility(leftListener == null ? View.GONE : View.VISIBLE);
        this.leftListener = leftListener;
    }

    /**
     * Same rule as the left button: null hides rightButton, anything else makes it visible before
     * storing the listener.
     */
    public void setRightListener(View.OnClickListener rightListener) {
        rightButton.setVisibility(rightListener == null ? View.GONE : View.VISIBLE);
        this.rightListener = rightListener;
    }

    /**
     * Visibility is left unchanged here, and the close button dismisses the dialog with or without
     * this listener.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
