/*
 * Turns a list of MenuNode items into list rows, building each row's views in code and reusing
 * them through a ViewHolder kept in the row's tag. setItems stores a display mode and replaces the
 * items, while setShowEndCard marks the last row for a distinct clickable style; buildView reads
 * both flags on every bind, so a change shows only when rows are next rebound. Each bind resets
 * every visual property from its item: the name, an optional second text line, an image loaded
 * asynchronously into the left icon, an arrow when the node has children, and a bottom divider on
 * all rows but the last.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.MenuNode;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.ColorUtils;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.async.ImageLoader;
import com.vivo.mobilead.util.image.async.callback.LoadCallback;

import java.io.File;
import java.util.ArrayList;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdListAdapter extends BaseAdapter {


    /**
     * Holds a row's child views so a recycled row can be rebound without searching its hierarchy;
     * one instance is stored as each root view's tag.
     */
    public static class ViewHolder {
        public View root;
        public ImageView checkIcon;
        public TextView title;
        public TextView subtitle;
        public ImageView divider;
        public ImageView arrowIcon;
    }

    private Context context;
    /**
     * 0 keeps the left icon's space reserved (INVISIBLE) whenever no image shows; any other value
     * hides it with GONE so it takes no space.
     */
    private int displayMode;

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the adapter's own list, which starts empty, so no rows appear until
        // setItems receives a non-empty list.
        return items.size();
    }

    @Override
    public MenuNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs do not stay with an item when setItems reorders
        // or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView);
    }

    /**
     * Only setItems fills this list, and addAll copies the element references into it, so later
     * changes to the caller's list are not seen here.
     */
    private ArrayList<MenuNode> items = new ArrayList<MenuNode>();

    /**
     * The mode is always stored, but the items are replaced and observers notified only for a
     * non-null, non-empty list; null or empty input keeps the old rows, and the new mode appears
     * only when rows are rebound for another reason.
     */
    public void setItems(ArrayList<MenuNode> nodes, int mode) {
        displayMode = mode;
        if (nodes != null && nodes.size() > 0) {
            items.clear();
            items.addAll(nodes);
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the row hierarchy when convertView is null and otherwise reuses the holder from its
     * tag; every property is then set again, because a recycled row still shows whatever the
     * previous item left.
     */
    private View buildView(final int position, View convertView) {
        View view;
        final ViewHolder holder;

        if (convertView == null) {
            RelativeLayout root = new RelativeLayout(context);
            view = root;
            // Every row has a fixed height of 67.6dp.
            RelativeLayout.LayoutParams rootParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            TextViewHelper.dpToPx(context, 67.60f));
            root.setLayoutParams(rootParams);

            ImageView arrowIcon = new ImageView(context);
            arrowIcon.setId(AdViewUtil.generateViewId());
            arrowIcon.setImageDrawable(DrawableLoader
                    .loadDrawable(context, StringDecoder.decode(new byte[]{}, 87)));
            RelativeLayout.LayoutParams arrowIconParams = new RelativeLayout.LayoutParams(
                    TextViewHelper.dpToPx(context, 7.67f),
                    TextViewHelper.dpToPx(context, 13.27f));
            // The arrow is pinned to the right edge and centred vertically, with 20.53dp margins
            // on both sides.
            arrowIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowIconParams.leftMargin = TextViewHelper.dpToPx(context, 20.53f);
            arrowIconParams.rightMargin = TextViewHelper.dpToPx(context, 20.53f);
            root.addView(arrowIcon, arrowIconParams);

            ImageView checkIcon = new ImageView(context);
            checkIcon.setId(AdViewUtil.generateViewId());

            RelativeLayout.LayoutParams checkIconParams = new RelativeLayout.LayoutParams(
                    TextViewHelper.dpToPx(context, 20.00f),
                    TextViewHelper.dpToPx(context, 20.00f));

            checkIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            checkIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

            checkIconParams.leftMargin = TextViewHelper.dpToPx(context, 19.00f);

            // The left icon starts hidden and becomes visible only once an image has loaded for
            // the row.
            checkIcon.setVisibility(View.INVISIBLE);
            root.addView(checkIcon, checkIconParams);

            LinearLayout textLayout = new LinearLayout(context);

            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView titleView = new TextView(context);
            titleView.setId(AdViewUtil.generateViewId());
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            textLayout.addView(titleView);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 179)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            textLayout.addView(subtitleView);

            // The text column copies the MATCH_PARENT size from the LinearLayout params, sits to
            // the right of the left icon and keeps a 46dp right margin toward the arrow.
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(textLayout.getLayoutParams());
            titleParams.addRule(RelativeLayout.RIGHT_OF, checkIcon.getId());
            titleParams.leftMargin = TextViewHelper.dpToPx(context, 17);
            titleParams.rightMargin = TextViewHelper.dpToPx(context, 46);
            root.addView(textLayout,titleParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 132)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    TextViewHelper.dpToPx(context, 00.50f)
            );
            // A 0.5dp line pinned to the bottom edge separates this row from the next.
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(divider, dividerParams);

            holder = new ViewHolder();
            holder.title = titleView;
            holder.subtitle = subtitleView;
            holder.divider = divider;
            holder.arrowIcon = arrowIcon;
            holder.root = view;
            holder.checkIcon = checkIcon;

            // The else branch depends on this tag to get the holder back from a recycled view.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MenuNode item = getItem(position);

        // The left icon's no-image state is set first; the image branch below may change it again.
        if (displayMode == 0) {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        holder.title.setText(item.getName());
        // The colour is reset here because the end-card branch changes it and this view may be
        // recycled into an ordinary row.
        holder.title.setTextColor(Color.BLACK);

        // The second line shows the item's getIcon() text; with GONE, the vertically centred
        // column holds only the title.
        if (!TextUtils.isEmpty(item.getIcon())) {
            holder.subtitle.setText(item.getIcon());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        final String url = item.getUrl();

        if (!TextUtils.isEmpty(url)) {
            // The tag keeps a recycled row from showing an image loaded for another item.
            holder.checkIcon.setTag(url);
            // The icon stays hidden until the bitmap arrives; the callback runs later, after this
            // bind has returned.
            holder.checkIcon.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance()
                    .loadImage(url, new LoadCallback() {
                        @Override
                        public void onBitmapLoaded(String s, Bitmap bitmap) {
                            Object tag = holder.checkIcon.getTag();
                            if (tag instanceof String && TextUtils.equals((String) tag, url)) {
                                holder.checkIcon.setVisibility(View.VISIBLE);
                                holder.checkIcon.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onFileLoaded(String s, byte[] data, File file) {
                            // Bytes delivered as a file are decoded and passed through the same
                            // tag check as a bitmap result.
                            onBitmapLoaded(s, BitmapFactory.decodeByteArray(data, 0, data.length));
                        }

                        @Override
                        public void onFailed(VivoAdError vivoAdError) {
                            // On failure the icon goes back to its no-image state; displayMode is
                            // read when the callback runs, not when the row was bound.
                            Object tag = holder.checkIcon.getTag();
                            if (tag instanceof String && TextUtils.equals((String) tag, url)) {
                                if (displayMode == 0) {
                                    holder.checkIcon.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.checkIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

        } else {
            // Clearing the tag makes any late callback from this row's previous item fail the URL
            // comparison, so a stale image never appears on a row that has no URL.
            holder.checkIcon.setTag(null);
        }
        
        // The arrow shows only for a node with at least one child; INVISIBLE keeps its slot so
        // text width does not change.
        if (null != item.getChildren() && item.getChildren().size() > 0) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.arrowIcon.setVisibility(View.INVISIBLE);
        }

        // Only the last row loses its divider; with 3 items, position 2 has none and positions 0
        // and 1 show it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Rows are reset to not clickable on every bind, because the end-card branch makes a
        // recycled view clickable.
        holder.root.setClickable(false);

        // The end-card style applies only to the last position while showEndCard is set: its title
        // text and colour are replaced, the second line, arrow and divider are hidden, and the
        // left icon gets a tint.
        if (position == getCount() - 1 && showEndCard) {
            holder.root.setClickable(true);
            holder.checkIcon.setColorFilter(ColorUtils.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 185)));
            holder.title.setText(StringDecryptKt.decrypt2(new byte[]{}, 179));
            holder.title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 45)));
            holder.subtitle.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // The black tint on ordinary rows replaces any tint left on a view recycled from the
            // end-card row.
            holder.checkIcon.setColorFilter(Color.BLACK);
        }

        return view;
    }

    /**
     * The setter does not call notifyDataSetChanged, so a new value is applied at the next bind.
     */
    private boolean showEndCard;


    public void setShowEndCard(boolean showEndCard) {
        this.showEndCard = showEndCard;
    }


}
