// Stand-in for the channel framework: hands pay calls to the loaded pay plug-in.
package com.channelsdk.sdk.plugin;

import com.channelsdk.sdk.IPay;
import com.channelsdk.sdk.PayParams;

public class _65Pay {
    private static _65Pay instance;
    private IPay payPlugin;

    public static _65Pay getInstance() {
        if (instance == null) {
            instance = new _65Pay();
        }
        return instance;
    }

    public void init(IPay payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void pay(PayParams data) {
        payPlugin.pay(data);
    }
}
