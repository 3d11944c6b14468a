package com.vivo.mobilead.web;

import java.util.HashMap;
import java.util.Map;

/** The app package that must open a URL scheme; schemes not listed open in whatever app handles them. */
public final class WebSchemeConfig {
    public static final Map<String, String> schemePackageMap = new HashMap<>();
}
