/*
 * Stand-in for Unity's player Activity (com.unity3d.player.UnityPlayerActivity), which a Unity
 * build brings: it only makes itself the player's current Activity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
