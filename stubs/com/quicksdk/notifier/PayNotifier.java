/* Stand-in for QuickSDK's PayNotifier, the game's listener for the SDK's payment result. */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String status, String resultData, String extras);

    void onCancel(String data);

    void onFailed(String status, String message, String data);
}
