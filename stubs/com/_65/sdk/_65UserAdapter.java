// Stand-in for the game's 65 SDK framework: the user plug-in base, doing nothing by default.
package com._65.sdk;

public abstract class _65UserAdapter {
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public String get65Uid() {
        return null;
    }

    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void queryAntiAddiction() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData data) {
    }
}
