/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** One event of a virtual view: the view, its native view, the container it is shown in and where it was touched. */
public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public EventData(ViewBase view, IContainer container) {
        mVB = view;
        mContainer = container;
        mView = view == null ? null : view.getNativeView();
    }
}
