/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** The attributes of a template whose values are expressions, kept to be filled from the ad's data. */
public class ViewCache {
    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String value;
        public final int type;

        Item(ViewBase view, int key, String value, int type) {
            this.view = view;
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Item(view, key, value, type));
    }
}
