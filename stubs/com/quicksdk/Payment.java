/*
 * Stand-in for QuickSDK's Payment: it keeps the order and role it was handed and answers unpaid.
 * Only a test's own call to setPaid makes it answer paid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    private boolean paid;
    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        orderInfo = order;
        gameRoleInfo = roleInfo;
        String orderId = (String) order.get("cpOrderID");
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess("paid", orderId, (String) order.get("extrasParams"));
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed("unpaid", "the order was not paid", orderId);
        }
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
