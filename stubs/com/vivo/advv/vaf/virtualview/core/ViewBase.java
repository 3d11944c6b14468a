/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** One view of a template: its name, gravity, corners and action, set from the template's attributes. */
public abstract class ViewBase {
    protected static final int NAME = "name".hashCode();
    protected static final int GRAVITY = "gravity".hashCode();
    protected static final int ACTION_PARAM = "actionParam".hashCode();

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected String mName;
    protected String mActionParam;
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
        } else {
            return false;
        }
        return true;
    }

    public boolean setAttribute(int key, int value) {
        if (key == GRAVITY) {
            mGravity = value;
            return true;
        }
        return false;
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
