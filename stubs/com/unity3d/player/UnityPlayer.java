// Stand-in for Unity, the engine that hosts this plug-in (not served by any registry). Only what the plug-in
// calls: the activity Unity runs in, and UnitySendMessage, which logs each message the game would get.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
