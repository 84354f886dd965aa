package com.solnevik.core;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the Unity side: the method of the named game object is called with the message.
 */
public class UnityPlayerBridge {
    public static void sendMsg(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
