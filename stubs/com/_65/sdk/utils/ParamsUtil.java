// Stand-in for the game's 65 SDK framework: turns a login's JSON into the form of a login check.
package com._65.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamsUtil {
    public static Map<String, String> loginMap(String json) {
        Map<String, String> form = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.put(key, URLEncoder.encode(object.optString(key), StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return form;
    }
}
