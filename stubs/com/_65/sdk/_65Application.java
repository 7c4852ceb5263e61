// Stand-in for the game's 65 SDK framework: the game's Application, reachable from anywhere.
package com._65.sdk;

import android.app.Application;

public class _65Application extends Application {
    private static _65Application instance;

    public static _65Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
