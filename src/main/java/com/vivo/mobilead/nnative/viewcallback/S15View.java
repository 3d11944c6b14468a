package com.vivo.mobilead.nnative.viewcallback;

/** Marks the views of the end card (style 15 of the SDK's view callbacks). */
public interface S15View {
}
