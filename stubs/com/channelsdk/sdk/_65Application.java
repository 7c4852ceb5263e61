// Stand-in for the channel framework: the Application that a channel's application proxy extends.
package com.channelsdk.sdk;

import android.app.Application;

public class _65Application extends Application {
    public _65Application() {
    }

    public _65Application(int flag) {
    }
}
