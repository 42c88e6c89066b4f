package com.sdk.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Setting {
    public String productCode;
    public String productKey;

    /**
     * Reads quick_product_code_token and quick_product_key_token from the application's manifest
     * meta-data. A missing key leaves its field null, and a failed package lookup or a manifest
     * without meta-data leaves both fields null.
     */
    public void Init(Activity activity){
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().
                    getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                productCode = applicationInfo.metaData.getString("quick_product_code_token");
                productKey = applicationInfo.metaData.getString("quick_product_key_token");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
