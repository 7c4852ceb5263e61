// Stand-in for the channel framework: hands user calls to the loaded user plug-in.
package com.channelsdk.sdk.plugin;

import com.channelsdk.sdk.UserExtraData;
import com.channelsdk.sdk._65UserAdapter;

public class _65User {
    private static _65User instance;
    private _65UserAdapter userPlugin;

    public static _65User getInstance() {
        if (instance == null) {
            instance = new _65User();
        }
        return instance;
    }

    public void init(_65UserAdapter userPlugin) {
        this.userPlugin = userPlugin;
    }

    public void login() {
        userPlugin.login();
    }

    public void exit() {
        userPlugin.exit();
    }

    public void hideSdkFloatWindow() {
        userPlugin.hideSdkFloatWindow();
    }

    public void submitExtraData(UserExtraData data) {
        userPlugin.submitExtraData(data);
    }
}
