/*
 * Holds one parsed activity or receiver entry: the class name kept through the ComponentInfo
 * superclass, a theme resource value and the intent filters gathered for it.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.IntentFilter;

import java.util.ArrayList;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ActivityComponent extends ComponentInfo {
    private int theme;
    /**
     * Starts empty and is handed out by reference from getIntentFilters, so callers can change it
     * directly.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();

    public ActivityComponent(String className) {
        super(className);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 243) + getName() + StringDecoder.decode(new byte[]{}, 70) + intentFilters
                + StringDecryptKt.decode(new byte[]{}, 179);
    }

    public void addIntentFilter(IntentFilter filter) {
        // Null filters are dropped, so this path never puts null in the list.
        if (filter != null) {
            intentFilters.add(filter);
        }
    }
}
