package com.vivo.mobilead.listener;

/** An ad view that tells, at click time, how its parts are shown: alpha, place and cover of the ad, button and close. */
public interface RealTimeDataProvider {
    String getAdAlpha();

    String getBtnAlpha();

    String getCloseAlpha();

    String getAdCoordinate();

    String getBtnCoordinate();

    String getCloseCoordinate();

    String getAdAreaCover();

    String getCloseAreaCover();
}
