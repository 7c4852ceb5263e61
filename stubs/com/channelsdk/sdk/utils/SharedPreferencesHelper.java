// Stand-in for the channel framework: the channel's verified user ids, in a store of its own.
package com.channelsdk.sdk.utils;

public class SharedPreferencesHelper extends com._65.sdk.utils.SharedPreferencesHelper {
    private static SharedPreferencesHelper instance;

    private SharedPreferencesHelper() {
        super("channelsdk_user");
    }

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }
}
