/*
 * Handles the SDK exit result. On success it tells Unity to quit. On failure it only shows a toast
 * with the error, so the game keeps running.
 */
package com.sdk.common;

import com.quicksdk.notifier.ExitNotifier;
import com.sdk.common.Core.UnityHelper;

class QuickExitCallBack implements ExitNotifier {
    @Override
    public void onSuccess() {
        UnityHelper.OnQuitGame("");
    }

    @Override
    public void onFailed(String errMsg, String data) {
        GameSDK.Toast("exit onFail msg : " + errMsg);
    }
}
