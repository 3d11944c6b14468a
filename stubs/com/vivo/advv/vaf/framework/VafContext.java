/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** What the virtual views of one host share: its Context, the attribute names, the view manager and events. */
public class VafContext {
    private final Context context;
    private final StringLoader stringLoader = new StringLoader();
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager(context);
    }

    public Context forViewConstruction() {
        return context;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
