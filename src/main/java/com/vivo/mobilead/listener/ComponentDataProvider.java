package com.vivo.mobilead.listener;

import org.json.JSONArray;
import org.json.JSONObject;

/** A {@link RealTimeDataProvider} that also describes its components (ad, buttons, close) for the click report. */
public interface ComponentDataProvider extends RealTimeDataProvider {
    JSONObject getAdCompntInfo();

    JSONArray getBtnCompntInfos();

    JSONObject getCloseCompntInfo();
}
