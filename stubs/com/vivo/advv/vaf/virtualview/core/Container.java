/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.widget.FrameLayout;

/** The Android view a template is shown in; it holds the template's root virtual view (none until one is loaded). */
public class Container extends FrameLayout implements IContainer {
    private ViewBase virtualView;

    public Container(Context context) {
        super(context);
    }

    public void setVirtualView(ViewBase view) {
        virtualView = view;
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }
}
