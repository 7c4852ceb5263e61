/*
 * User plugin that forwards login, account switch, logout, anti-addiction query, exit and
 * role-data calls to the DaoFengSDK singleton, passing the activity it was built with where a call
 * needs one. Construction also starts the SDK with the framework's stored SDK parameters, so the
 * SDK is set up before the plugin's other calls reach it.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;

public class DaoFengUser extends _65UserAdapter {
    private String[] supportedMethods = new String[]{"login", "switchLogin", "logout", "submitExtraData"};
    private Activity context;

    public DaoFengUser(Activity activity) {
        this.context = activity;
        DaoFengSDK.getInstance().initSDK(context, _65SDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String s) {
        // Only the listed method names are reported as supported.
        return Arrays.contain(supportedMethods, s);
    }

    @Override
    public String get65Uid() {
        // The uid comes from the framework singleton, not from the channel SDK.
        return _65SDK.getInstance().getUid();
    }

    @Override
    public void login() {
        DaoFengSDK.getInstance().login(context);
    }

    @Override
    public void switchLogin() {
        DaoFengSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        DaoFengSDK.getInstance().logout(context);
    }

    @Override
    public void queryAntiAddiction() {
        DaoFengSDK.getInstance().onAntiAddiction();
    }

    @Override
    public void exit() {
        DaoFengSDK.getInstance().exit();
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        DaoFengSDK.getInstance().submitExtraData(data);
    }
}
