/*
 * Android view-tree helpers that report a view's visibility, alpha, screen rectangle and the
 * siblings that overlap it, plus a height check applied to a bid before an ad is shown. Every
 * upward walk follows getParent() while it is a ViewGroup, so it ends at the view root. Overlap
 * detection takes the view's global visible rect, makes it non-negative with clampRect, and at
 * each level tests only the siblings listed after the current view, found via indexOfChild.
 * getOverlappingSiblings returns the hits as JSON through buildViewRectJson, while
 * getOverlapDescription joins them as text through collectOverlapDescriptions and describeView.
 * Alpha becomes an integer percent, and an alpha of 0 is counted as fully opaque.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdRequestParams;

import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {
    /**
     * 判断广告内容是否可以展示
     * @param adModel 广告model
     * @param adRequestParams 广告请求参数
     * @return true 可以展示  false 不能展示
     */
    public static boolean isAdShowable(AdModel adModel, AdRequestParams adRequestParams) {
        // The limit applies only when both arguments exist and maxHeight is not -1; in every other
        // case the method falls through to true.
        if(adModel != null && adRequestParams != null && adRequestParams.maxHeight != -1) {
            AdDetail adDetail = adModel.getBidInfo();
            if(adDetail != null) {
                // A bid whose isCtaFlag() is true is always showable. Otherwise a height equal to
                // or above the limit rejects it: with maxHeight 300, heightPx 300 returns false
                // and 299 returns true.
                if(!adDetail.isCtaFlag()) {
                    if (adDetail.getHeightPx() >= adRequestParams.maxHeight) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 从当前 view 向上遍历所有父级 ViewGroup，
     * 拼接每一级的类名及 alpha 百分比。
     */
    public static String describeParentChain(View view) {
        // A null or non-VISIBLE start view yields an empty string rather than a partial chain.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(describeViewAlpha(view));
        View parent = view;
        // Each ancestor adds a fixed separator, its simple class name, another fixed string and
        // its alpha percent. As in describeViewAlpha, alpha 0 is written as 100, and the cast
        // truncates, so 0.335 becomes 33.
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            sb.append(StringDecryptKt.decrypt(new byte[]{}, 104));
            int alpha = (int) ((parent.getAlpha() == 0F ? 1F : parent.getAlpha()) * 100);
            sb.append(parent.getClass().getSimpleName()).append(StringDecryptKt.decrypt(new byte[]{}, 112)).append(alpha);
        }
        return sb.toString();
    }

    /**
     * 获取 view 自身透明度百分比（0-100），并向上遍历祖先直到遇到透明度更低的祖先为止。
     * view 为空或异常返回 -1。
     */
    public static int getEffectiveAlpha(View view) {
        if (view == null) return -1;
        try {
            // Alpha 0 counts as 1, so a fully transparent view reports 100 unless an ancestor is
            // lower.
            float alpha = view.getAlpha() == 0F ? 1F : view.getAlpha();
            View parent = view;
            // The walk stops at the first ancestor whose alpha is below the view's own, so a still
            // lower ancestor further up is ignored. For example, view 1.0, parent 0.8 and
            // grandparent 0.2 give 80.
            while (parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
                if (parent.getAlpha() < alpha) {
                    alpha = parent.getAlpha();
                    break;
                }
            }
            return (int) (alpha * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 获取 view 自身 alpha 百分比（0-100）。-1=不可见
     */
    public static int getAlphaPercent(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return -1;
        float alpha = view.getAlpha() == 0F ? 1F : view.getAlpha();
        return (int) (alpha * 100);
    }

    /**
     * 获取各级父 ViewGroup 中排在当前 view 之后、与当前 view 可见区域相交的兄弟 view，
     * 以 JSONArray 返回。
     */
    public static JSONArray getOverlappingSiblings(View view) {
        // Returns null, not an empty array, when the view is null, is not VISIBLE, has no visible
        // area, or sits under a non-VISIBLE ancestor. Callers must therefore handle both null and
        // an empty array.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;

        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return null;
        // Both this rect and every sibling rect are clamped the same way, so the overlap test
        // compares absolute coordinates.
        clampRect(rect);

        JSONArray overlappingArray = new JSONArray();
        ViewGroup parent;

        // rect stays the original view's rectangle while view moves up one level per pass. The
        // test therefore covers the view's siblings, then its parent's siblings, and so on up to
        // the root.
        while (view.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) view.getParent();
            if (parent.getVisibility() != View.VISIBLE) return null;

            // If the view is not among the parent's children, indexOfChild returns
            // getChildCount(), and this loop runs zero times.
            int start = indexOfChild(view, parent);
            for (int i = start + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);

                // Rect.intersects needs strict overlap, so rectangles that only share an edge
                // (right 100 against left 100) do not count, and an empty 0,0,0,0 rect never
                // matches.
                if (Rect.intersects(rect, siblingRect)) {
                    JSONObject obj = buildViewRectJson(sibling);
                    // buildViewRectJson returns null for a non-VISIBLE sibling, so such a sibling
                    // is dropped even when its rect intersects.
                    if (obj != null) overlappingArray.put(obj);
                }
            }
            view = parent;
        }
        return overlappingArray;
    }

    /**
     * 构建 JSONObject，键为类名，值为 view 的屏幕坐标描述
     */
    private static JSONObject buildViewRectJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1];
        // Edges come from getLocationOnScreen plus the view's size, not from the visible rect. A
        // 200x50 view at (10, 300) gives left 10, top 300, right 210 and bottom 350, each joined
        // by a fixed separator.
        int right = left + view.getWidth(), bottom = top + view.getHeight();
        String key = new StringBuilder()
                .append(left).append(StringDecoder.decrypt(new byte[]{-117}, 167))
                .append(top).append(StringDecoder.decrypt(new byte[]{71}, 107))
                .append(right).append(StringDecoder.decrypt(new byte[]{100}, 72))
                .append(bottom)
                .toString();
        // JSONObject.put declares JSONException, and any exception here makes the method return
        // null, which the caller skips.
        try {
            JSONObject obj = new JSONObject();
            obj.put(view.getClass().getSimpleName(), key);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 view 的屏幕坐标描述字符串。
     */
    public static String getViewRectString(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1];
        int right = left + view.getWidth(), bottom = top + view.getHeight();
        // Computes the same edges as buildViewRectJson but joins them with its own separator
        // strings.
        return left + StringDecryptKt.decrypt(new byte[]{}, 173) + top
                + StringDecryptKt.decrypt(new byte[]{}, 235) + right
                + StringDecryptKt.decrypt(new byte[]{}, 204) + bottom;
    }

    /**
     * 获取遮挡当前 view 的兄弟节点描述列表，拼接为一个字符串。
     */
    public static String getOverlapDescription(View view) {
        // A null list becomes an empty string. Empty entries, which describeView produces for
        // non-VISIBLE siblings, are skipped, and the separator goes only between kept entries, so
        // ["A", "", "B"] gives A, separator, B.
        List<String> overlapList = collectOverlapDescriptions(view);
        if (overlapList == null) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : overlapList) {
            if (!TextUtils.isEmpty(s)) {
                if (count > 0) sb.append(StringDecryptKt.decrypt(new byte[]{}, 205));
                sb.append(s);
                count++;
            }
        }
        return sb.toString();
    }

    /**
     * 描述单个 view：类名及其屏幕坐标
     */
    private static String describeView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1];
        int right = left + view.getWidth(), bottom = top + view.getHeight();
        // Simple class name followed by the four screen edges, each preceded by a fixed string.
        return view.getClass().getSimpleName()
                + StringDecryptKt.decrypt(new byte[]{}, 197) + left
                + StringDecoder.decrypt(new byte[]{6}, 42) + top
                + StringDecryptKt.decrypt(new byte[]{}, 173) + right
                + StringDecoder.decrypt(new byte[]{82}, 126) + bottom;
    }

    /**
     * 收集遮挡当前 view 的兄弟 view 描述列表。
     * 与 getOverlappingSiblings 逻辑相同，但返回 String 列表而非 JSONArray。
     */
    private static List<String> collectOverlapDescriptions(View view) {
        // Follows the same walk, null cases and strict-intersection rule as
        // getOverlappingSiblings. The difference is that a non-VISIBLE sibling adds an empty
        // string here instead of being left out.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return null;
        clampRect(rect);

        List<String> result = new ArrayList<>();
        ViewGroup parent;

        while (view.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) view.getParent();
            if (parent.getVisibility() != View.VISIBLE) return null;

            int start = indexOfChild(view, parent);
            for (int i = start + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);

                if (Rect.intersects(rect, siblingRect)) {
                    result.add(describeView(sibling));
                }
            }
            view = parent;
        }
        return result;
    }

    // ==================== 通用工具方法 ====================

    /**
     * 判断当前 view 的有效可见性。
     * 仅当 view 自身为 VISIBLE 且所有祖先 ViewGroup 也均为 VISIBLE 时才能返回 VISIBLE(0)。
     * 若 view 自身为 GONE(8) 或 INVISIBLE(4)，直接返回自身的可见性；
     * 若沿途任一祖先不可见，返回该祖先的可见性值。
     * view 为空返回 GONE
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) return View.GONE;
        int visibility = view.getVisibility();
        View parent = view;
        if (visibility == View.VISIBLE) {
            while (parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
                if (parent.getVisibility() != View.VISIBLE) {
                    return parent.getVisibility();
                }
            }
        } else {
            return view.getVisibility();
        }
        // Reached only when the view and every ancestor up to the root are VISIBLE.
        return visibility;
    }

    /**
     * 判断 view 从自身到根是否全部可见
     */
    public static boolean isVisibleToRoot(View view) {
        // Follows the same walk as getEffectiveVisibility but returns a boolean: true exactly when
        // that method would return VISIBLE for a non-null view.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        View parent = view;
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            if (parent.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /**
     * 描述单个 view：类名及 alpha 百分比
     */
    private static String describeViewAlpha(View view) {
        if (view == null) return "";
        // Unlike the public helpers, this does no visibility check; describeParentChain has
        // already checked the start view before calling it.
        int alpha = (int) ((view.getAlpha() == 0F ? 1F : view.getAlpha()) * 100);
        return view.getClass().getSimpleName() + StringDecoder.decrypt(new byte[]{78}, 116) + alpha;
    }

    /**
     * 将矩形坐标转为非负数
     */
    private static void clampRect(Rect r) {
        if (r == null) return;
        // A rect partly off-screen to the left, such as left -50 and right 100, becomes left 50
        // and right 100, so its width shrinks from 150 to 50.
        r.set(Math.abs(r.left), Math.abs(r.top), Math.abs(r.right), Math.abs(r.bottom));
    }

    /**
     * 获取子 View 在父 ViewGroup 中的索引，未找到时返回子 View 数量。
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Uses identity comparison, so only this exact child instance matches.
            if (parent.getChildAt(i) == child) return i;
        }
        return parent.getChildCount();
    }

    /** The clicked view's id (View.NO_ID when it has none). */
    public static int getViewId(View view) {
        return view == null ? View.NO_ID : view.getId();
    }

    /** The clicked view's id name, or its class name when the id has no resource name. */
    public static String getViewName(View view) {
        if (view == null) return "";
        try {
            // getResourceEntryName throws for NO_ID or for an id with no resource entry, and in
            // that case the simple class name is returned instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return view.getClass().getSimpleName();
        }
    }
}
