package com.vivo.ad.model;

import java.io.Serializable;

/** What happens to an ad on this device: shown, interacted with, disliked, and the app id it was loaded for. */
public class AdExtraInfo implements Serializable {
    private String text = "";
    private int type = -1;
    private String appId;
    private boolean disliked;
    private boolean shown;
    private boolean interacted;

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isInteracted() {
        return interacted;
    }

    public void setInteracted(boolean interacted) {
        this.interacted = interacted;
    }
}
