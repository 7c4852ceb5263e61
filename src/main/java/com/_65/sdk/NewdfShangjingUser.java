/*
 * Adapts the framework's user interface onto the NewdfShangjingSDK singleton, passing each call
 * straight through. The constructor initializes that SDK with the framework's SDK params, so an
 * instance must be created before any of its methods run. The activity given to the constructor is
 * the one later used for login and logout.
 */
package com._65.sdk;

import android.app.Activity;

import com.channelsdk.sdk.UserExtraData;
import com.channelsdk.sdk._65SDK;
import com.channelsdk.sdk._65UserAdapter;
import com.channelsdk.sdk.utils.Arrays;

public class NewdfShangjingUser extends _65UserAdapter {

    private Activity context;
    /**
     * 支持的方法
     */
    private String[] supportedMethods = new String[]{
            /* 登录 */
            "login",
            /* 提交角色数据接口 */
            "submitExtraData",
    };

    /**
     * Calling initSDK here means initialization starts when the adapter is created, ahead of the
     * first login.
     */
    public NewdfShangjingUser(Activity context) {
        this.context = context;
        // 初始化SDK
        NewdfShangjingSDK.getInstance().initSDK(this.context, _65SDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        // 调用SDK登录接口
        NewdfShangjingSDK.getInstance().login(context);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }


    @Override
    public void exit() {
        // 调用SDK退出接口
        NewdfShangjingSDK.getInstance().exit();
    }


    @Override
    public void submitExtraData(UserExtraData data) {

        NewdfShangjingSDK.getInstance().submitExtraData(data);
    }

    @Override
    public String get65Uid() {
        return NewdfShangjingSDK.getInstance().get65Uid();
    }

    @Override
    public void queryAntiAddiction() {
        // 调用SDK防沉迷查询接口
        NewdfShangjingSDK.getInstance().onAntiAddiction();
    }

    @Override
    public void logout() {
        NewdfShangjingSDK.getInstance().logout(context);
    }
    @Override
    public void switchLogin() {
        // 调用SDK切换账号接口
        NewdfShangjingSDK.getInstance().switchLogin();
    }

    @Override
    public void goToChannelGameCenter(final Activity activity) {

    }

}
