/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.event;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** One event of a virtual view: the view and the container it is shown in. */
public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;

    public EventData(ViewBase view, IContainer container) {
        mVB = view;
        mContainer = container;
    }
}
