/*
 * Stand-in for Unity's player class (com.unity3d.player.UnityPlayer), which a Unity build brings.
 * UnitySendMessage keeps each message in order and prints it, so that the example and the tests
 * read what Unity received.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message as "gameObject.method(message)", oldest first. */
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unlike Unity, no GameObject method is called.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("Unity received " + line);
    }
}
