// Stand-in for the channel framework: the role data, with the role's creation time.
package com.channelsdk.sdk;

public class UserExtraData extends com._65.sdk.UserExtraData {
    private long createRoleTime;

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }
}
