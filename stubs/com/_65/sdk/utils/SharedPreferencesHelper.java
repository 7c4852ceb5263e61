// Stand-in for the game's 65 SDK framework: the verified user's ids, kept in SharedPreferences.
package com._65.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static SharedPreferencesHelper instance;
    private final String name;

    protected SharedPreferencesHelper(String name) {
        this.name = name;
    }

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper("_65sdk_user");
        }
        return instance;
    }

    public void saveUser(Context context, String channelId, String uid) {
        preferences(context).edit().putString("channelId", channelId).putString("uid", uid).apply();
    }

    public String getUserChannelId(Context context) {
        return preferences(context).getString("channelId", "");
    }

    public String getUserUId(Context context) {
        return preferences(context).getString("uid", "");
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
