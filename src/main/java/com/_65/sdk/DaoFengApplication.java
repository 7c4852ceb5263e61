/*
 * Connects the framework's proxy application hooks to the channel SDK application class. Each
 * onProxy callback runs the matching superclass lifecycle method and logs it, so the channel SDK
 * sees attach, configuration-change and create events.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class DaoFengApplication extends com.channelsdk.sdk._65Application implements IApplicationListener {
    private String TAG = "DaoFengSDK";
    @Override
    public void onProxyAttachBaseContext(Context base) {
        // The context attached is the framework's application instance, not the base argument.
        super.attachBaseContext(_65Application.getInstance());
        Log.e(TAG, "onProxyAttachBaseContext");
    }
    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onProxyConfigurationChanged");
    }
    @Override
    public void onProxyCreate(Application application) {
        super.onCreate();
        Log.e(TAG, "onProxyCreate");
    }

    public DaoFengApplication() {
    }

    /**
     * Whatever value is given, 0 is passed to the superclass constructor.
     */
    public DaoFengApplication(int i) {
        super(0);
    }
}
