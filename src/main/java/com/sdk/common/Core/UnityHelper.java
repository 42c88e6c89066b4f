package com.sdk.common.Core;

import com.unity3d.player.UnityPlayer;

/**
 * Answers to Unity: each call sends its message to the receiver GameObject, under the call's own name.
 */
public class UnityHelper {
    /** The GameObject in Unity's scene whose script receives every answer of the SDK. */
    public static final String RECEIVER = "SDKManager";

    /**
     * Every answer goes through here, so each method string must match a script method on the
     * RECEIVER object exactly.
     */
    private static void Send(String method, String msg) {
        UnityPlayer.UnitySendMessage(RECEIVER, method, msg);
    }

    public static void OnDeviceInfo(String info) {
        Send("OnDeviceInfo", info);
    }

    public static void OnInitSuccess(String msg) {
        Send("OnInitSuccess", msg);
    }

    public static void OnInitSDKError() {
        Send("OnInitSDKError", "");
    }

    public static void OnLoginSuccess(String data) {
        Send("OnLoginSuccess", data);
    }

    public static void OnLogout(String msg) {
        Send("OnLogout", msg);
    }

    public static void OnPaySuccess(String data) {
        Send("OnPaySuccess", data);
    }

    /**
     * Failure answers carry no detail, only an empty message.
     */
    public static void OnPayFailed() {
        Send("OnPayFailed", "");
    }

    public static void OnQuitGame(String msg) {
        Send("OnQuitGame", msg);
    }

    public static void OnNo3rdExiterProvide(String msg) {
        Send("OnNo3rdExiterProvide", msg);
    }
}
