package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's native ad views of kind 9. */
public interface S9View {
}
