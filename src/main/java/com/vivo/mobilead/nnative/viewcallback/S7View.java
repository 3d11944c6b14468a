package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's native ad views of kind 7. */
public interface S7View {
}
