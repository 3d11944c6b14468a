package com.vivo.ad.view.gif;

/** One image of a GIF: its place, colour table, timing and where its pixel data starts. */
public class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlaced;
    public int[] localColorTable;
    public int dataStart;
    public int disposal;
    public boolean transparent;
    public int transparentIndex;
    /** In milliseconds. */
    public int delay;
}
