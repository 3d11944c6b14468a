package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** What one image download gave: a bitmap, or a file's bytes, or an error. */
public class LoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
