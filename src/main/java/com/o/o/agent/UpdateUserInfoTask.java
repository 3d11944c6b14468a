/*
 * Task posted by AgentManager.updateUserInfo(type, updateType), which looks up the agent for type.
 * updateType 0 calls the agent's one-argument updateUserInfo with an UpdateUserInfoCallback. Any
 * other value calls the overload taking updateType with an UpdateUserInfoWithTypeCallback. When no
 * agent matches, nothing is called.
 */
package com.o.o.agent;

import com.torletor.sdk.base.SocialSdkBase;

public class UpdateUserInfoTask implements Runnable {
    public final int type;
    public final int updateType;

    public UpdateUserInfoTask(AgentManager agentManager, int type, int updateType) {
        this.type = type;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        SocialSdkBase agent = AgentManager.getInstance().getAgent(type);
        if (null != agent) {
            if (updateType == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoWithTypeCallback(this), updateType);
            }
        }
    }
}
