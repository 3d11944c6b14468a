package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's native ad views of kind 6. */
public interface S6View {
}
