/*
 * Sends SDK payment results to Unity. On success, result_data is passed to Unity and logged. On
 * failure, the error is logged and Unity is told. Cancel does nothing, so Unity receives no event
 * for a cancelled payment.
 */
package com.sdk.common;

import com.quicksdk.notifier.PayNotifier;
import com.sdk.common.Core.UnityHelper;

public class QuickPayCallback implements PayNotifier {
    @Override
    public void onSuccess(String pay_status_result, String result_data, String old_data) {
        UnityHelper.OnPaySuccess(result_data);
        GameSDK.Log("pay: success orderId : " + result_data);
    }

    @Override
    public void onCancel(String data) {
    }

    @Override
    public void onFailed(String pay_status_result, String errMsg, String data) {
        GameSDK.LogError("onPayFailed msg : " + errMsg);
        UnityHelper.OnPayFailed();
    }
}
