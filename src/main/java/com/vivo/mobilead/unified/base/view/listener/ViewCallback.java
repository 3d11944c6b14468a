package com.vivo.mobilead.unified.base.view.listener;

/** The host view's callback handed to an ad's float layer (FloatLayerView.bind); the layer calls none of it yet. */
public interface ViewCallback {
}
