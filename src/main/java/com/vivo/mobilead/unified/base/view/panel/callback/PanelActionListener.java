package com.vivo.mobilead.unified.base.view.panel.callback;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.panel.item.PanelItem;

/** Hears a panel's actions: 501 close, 502 go on, 503 button, 504 end-card close, 505 card area. */
public interface PanelActionListener {
    void onAction(int actionType, PanelItem item, ApiConfig.ClickSource source);
}
