// Stand-in for the channel framework (not available here): reads its settings, creates the user and
// pay plug-ins that they name, and hands activity events to the plug-in's callback and results to
// the listener.
package com.channelsdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.channelsdk.sdk.plugin._65Pay;
import com.channelsdk.sdk.plugin._65User;
import com.channelsdk.sdk.utils.SharedPreferencesHelper;

public class _65SDK {
    private static _65SDK instance;
    private Activity context;
    private SDKParams params;
    private I65SDKListener listener;
    private ActivityCallbackAdapter activityCallback;

    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    public void setSDKListener(I65SDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        this.context = activity;
        this.params = new SDKParams(SDKParams.load("/channelsdk.properties"));
        _65User.getInstance().init((_65UserAdapter) newPlugin("userPlugin"));
        _65Pay.getInstance().init((IPay) newPlugin("payPlugin"));
    }

    private Object newPlugin(String key) {
        try {
            return Class.forName(params.getString(key)).getConstructor(Activity.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the plug-in " + params.getString(key), e);
        }
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        activityCallback.onCreate(savedInstanceState, activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        activityCallback.onCreate(savedInstanceState, context);
    }

    public void onStart(Activity activity) {
        activityCallback.onStart(activity);
    }

    public void onResume(Activity activity) {
        activityCallback.onResume(activity);
    }

    public void onPause(Activity activity) {
        activityCallback.onPause(activity);
    }

    public void onStop(Activity activity) {
        activityCallback.onStop(activity);
    }

    public void onRestart(Activity activity) {
        activityCallback.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        activityCallback.onDestroy(activity);
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        activityCallback.onConfigurationChanged(newConfig, activity);
    }

    public void onNewIntent(Intent intent, Activity activity) {
        activityCallback.onNewIntent(intent, activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        activityCallback.onActivityResult(requestCode, resultCode, data, activity);
    }

    public void onInitResult(int code, String msg) {
        listener.onInitResult(code, msg);
    }

    public void onLoginResult(int code, String msg) {
        listener.onLoginResult(code, msg);
    }

    public void onPayResult(int code, String msg) {
        listener.onPayResult(code, msg);
    }

    public void onLogoutResult(int code, String msg) {
        listener.onLogoutResult(code, msg);
    }

    public void onSwitchAccount(int code, String msg) {
        listener.onSwitchAccount(code, msg);
    }

    /** The id that the last verified channel login gave. */
    public String getUid() {
        return SharedPreferencesHelper.getInstance().getUserUId(context);
    }
}
