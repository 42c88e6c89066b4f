/*
 * Forwards messages to Android's Log at debug, warning or error level under the caller's tag.
 */
package com.sdk.common.Core;

import android.util.Log;

public class DebugMsgMgr {
    public static void Log(Object msg, String tag) {
        // String.valueOf lets any object, null included, be logged as text.
        Log.d(tag, String.valueOf(msg));
    }

    public static void LogWarning(Object msg, String tag) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void LogError(Object msg, String tag) {
        Log.e(tag, String.valueOf(msg));
    }
}
