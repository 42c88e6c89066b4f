/*
 * After a successful account switch, SDKManager keeps the new user and sends Unity a logout. The
 * next Login call then reuses that user without opening the SDK login. Cancel and failure are
 * ignored.
 */
package com.sdk.common;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.SwitchAccountNotifier;

class QuickSwitchCallback implements SwitchAccountNotifier {
    @Override
    public void onSuccess(UserInfo userInfo) {
        SDKManager.getInstance().OnLogout2(userInfo);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String s, String s1) {

    }
}
