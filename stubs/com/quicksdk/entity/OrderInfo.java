/* Stand-in for QuickSDK's OrderInfo: it keeps each field under its name, such as "cpOrderID". */
package com.quicksdk.entity;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> fields = new HashMap<>();

    public Object get(String field) {
        return fields.get(field);
    }

    public void setCpOrderID(String value) {
        fields.put("cpOrderID", value);
    }

    public void setGoodsName(String value) {
        fields.put("goodsName", value);
    }

    public void setCount(int value) {
        fields.put("count", value);
    }

    public void setAmount(double value) {
        fields.put("amount", value);
    }

    public void setPrice(double value) {
        fields.put("price", value);
    }

    public void setGoodsID(String value) {
        fields.put("goodsID", value);
    }

    public void setGoodsDesc(String value) {
        fields.put("goodsDesc", value);
    }

    public void setExtrasParams(String value) {
        fields.put("extrasParams", value);
    }

    public void setCallbackUrl(String value) {
        fields.put("callbackUrl", value);
    }
}
