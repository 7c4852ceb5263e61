/*
 * Payment plugin for the channel SDK's IPay interface. It claims support for every method and
 * passes each pay call, with the constructor's activity, to the NewdfShangjingSDK singleton.
 */
package com._65.sdk;

import android.app.Activity;

public class NewdfShangjingPay implements com.channelsdk.sdk.IPay {
    private Activity context;
    public NewdfShangjingPay(Activity activity)
    {
        this.context = activity;
    }

    @Override
    public void pay(com.channelsdk.sdk.PayParams data) {
        NewdfShangjingSDK.getInstance().pay(context, data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
