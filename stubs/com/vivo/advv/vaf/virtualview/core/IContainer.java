/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.core;

/** The Android view that shows a template: gives its root virtual view. */
public interface IContainer {
    ViewBase getVirtualView();
}
