/*
 * Main-thread task posted by AgentManager.login(type). It looks up the agent for its type through
 * the singleton and starts login with a LoginCallback, doing nothing if no agent matches.
 */
package com.o.o.agent;

import com.torletor.sdk.base.SocialSdkBase;

public class LoginTask implements Runnable {
    public final int type;

    public LoginTask(AgentManager agentManager, int type) {
        this.type = type;
    }

    @Override
    public void run() {
        SocialSdkBase agent = AgentManager.getInstance().getAgent(type);
        if (null != agent) {
            agent.login(new LoginCallback(this));
        }
    }
}
