package com.vivo.mobilead.nnative;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

/** What the click views add to a click: how much of the clicked view is on screen, and how its jump is made. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The part of the view that is on screen, in percent of its size. */
    public int getArea(View view) {
        Rect rect = new Rect();
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0 || !view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        return (int) (100L * rect.width() * rect.height() / ((long) view.getWidth() * view.getHeight()));
    }

    /** 2 when the view is not shown by an activity, so the jump is started from the background; else 1. */
    public int handlerJump(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? 1 : 2;
    }
}
