/*
 * Stand-in for the ad SDK's template renderer (a repackaged VirtualView engine), which is outside the project:
 * only the members the SDK's views call, doing the plain work they need. No templates are loaded here.
 */
package com.vivo.advv.vaf.virtualview.core;

/** A native view that the engine measures and lays out. */
public interface IView {
    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int left, int top, int right, int bottom);

    void comLayout(int left, int top, int right, int bottom);

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
