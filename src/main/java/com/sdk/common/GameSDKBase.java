/*
 * Shared logging helpers for GameSDK. Each level passes the message and the current TAG to
 * DebugMsgMgr. TAG is "GameSDK" until SetTag replaces it with a bracketed name, so SetTag("X")
 * gives "[X]".
 */
package com.sdk.common;

import com.sdk.common.Core.DebugMsgMgr;

public class GameSDKBase{
    private static String TAG = "GameSDK";
    protected static void SetTag(String fix){
        GameSDKBase.TAG = "[" + fix + "]";
    }

    public static void Log(Object log) {
        DebugMsgMgr.Log(log, GameSDKBase.TAG);
    }

    public static void LogWarning(Object log) {
        DebugMsgMgr.LogWarning(log, GameSDKBase.TAG);
    }

    public static void LogError(Object error) {
        DebugMsgMgr.LogError(error, GameSDKBase.TAG);
    }
}
