package com.vivo.mobilead.config;

/** Ad constants of the SDK's config. */
public final class AdConstants {

    public static final class TemplateType {
        /** The template of an ad whose video names none. */
        public static final int DEFAULT = 0;
    }
}
