// Stand-in for the channel framework: the answer of a login check, stored in the channel's own store
// and reported as the channel's login 4 (with the reply's data) or 5.
package com.channelsdk.sdk.utils;

import com.channelsdk.sdk._65SDK;

public class AsynTaskDelegateBase extends com._65.sdk.utils.AsynTaskDelegateBase implements AsynTaskDelegate {
    @Override
    protected void onVerified(String channelId, String uid, String data) {
        SharedPreferencesHelper.getInstance().saveUser(_65SDK.getInstance().getContext(), channelId, uid);
        _65SDK.getInstance().onLoginResult(4, data);
    }

    @Override
    protected void onRefused() {
        _65SDK.getInstance().onLoginResult(5, "login failed");
    }
}
