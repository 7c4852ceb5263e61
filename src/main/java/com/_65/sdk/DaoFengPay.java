/*
 * Payment plugin that reports every method as supported and hands each pay request, with the
 * activity given at construction, to the DaoFengSDK singleton.
 */
package com._65.sdk;

import android.app.Activity;

public class DaoFengPay implements IPay {
    private Activity context;
    public DaoFengPay(Activity activity)
    {
        this.context = activity;
    }
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }


    @Override
    public void pay(PayParams data) {
        DaoFengSDK.getInstance().pay(context, data);
    }
}
