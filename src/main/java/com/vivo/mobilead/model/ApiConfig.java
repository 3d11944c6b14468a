package com.vivo.mobilead.model;

/**
 * The ad SDK's server addresses and the names it reports clicks, events and scenes under.
 * The addresses are settings (system properties) that point at this machine unless set otherwise.
 */
public final class ApiConfig {
    public static final String AD_URL = System.getProperty("vivo.ad.url", "http://localhost:8380/ad");
    public static final String CONFIG_URL = System.getProperty("vivo.ad.config.url", "http://localhost:8380/config");
    public static final String REPORT_URL = System.getProperty("vivo.ad.report.url", "http://localhost:8380/report");

    /** Stripped from a signature part before it is matched. */
    public static final String TRIM_TOKEN = " ";

    private ApiConfig() {
    }

    public enum ClickSource {
        VIEW, CLICK, WIDGET
    }

    public enum ClickScene {
        DEFAULT
    }

    public enum ClickType {
        NORMAL
    }

    public enum RequestType {
        WEB_VIEW
    }

    public enum ReportType {
        CLICK
    }

    public enum ReportEvent {
        SHOW, CLICK, VIDEO_START, VIDEO_COMPLETE
    }

    public enum CallbackEvent {
        SHOW, CLICK
    }

    public enum ReportChannel {
        ;

        public int getId() {
            return ordinal();
        }
    }

    public enum Mode {
        EXTRA
    }

    public enum Key {
    }

    /** Where an ad is reported from; its value is the report priority it matches. */
    public enum AdScene {
        SCENE_C, SCENE_D, EXTRA;

        public int getValue() {
            return ordinal();
        }
    }
}
