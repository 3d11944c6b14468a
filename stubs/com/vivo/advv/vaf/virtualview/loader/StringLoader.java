/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.loader;

/** Attribute names to the keys that setAttribute is called with (the name's hash, as the built-in keys are). */
public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
