// Stand-in for the game's 65 SDK framework: the pay plug-in type.
package com._65.sdk;

public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(PayParams data);
}
