package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

/** What GifDecoder.parse reads: the logical screen, the global colour table and the frames. status 0 = ok, 1 = format error, 2 = no data. */
public class GifHeader {
    public int status;
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int backgroundIndex;
    public int backgroundColor;
    public int pixelAspect;
    /** -1 while no looping extension has been read. */
    public int loopCount = -1;
    public int frameCount;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
}
