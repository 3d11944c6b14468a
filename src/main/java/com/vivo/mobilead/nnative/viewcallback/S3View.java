package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as one of the SDK's native ad views of kind 3. */
public interface S3View {
}
