/*
 * Turns a JSON object string into an attribute map and records it as a Umeng event against Unity's
 * current activity. The outcome is logged under the tag StatisticsManager through LogUtils, so it
 * disappears when the library log is off.
 */
package com.solnevik.statistics;

import com.solnevik.core.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Records events with Umeng. The fields of the JSON object given with an event become its attributes.
 */
public class StatisticsManager {
    private static final String TAG = "StatisticsManager";

    public static void customEvent(String eventId, String json) {
        Map<String, Object> attributes = new HashMap<>();
        try {
            // Malformed or empty text throws JSONException here, so the event is logged as not
            // recorded and dropped before anything reaches Umeng.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values keep their JSON types, so {"id":3,"name":"Home"} gives id as the Integer
                // 3 and name as the String Home.
                attributes.put(key, object.get(key));
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, eventId + " not recorded: " + e.getMessage());
            return;
        }
        MobclickAgent.onEventObject(UnityPlayer.currentActivity, eventId, attributes);
        LogUtils.e(TAG, eventId + " " + attributes);
    }

    public static void myCustomEvent(String eventId, String json) {
        customEvent(eventId, json);
    }
}
