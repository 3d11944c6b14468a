/*
 * Immutable holder of openId, accessToken and userName, all set once in the constructor with no
 * null checks.
 */
package com.vivo.unionsdk.pay;

/** The logged-in account a payment is made for. */
public class AccountInfo {
    private final String openId;
    /**
     * The token is kept as plain text and returned unchanged by its getter.
     */
    private final String accessToken;
    private final String userName;

    public AccountInfo(String openId, String accessToken, String userName) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.userName = userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }
}
