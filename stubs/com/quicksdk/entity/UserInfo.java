/* Stand-in for QuickSDK's UserInfo: the account that signed in. */
package com.quicksdk.entity;

public class UserInfo {
    private String uid;
    private String token;

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
