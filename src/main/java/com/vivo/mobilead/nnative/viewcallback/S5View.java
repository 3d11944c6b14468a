package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's native ad views of kind 5. */
public interface S5View {
}
