package com.vivo.unionsdk.modules.update.check.request;

import com.vivo.unionsdk.network.DataResponse;

/** The update server's answer: whether a plugin version is available, and where. */
public class ApkRequest extends DataResponse {
    public boolean available;
    public String versionName;
    public int versionCode;
    public String downloadUrl;
    public String notice;
    public String digest;
    public String packageName;
}
