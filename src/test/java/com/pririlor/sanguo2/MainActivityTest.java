/*
 * Starts the launcher through AppHost and checks what QuickSDK's initialization reports back to
 * Unity. With the manifest's code and key, the receiver gets OnInitSuccess. With the key token
 * removed, it gets OnInitSDKError, and toasts show both the init failure and a later exit failure.
 */
package com.pririlor.sanguo2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.sdk.common.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startThenUnityInitGivesInitSuccessWithManifestCodeAndKey() throws Exception {
        AppHost.start();
        SDKManager.getInstance().Init();

        assertEquals("REPLACE_WITH_PRODUCT_CODE", Sdk.getInstance().getProductCode());
        assertEquals("REPLACE_WITH_PRODUCT_KEY", Sdk.getInstance().getProductKey());
        assertEquals("OnInitSuccess()", AppHost.lastReceived());
    }

    @Test
    public void initAndExitFailuresShowToasts() throws Exception {
        // The meta-data entry is removed before AppHost.start, so the launcher's initialization
        // already sees no key.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.pririlor.sanguo2")
                .applicationInfo.metaData.remove("quick_product_key_token");
        AppHost.start();
        SDKManager.getInstance().Init();

        assertEquals("OnInitSDKError()", AppHost.lastReceived());
        assertEquals("init onFail msg : product code or key is empty", ShadowToast.getTextOfLatestToast());

        // The exit notifier is called by hand, and its failure message is shown as a toast.
        QuickSDK.getInstance().getExitNotifier().onFailed("busy", "");
        assertEquals("exit onFail msg : busy", ShadowToast.getTextOfLatestToast());
    }
}
