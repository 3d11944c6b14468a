/*
 * Receives a community result: a success flag, a url and a message.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String url, String message);
}
