// Stand-in for the game's 65 SDK framework: the base of a channel plug-in's SDK class.
package com._65.sdk;

import android.app.Activity;

public abstract class _65SDKAdapter2 {
    protected Activity context;
    protected String ctype;
    protected String gid;
    protected String cver;
    protected UserExtraData roleData;

    /** Keeps the activity and the common settings, then hands on to the plug-in. */
    public void initSDK(Activity activity, SDKParams params) {
        this.context = activity;
        this.ctype = params.getString("ctype");
        this.gid = params.getString("gid");
        this.cver = params.getString("cver");
        parseSDKParams(params);
        initSDK(activity);
    }

    protected abstract void parseSDKParams(SDKParams params);

    protected abstract void initSDK(Activity activity);

    public abstract void login(Activity context);

    public abstract void pay(Activity context, PayParams data);

    public abstract void exit();

    public abstract void switchLogin();

    public abstract void logout(Activity context);

    public abstract void showSdkFloatWindow();

    public abstract void hideSdkFloatWindow();

    public abstract void onAntiAddiction();

    public abstract void submitExtraData(UserExtraData data);

    /** Records the role data that the game submitted. */
    protected void subRoleMsg(UserExtraData data) {
        this.roleData = data;
    }
}
