/* Stand-in for QuickSDK's Extend: the channel's settings, as a caller set them. */
package com.quicksdk;

import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final Extend instance = new Extend();

    private final Map<String, String> extrasConfig = new HashMap<>();
    private int channelType;

    public static Extend getInstance() {
        return instance;
    }

    public String getExtrasConfig(String key) {
        return extrasConfig.get(key);
    }

    public int getChannelType() {
        return channelType;
    }

    public void setExtrasConfig(String key, String value) {
        extrasConfig.put(key, value);
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
