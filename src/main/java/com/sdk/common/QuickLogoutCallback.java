/*
 * On success, SDKManager clears its cached user and tells Unity about the logout. A failure is
 * only logged, and Unity hears nothing.
 */
package com.sdk.common;

import com.quicksdk.notifier.LogoutNotifier;

public class QuickLogoutCallback implements LogoutNotifier {
    @Override
    public void onSuccess() {
        SDKManager.getInstance().OnLogout();
    }

    @Override
    public void onFailed(String errMsg, String s) {
        GameSDK.LogError("logoutFailed msg: " + errMsg);
    }
}
