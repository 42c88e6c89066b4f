/*
 * On success, the SDK user goes to SDKManager, which builds the login string for Unity. Each
 * cancel or failure calls GameSDK.Login again, so the SDK login reopens instead of reporting
 * failure to Unity.
 */
package com.sdk.common;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

class QuickLoginCallback implements LoginNotifier {
    @Override
    public void onSuccess(UserInfo userinfo) {
        // 获取参数UserInfo userInfo进行登录验证
        SDKManager.getInstance().OnLoginSuccess(userinfo);
    }

    @Override
    public void onCancel() {
        GameSDK.Login();
    }

    @Override
    public void onFailed(String errMsg, String code) {
        GameSDK.Login();
    }
}
