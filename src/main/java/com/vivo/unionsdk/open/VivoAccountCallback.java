package com.vivo.unionsdk.open;

/** The game's account callback: login (openId, authToken, nickName), logout and cancel. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String nickName);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
