// Stand-in for the channel framework: the pay plug-in type.
package com.channelsdk.sdk;

public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(PayParams data);
}
