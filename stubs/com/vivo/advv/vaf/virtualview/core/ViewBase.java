/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** One view of a template: its name, gravity, corners and action, set from the template's attributes. */
public abstract class ViewBase {
    protected static final int NAME = "name".hashCode();
    protected static final int GRAVITY = "gravity".hashCode();
    protected static final int ACTION_PARAM = "actionParam".hashCode();
    protected static final int ACTION = "action".hashCode();
    protected static final int VISIBILITY = "visibility".hashCode();
    protected static final int CLICKABLE = "clickable".hashCode();
    protected static final int AUTO_DL = "autoDL".hashCode();

    /** Template visibilities: hidden but placed, shown, left out. */
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected String mName;
    protected String mActionParam;
    protected String mAction;
    protected int mVisibility = VISIBLE;
    protected boolean mClickable;
    protected boolean mAutoDL;
    protected Paint mShaderPaint;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public boolean setAttribute(int key, String value) {
        if (key == NAME) {
            mName = value;
        } else if (key == ACTION_PARAM) {
            mActionParam = value;
        } else if (key == ACTION) {
            mAction = value;
        } else {
            return false;
        }
        return true;
    }

    public boolean setAttribute(int key, int value) {
        if (key == GRAVITY) {
            mGravity = value;
        } else if (key == VISIBILITY) {
            setVisibility(value);
        } else if (key == CLICKABLE) {
            mClickable = value > 0;
        } else if (key == AUTO_DL) {
            mAutoDL = value > 0;
        } else {
            return false;
        }
        return true;
    }

    public boolean setAttribute(int key, float value) {
        return setAttribute(key, (int) value);
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public void onParseValueFinished(float scaleSize) {
        mScaleFactor = scaleSize;
    }

    public void reset() {
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    public String getActionParam() {
        return mActionParam;
    }

    public String getAction() {
        return mAction;
    }

    public boolean isClickable() {
        return mClickable;
    }

    /** Whether the view's native view takes clicks. */
    public boolean isClick2() {
        View view = getNativeView();
        return view != null && view.isClickable();
    }

    /** Whether a click on the view starts the ad app's download at once. */
    public boolean isAutoDL() {
        return mAutoDL;
    }

    public int getVisibility() {
        return mVisibility;
    }

    /** Shows, hides or leaves out the view (and its native view). */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    /** The visibility the view ends up with on screen: its native view's when it has one. */
    public int decideFinalVisibility() {
        View view = getNativeView();
        if (view == null) {
            return mVisibility;
        }
        return view.getVisibility() == View.VISIBLE ? VISIBLE : view.getVisibility() == View.GONE ? GONE : INVISIBLE;
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
    }

    /** Puts the bitmap behind the view, drawn with the shader paint when one is set. */
    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            if (mShaderPaint != null) {
                drawable.getPaint().set(mShaderPaint);
            }
            view.setBackground(drawable);
        }
    }

    public String getName() {
        return mName;
    }

    /** This view when it has the name; containers also look among their children. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public View getNativeView() {
        return null;
    }
}
