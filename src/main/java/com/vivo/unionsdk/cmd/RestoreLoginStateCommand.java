/*
 * Command with id 124 that carries an account's openId, userName and token from a PluginInfo.
 * addParentParam adds a second account's openId and token under parent-prefixed keys, so both
 * accounts travel in one command.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.PluginInfo;

public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(124);
    }

    public void setCommandPrams(PluginInfo account) {
        put("openId", account.getOpenId());
        put("userName", account.getUserName());
        put("token", account.getToken());
    }

    public void addParentParam(PluginInfo parent) {
        put("parentOpenId", parent.getOpenId());
        put("parentToken", parent.getToken());
    }
}
