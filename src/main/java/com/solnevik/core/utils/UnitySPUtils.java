package com.solnevik.core.utils;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * Reads what the game saved with Unity's PlayerPrefs, which Unity keeps in the SharedPreferences named
 * "<package name>.v2.playerprefs".
 */
public class UnitySPUtils {
    private static UnitySPUtils instance = null;

    public static UnitySPUtils getInstance() {
        synchronized (UnitySPUtils.class) {
            if (instance == null) {
                instance = new UnitySPUtils();
            }
        }
        return instance;
    }

    /**
     * Returns "" when nothing is saved under the key.
     */
    public String getString(String key) {
        Activity activity = UnityPlayer.currentActivity;
        return activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
