/*
 * Task posted by AgentManager.login(type, loginType). It finds the agent for type through the
 * singleton and calls its two-argument login with loginType and a LoginWithTypeCallback, skipping
 * the call when no agent matches.
 */
package com.o.o.agent;

import com.torletor.sdk.base.SocialSdkBase;

public class LoginWithTypeTask implements Runnable {
    public final int type;
    public final int loginType;

    public LoginWithTypeTask(AgentManager agentManager, int type, int loginType) {
        this.type = type;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        SocialSdkBase agent = AgentManager.getInstance().getAgent(type);
        if (null != agent) {
            agent.login(loginType, new LoginWithTypeCallback(this));
        }
    }
}
