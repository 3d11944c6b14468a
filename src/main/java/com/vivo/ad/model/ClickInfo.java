/*
 * Decides whether a click counts, from a validity flag, a click type and the X and Y distances. It
 * is built either from explicit values or from an AdData. In the AdData case, validity comes from
 * the landing-page check, and text, ratio and type come from the ad's display config. The
 * distances are then set separately before isClickValid is asked.
 */
package com.vivo.ad.model;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ClickInfo {
    private boolean valid;
    private String text;
    private double ratio;
    private double distanceX;
    private double distanceY;
    private int type;

    public ClickInfo(boolean valid, String text, double ratio, double distanceX, double distanceY, int type) {
        this.valid = valid;
        this.text = text;
        this.ratio = ratio;
        this.distanceX = distanceX;
        this.distanceY = distanceY;
        this.type = type;
    }

    /**
     * Distances stay 0 here, so isClickValid is false until a setter supplies a positive distance.
     * A null AdData or a missing display config leaves valid false and text null.
     */
    public ClickInfo(AdData data) {
        if (data != null) {
            valid = data.isLandingPage();
            AdDisplayConfig appInfo = data.getAppInfo();
            if (appInfo != null) {
                text = String.valueOf(appInfo.getTitleSize());
                if (appInfo.getMinDelay() > 0 && appInfo.getMaxDelay() > 0) {
                    // When both delays are positive, the text becomes min, a separator, then max,
                    // replacing the title-size text. With min 3 and max 0, the title size remains.
                    text = appInfo.getMinDelay() + StringDecoder.decode(new byte[]{}, 232) + appInfo.getMaxDelay();
                }
                ratio = appInfo.getDescSize();
                type = appInfo.getMode();
            }
        }
    }

    public void setDistanceX(double distanceX) {
        this.distanceX = distanceX;
    }

    public void setDistanceY(double distanceY) {
        this.distanceY = distanceY;
    }

    /**
     * Clamps a negative stored distance to 0 and keeps it, so this call changes state.
     * isClickValid reads the raw fields, where a negative value fails the greater-than-zero test
     * anyway.
     */
    public double getDistanceX() {
        if (distanceX < 0) {
            distanceX = 0;
        }
        return distanceX;
    }

    public double getDistanceY() {
        if (distanceY < 0) {
            distanceY = 0;
        }
        return distanceY;
    }

    public String getText() {
        return text;
    }

    public boolean isClickValid() {
        // type 为 1 时要求两个方向的距离都大于 0
        if (type == 1) {
            return valid && distanceX > 0 && distanceY > 0;
        }
        // Other types need only one positive distance: distances 5 and 0 pass for type 0 but fail
        // for type 1, and both cases also require valid.
        return valid && (distanceX > 0 || distanceY > 0);
    }

    public double getRatio() {
        return ratio;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 101) + valid +
                StringDecryptKt.decrypt(new byte[]{}, 167) + distanceX +
                StringDecryptKt.decrypt(new byte[]{}, 134) + distanceY +
                StringDecoder.decode(new byte[]{}, 19) + text +
                StringDecryptKt.decrypt(new byte[]{}, 16) + ratio +
                StringDecoder.decode(new byte[]{}, 31) + type +
                '}';
    }
}
