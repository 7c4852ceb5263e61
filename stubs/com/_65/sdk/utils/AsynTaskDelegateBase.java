// Stand-in for the game's 65 SDK framework: the answer of a login check. Code 0 stores the user's
// ids and reports login 4 with the reply's data; anything else reports login 5.
package com._65.sdk.utils;

import com._65.sdk._65Application;
import com._65.sdk._65SDK;

import org.json.JSONObject;

public class AsynTaskDelegateBase implements AsynTaskDelegate {
    @Override
    public void execute(String jsonStr) {
        try {
            JSONObject reply = new JSONObject(jsonStr);
            if (reply.optInt("code", -1) == 0) {
                JSONObject data = reply.getJSONObject("data");
                onVerified(data.optString("c_uid"), data.optString("s_uid"), data.toString());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onRefused();
    }

    protected void onVerified(String channelId, String uid, String data) {
        SharedPreferencesHelper.getInstance().saveUser(_65Application.getInstance(), channelId, uid);
        _65SDK.getInstance().onLoginResult(4, data);
    }

    protected void onRefused() {
        _65SDK.getInstance().onLoginResult(5, "login failed");
    }
}
