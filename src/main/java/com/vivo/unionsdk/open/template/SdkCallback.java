/*
 * Receives the string-keyed results of an SdkCall once the client answers.
 */
package com.vivo.unionsdk.open.template;

import java.util.Map;

public interface SdkCallback {
    void onSdkResult(Map<String, String> results);
}
