package com.pririlor.sanguo2;

import com.SelteDex.FileSystem.FileUtility;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.sdk.common.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: Android starts the app, then this plays Unity's scripts, printing each return value
 * while the Unity stand-in prints each message it receives. Started by the README's example
 * command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private static void print(String call, Object value) {
        System.out.println(call + " returned " + value);
    }

    @Test
    public void run() throws Exception {
        AppHost.start();
        SDKManager sdk = SDKManager.getInstance();
        // Init comes first, since nothing is forwarded to Unity before it asks.
        sdk.Init();
        // This opens the SDK's login screen; Unity hears back only when the login notifier fires
        // below.
        sdk.Login("");

        // The person signs in on the SDK's login screen.
        UserInfo user = new UserInfo();
        user.setUID("10001");
        user.setToken("example-token");
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user);

        sdk.SendRoleInfo("{\"type\":1,\"playerid\":\"100245\",\"playername\":\"Liu Bei\",\"playerlevel\":\"12\","
                + "\"serverid\":\"3\",\"servername\":\"S3\"}");
        // The price is in hundredths, so 600 becomes 6.00; the data JSON needs serverid, playerid,
        // productid and vipLevel, or no payment starts.
        sdk.Pay(600, 1, "gold_60", 1, "60 Gold", "{\"serverid\":3,\"playerid\":100245,\"productid\":1,\"vipLevel\":2}",
                "https://pay.example/notify");
        print("GetChannelLabel", sdk.GetChannelLabel());
        print("GetAppVersionName", sdk.GetAppVersionName());
        print("CheckUseOBB", sdk.CheckUseOBB());
        print("CheckOBBComplete", sdk.CheckOBBComplete());

        // MediaMountedPath is null without mounted storage; AppHost mounts it at the start.
        String path = FileUtility.MediaMountedPath() + "/example.txt";
        print("WriteData", FileUtility.WriteData(path, "saved by the example"));
        print("ReadFileContent", FileUtility.ReadFileContent(path));
        sdk.Logout();
        sdk.QuitGame();
    }
}
