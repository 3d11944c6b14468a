/*
 * Holds the x and y where a panel was touched; both are fixed once built.
 */
package com.vivo.mobilead.unified.base.view.panel.item;

/** Where a panel was touched. */
public class PanelItem {
    private final int x;
    private final int y;

    public PanelItem(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
