// Stand-in for the channel framework: the user plug-in base, doing nothing by default.
package com.channelsdk.sdk;

import android.app.Activity;

public abstract class _65UserAdapter extends com._65.sdk._65UserAdapter {
    public void submitExtraData(UserExtraData data) {
    }

    public void hideSdkFloatWindow() {
    }

    public void goToChannelGameCenter(Activity activity) {
    }
}
