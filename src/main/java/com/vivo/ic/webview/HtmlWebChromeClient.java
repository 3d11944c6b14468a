package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/** The chrome client of the library's web views: the system's page handling (dialogs, progress, titles). */
public class HtmlWebChromeClient extends WebChromeClient {

    public HtmlWebChromeClient(Context context) {
    }
}
