/*
 * Passes the SDK init result to GameSDK.SDKCallInit, which handles the handshake with Unity. On
 * failure it shows the error in a toast before reporting.
 */
package com.sdk.common;

import com.quicksdk.notifier.InitNotifier;

public class QuickInitCallback implements InitNotifier {
    @Override
    public void onSuccess() {
        GameSDK.SDKCallInit(true);
    }

    @Override
    public void onFailed(String msg, String s) {
        GameSDK.Toast("init onFail msg : " + msg);
        GameSDK.SDKCallInit(false);
    }
}
