package com.pririlor.sanguo2;

import android.os.Bundle;

import com.sdk.common.GameSDK;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher: Unity's player, with QuickSDK started as soon as it is created.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unity's player is set up before the SDK starts with this activity.
        super.onCreate(savedInstanceState);
        GameSDK.InitSDK(this);
    }
}
