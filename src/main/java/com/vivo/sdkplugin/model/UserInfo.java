/*
 * Stores seven user fields, each filled through its own setter by whatever parses the response.
 * The class has no getters, so nothing here reads the values back. They stay 0 or null until set.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.network.DataResponse;

/** The account server's answer about a user. */
public class UserInfo extends DataResponse {
    private int status;
    private String userId;
    private int flag;
    private String token;
    private String name;
    private int type;
    private int count;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
