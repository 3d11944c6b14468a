package com.vivo.mobilead.model;

import org.json.JSONArray;

/** What one ad click or request carries into its handling and its reports. */
public class AdRequestParams {
    public String requestToken;
    public int requestType;
    public int adMode;
    public int sourceType;
    public int resultType;
    public BackUrlInfo backUrlInfo;
    public String source;
    public int clickPosition;
    public int statusCode;
    public String sourceTag;
    public int openType;
    public int reportId;
    public boolean showInstallDialog;
    public boolean isRetry;
    public boolean flag;
    public String requestId;
    public int maxHeight;

    public String adAlpha;
    public String btnAlpha;
    public String closeAlpha;
    public String adCoordinate;
    public String btnCoordinate;
    public String closeCoordinate;
    public String adAreaCover;
    public String closeAreaCover;
    public String viewLocation;
    public int viewState = -1;
    public int visibility;
    public long touchTime;
    public int clicked;
    public int touchable;
    public JSONArray adCompntInfos;
    public JSONArray btnCompntInfos;
    public JSONArray closeCompntInfos;

    public void setStatus(int status) {
        this.statusCode = status;
    }
}
