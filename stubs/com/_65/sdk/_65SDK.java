// Stand-in for the game's 65 SDK framework (not available here): its settings, the game's listener,
// the activity callback that a channel plug-in sets, and the results that plug-ins report.
package com._65.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com._65.sdk.utils.SharedPreferencesHelper;

public class _65SDK {
    private static _65SDK instance;
    private SDKParams params;
    private I65SDKListener listener;
    private IActivityCallback activityCallback;

    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    public SDKParams getSDKParams() {
        if (params == null) {
            params = new SDKParams(SDKParams.load("/65sdk.properties"));
        }
        return params;
    }

    public void setSDKListener(I65SDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void onResume(Activity activity) {
        activityCallback.onResume(activity);
    }

    public void onPause(Activity activity) {
        activityCallback.onPause(activity);
    }

    public void onBackPressed(Activity activity) {
        activityCallback.onBackPressed(activity);
    }

    public void onInitResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onPayResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLogoutResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onSwitchAccount(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onAntiAddiction(int code, String msg) {
        listener.onResult(code, msg);
    }

    /** Runs at once on the main thread, else posts to it. */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** The id that the last verified login gave. */
    public String getUid() {
        return SharedPreferencesHelper.getInstance().getUserUId(_65Application.getInstance());
    }
}
