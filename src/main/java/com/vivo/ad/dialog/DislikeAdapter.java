/*
 * Supplies the rows of the dislike list, building every row's views in code and caching them in a
 * ViewHolder stored in the row's tag. Callers load either a top-level list through setItems or one
 * group's children through setGroupItems. Both setters replace the shared items list and set
 * groupMode, which getItemViewType reads to choose one of four row types. getView sends each
 * position to one of three builders by that type, then hides the divider only on the last row.
 * ListView hands back a convertView only from a row of the same view type, so the tag cast in each
 * builder matches the layout it made.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.vivo.mobilead.util.AdViewUtil;
import app.ui.text.TextViewHelper;
import com.vivo.mobilead.util.DrawableLoader;

import java.util.ArrayList;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class DislikeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list owned by this adapter. The setters copy entries into it rather than keeping the
     * caller's list, so later changes to the caller's list do not show until the next set call.
     */
    private ArrayList<MenuNode> items = new ArrayList<>();
    /**
     * True after setGroupItems and false after setItems. While it is true, every row is type 1,
     * whatever its children or icon.
     */
    private boolean groupMode = false;

    public DislikeAdapter(Context context){
        this.context = context;
    }

    /**
     * Loads a top-level list. A null or empty list is ignored entirely, so the old items, the mode
     * and the display all stay as they were.
     */
    public void setItems(ArrayList<MenuNode> list) {
        if(list != null && list.size() > 0) {
            groupMode = false;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Works like setItems but switches to group mode, so every row is drawn by getSimpleView with
     * the tighter group padding.
     */
    public void setGroupItems(ArrayList<MenuNode> list) {
        if(list != null && list.size() > 0) {
            groupMode = true;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0 : simple ; 1 : group ; 2 : detail ; 3 : has children
    @Override
    public int getItemViewType(int position) {
        // Outside group mode the order of checks matters. A node with children is type 3 even if
        // it also has an icon string. Only a childless node with a non-empty icon becomes type 2,
        // and everything else is type 0. Example: no children and icon "a" gives 2; one child and
        // icon "a" gives 3.
        MenuNode item = getItem(position);
        if(groupMode) {
            return 1;
        } else {
            if(item.getChildren() != null && item.getChildren().size() > 0) {
                return 3;
            } else if(!TextUtils.isEmpty(item.getIcon())) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // This count must be greater than the largest value getItemViewType returns, which is 3.
        // Otherwise ListView's recycler indexes past its per-type scrap lists.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Types 0 and 1 both fall through to getSimpleView. Type 3 uses the layout with the
        // right-hand image, and type 2 uses the two-line text layout.
        if(getItemViewType(position) == 3) {
            view = getIconView(position, convertView);
        } else if(getItemViewType(position) == 2){
            view = getDetailView(position,convertView);
        } else {
            view = getSimpleView(position,convertView);
        }
        // Every builder stores a ViewHolder with a non-null divider in the tag, so this cast and
        // field access hold for all four types.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Only the last row hides its separator. INVISIBLE keeps the 0.5dp line's space, so every
        // row measures the same height as it would with the line shown.
        if(position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private View getSimpleView(int position, View convertView) {
        ViewHolder viewHolder;
        // Views are created only when ListView has nothing to recycle. All fixed styling is
        // applied here, and only the per-item text and padding below run on every call.
        if(convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            layout.setPadding(TextViewHelper.dpToPx(context,20.33f), 0, TextViewHelper.dpToPx(context,20.33f), 0);

            TextView titleView = new TextView(context);

            titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 120)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // A plain ImageView with just a background colour and a 0.5dp height serves as the row
            // separator that getView shows or hides.
            ImageView downLine = new ImageView(context);
            downLine.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 29)));
            layout.addView(downLine,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TextViewHelper.dpToPx(context,0.5f)));
            convertView = layout;
            viewHolder = new ViewHolder();
            viewHolder.title = titleView;
            viewHolder.divider = downLine;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MenuNode item = getItem(position);
        viewHolder.title.setText(item.getName());
        // Padding is applied on each bind and depends only on groupMode. Group rows get 14.33dp
        // top and bottom, and top-level simple rows get 19.33dp top and 20.33dp bottom.
        if(groupMode) {
            viewHolder.title.setPadding(0,TextViewHelper.dpToPx(context,14.33f), 0, TextViewHelper.dpToPx(context,14.33f));
        } else {
            viewHolder.title.setPadding(0,TextViewHelper.dpToPx(context,19.33f), 0, TextViewHelper.dpToPx(context,20.33f));
        }
        return convertView;
    }

    private View getDetailView(int position, View convertView) {
        ViewHolder viewHolder = null;
        // Two-line row with the name on top and, below it, the node's icon string shown as plain
        // subtitle text; no image is loaded.
        if(convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(TextViewHelper.dpToPx(context,20.33f), 0, TextViewHelper.dpToPx(context,20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 67)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, TextViewHelper.dpToPx(context,10.33f), 0,0);
            layout.addView(titleView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 146)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, TextViewHelper.dpToPx(context,2.33f), 0, TextViewHelper.dpToPx(context,9.33f));
            layout.addView(subtitleView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView downLine = new ImageView(context);
            downLine.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt2(new byte[]{}, 211)));
            layout.addView(downLine,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TextViewHelper.dpToPx(context,0.5f)));
            convertView = layout;
            viewHolder = new ViewHolder();
            viewHolder.title = titleView;
            viewHolder.subtitle = subtitleView;
            viewHolder.divider = downLine;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MenuNode item = getItem(position);
        viewHolder.title.setText(item.getName());
        // The icon field is bound as text. getItemViewType picks this layout only when that string
        // is non-empty, so the subtitle line here always has content.
        viewHolder.subtitle.setText(item.getIcon());

        return convertView;
    }

    private View getIconView(int position, View convertView) {
        ViewHolder viewHolder = null;
        if(convertView == null) {
            // Row for nodes with children, built in a RelativeLayout. A fixed-size image is pinned
            // to the right, and the title and subtitle are stacked on the left. Both texts are
            // constrained LEFT_OF the image, so long text ellipsizes before reaching it.
            RelativeLayout layout = new RelativeLayout(context);
            layout.setPadding(TextViewHelper.dpToPx(context,20.33f), 0, TextViewHelper.dpToPx(context,20.33f), 0);
            ImageView imageView = new ImageView(context);
            // Ids are generated because the RelativeLayout rules below refer to sibling views by
            // id.
            imageView.setId(AdViewUtil.generateViewId());
            Drawable rightDrawable = DrawableLoader.loadDrawable(context, StringDecryptKt.decrypt2(new byte[]{}, 188));
            imageView.setImageDrawable(rightDrawable);
            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(TextViewHelper.dpToPx(context,7.67f), TextViewHelper.dpToPx(context,13.27f));
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageViewParams.topMargin = TextViewHelper.dpToPx(context,25.67f);
            imageViewParams.bottomMargin = TextViewHelper.dpToPx(context,29.73f);
            imageViewParams.leftMargin = TextViewHelper.dpToPx(context,20.53f);
            layout.addView(imageView,imageViewParams);

            TextView titleView = new TextView(context);
            titleView.setId(AdViewUtil.generateViewId());
            titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 110)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0,TextViewHelper.dpToPx(context,14f), 0,0);
            RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleViewParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
            layout.addView(titleView,titleViewParams);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 10)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, TextViewHelper.dpToPx(context,2.33f), 0, TextViewHelper.dpToPx(context,14.67f));
            RelativeLayout.LayoutParams subtitleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            subtitleViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleViewParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
            subtitleViewParams.addRule(RelativeLayout.BELOW,titleView.getId());
            layout.addView(subtitleView,subtitleViewParams);

            ImageView downLine = new ImageView(context);
            downLine.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 74)));
            RelativeLayout.LayoutParams downLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TextViewHelper.dpToPx(context,0.5f));
            // Anchored under the image and its bottom margin, so the separator position does not
            // follow the height of the text block.
            downLineParams.addRule(RelativeLayout.BELOW, imageView.getId());
            layout.addView(downLine,downLineParams);

            convertView = layout;
            viewHolder = new ViewHolder();
            viewHolder.title = titleView;
            viewHolder.subtitle = subtitleView;
            viewHolder.divider = downLine;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MenuNode item = getItem(position);
        viewHolder.title.setText(item.getName());
        // As in the detail row, the icon string is shown as subtitle text. Here it may be empty,
        // since this type is chosen by the presence of children alone.
        viewHolder.subtitle.setText(item.getIcon());

        return convertView;
    }

    /**
     * Cached child references kept in each row's tag. The subtitle field stays null for rows made
     * by getSimpleView, which never read it.
     */
    public static class ViewHolder{
        public TextView title;
        public TextView subtitle;
        public ImageView divider;
    }
}
