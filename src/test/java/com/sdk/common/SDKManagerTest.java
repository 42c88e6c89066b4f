/*
 * Drives SDKManager the way Unity's scripts do and plays the SDK's side by calling QuickSDK's
 * registered notifiers directly. Each test then checks the messages Unity received through
 * AppHost.received, along with the state the SDK objects hold. AppHost.start clears those messages
 * and the SDK statics before each test, and the channel extra is cleared so that token suffixes
 * fall back to the channel type. Login, role reports, payment and queries are each traced from
 * Unity's call to the SDK object it sets and the answer sent back.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pririlor.sanguo2.AppHost;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Unity's calls on SDKManager, and the SDK's answers through the notifiers that the app registered. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    /**
     * A full role record; tests replace its type field to choose which kind of report it is.
     */
    private static final String ROLE = "{\"type\":1,\"playerid\":\"100245\",\"playername\":\"Liu Bei\",\"servername\":\"S3\","
            + "\"playerlevel\":\"12\",\"soulnum\":\"300\",\"gangname\":\"Shu\",\"rolecreatetime\":\"1700000000\"}";
    /**
     * The pay data read by Pay. A test below drops vipLevel to show that a missing key stops the
     * payment.
     */
    private static final String PAY_DATA = "{\"serverid\":3,\"playerid\":100245,\"productid\":7,\"vipLevel\":2}";

    private Activity activity;
    private SDKManager sdk;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start();
        sdk = SDKManager.getInstance();
        // Clears the channel extra so that token suffixes come from the channel type unless a test
        // sets a channel.
        Extend.getInstance().setExtrasConfig("channel", null);
    }

    private static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        return user;
    }

    /**
     * Counts how often the SDK's login screen was opened, so that tests can compare the count
     * before and after a call.
     */
    private static int loginScreens() {
        return User.getInstance().getLoginScreens();
    }

    @Test
    public void initResultIsForwardedOnceUnityHasAsked() throws Exception {
        // The launcher has already started the SDK, yet no answer is sent until Unity calls Init.
        assertTrue("nothing reaches Unity before it asks", AppHost.received().isEmpty());
        sdk.Init();
        assertEquals("OnInitSuccess()", AppHost.lastReceived());

        // After Init, later notifier results still reach Unity, each one becoming the latest
        // message.
        QuickSDK.getInstance().getInitNotifier().onFailed("down", "");
        assertEquals("OnInitSDKError()", AppHost.lastReceived());
        QuickSDK.getInstance().getInitNotifier().onSuccess();
        assertEquals("OnInitSuccess()", AppHost.lastReceived());
    }

    @Test
    public void initSendsTheDeviceInfo() throws Exception {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimOperatorName("China Mobile");
        shadowOf(telephony).setNetworkCountryIso("cn");
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);

        // The ShadowNetworkInfo arguments are detailed state, type, subtype, availability and
        // state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject info = deviceInfo();
        assertEquals("WIFI", info.getString("Network"));
        assertEquals("China Mobile", info.getString("TelecomOper"));
        assertEquals("cn", info.getString("CountryCode"));
        // Both location fields come through as "0.0".
        assertEquals("0.0", info.getString("Longtitude"));
        assertEquals("0.0", info.getString("Latitude"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", deviceInfo().getString("Network"));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NONE", deviceInfo().getString("Network"));
    }

    private JSONObject deviceInfo() throws Exception {
        sdk.Init();
        List<String> received = AppHost.received();
        // Each Init sends OnDeviceInfo just before its init answer, so the second-to-last message
        // is the device info.
        String message = received.get(received.size() - 2);
        assertTrue(message, message.startsWith("OnDeviceInfo("));
        // Strips "OnDeviceInfo(" and the closing parenthesis, leaving the JSON payload.
        return new JSONObject(message.substring("OnDeviceInfo(".length(), message.length() - 1));
    }

    @Test
    public void loginOpensTheScreenOnceThenReusesTheSignedInUser() {
        // With a channel extra set, the token gets that channel value as a suffix, so "abc"
        // becomes "abc-" plus the channel.
        Extend.getInstance().setExtrasConfig("channel", "huawei");
        int screens = loginScreens();

        sdk.Login("");
        assertEquals(screens + 1, loginScreens());
        // Opening the screen sends nothing; Unity hears about the login only after the notifier
        // reports success.
        assertTrue(AppHost.received().isEmpty());

        QuickSDK.getInstance().getLoginNotifier().onSuccess(user("42", "abc"));
        assertEquals("OnLoginSuccess(uid:42,token:abc-huawei)", AppHost.lastReceived());

        // A second Login reuses the signed-in user: no new screen opens, and the same success
        // message is sent again.
        sdk.Login("");
        assertEquals(screens + 1, loginScreens());
        assertEquals(Arrays.asList("OnLoginSuccess(uid:42,token:abc-huawei)", "OnLoginSuccess(uid:42,token:abc-huawei)"),
                AppHost.received());
    }

    @Test
    public void loginReopensOnCancelAndFailureAndFallsBackToTheChannelType() {
        // Channel type 9 with no channel extra gives the "-9" token suffix.
        Extend.getInstance().setChannelType(9);
        // With no user signed in, LoginRapidly answers at once with an empty uid and token.
        sdk.LoginRapidly();
        assertEquals("OnLoginSuccess(uid:,token:)", AppHost.lastReceived());

        int screens = loginScreens();
        sdk.Login("");
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("network", "");
        // Cancel and failure each reopen the login screen: one opening comes from Login and two
        // are reopenings.
        assertEquals(screens + 3, loginScreens());

        QuickSDK.getInstance().getLoginNotifier().onSuccess(user("7", "t"));
        assertEquals("OnLoginSuccess(uid:7,token:t-9)", AppHost.lastReceived());
    }

    @Test
    public void sendRoleInfoHandsTheRoleToTheSdk() {
        GameRoleInfo before = User.getInstance().getGameRoleInfo();
        // A type 8 report with no active role, a string type and invalid JSON are each skipped
        // without throwing.
        sdk.SendRoleInfo("{\"type\":8,\"playerid\":\"1\"}");
        sdk.SendRoleInfo("{\"type\":\"login\",\"playerid\":\"1\"}");
        sdk.SendRoleInfo("not json");
        assertSame("a type 8 with no active role, and JSON without an integer type, are skipped",
                before, User.getInstance().getGameRoleInfo());

        // Type 2 sets the created-role flag. ROLE carries no serverid, and serverID comes out as
        // "0".
        sdk.SendRoleInfo(ROLE.replace("\"type\":1", "\"type\":2"));
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertTrue(User.getInstance().isCreateRole());
        assertEquals("100245", role.get("gameRoleID"));
        assertEquals("Liu Bei", role.get("gameRoleName"));
        assertEquals("12", role.get("gameUserLevel"));
        assertEquals("0", role.get("serverID"));

        // Type 4 clears the created-role flag again.
        sdk.SendRoleInfo(ROLE.replace("\"type\":1", "\"type\":4"));
        assertFalse(User.getInstance().isCreateRole());
    }

    @Test
    public void logoutReportsTheActiveRoleThenUnityGetsOnLogout() {
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user("42", "abc"));
        // A role report after login supplies the role that Logout later reports.
        sdk.SendRoleInfo(ROLE);
        GameRoleInfo loginRole = User.getInstance().getGameRoleInfo();

        // Logout hands the SDK a new role object with the same role ID, then sends OnLogout. The
        // signed-in user is dropped, so the next Login opens the screen.
        sdk.Logout();
        GameRoleInfo quitRole = User.getInstance().getGameRoleInfo();
        assertNotSame(loginRole, quitRole);
        assertEquals("100245", quitRole.get("gameRoleID"));
        assertEquals("OnLogout()", AppHost.lastReceived());

        int screens = loginScreens();
        sdk.Login("");
        assertEquals(screens + 1, loginScreens());
    }

    @Test
    public void switchingAccountsLogsOut() {
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user("1", "a"));
        // A switch from the SDK's side ends the session in Unity with OnLogout but keeps the new
        // user, so the next Login answers for uid 2 without opening a screen.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user("2", "b"));
        assertEquals("OnLogout()", AppHost.lastReceived());

        int screens = loginScreens();
        sdk.Login("");
        assertEquals(screens, loginScreens());
        // The suffix "-0" is the channel type in force, since no channel extra is set.
        assertEquals("OnLoginSuccess(uid:2,token:b-0)", AppHost.lastReceived());

        // SwitchAccount called from Unity also logs out, but here the user is dropped, so the next
        // Login opens the screen again.
        sdk.SwitchAccount();
        assertEquals("OnLogout()", AppHost.lastReceived());
        sdk.Login("");
        assertEquals(screens + 1, loginScreens());
    }

    @Test
    public void payHandsTheOrderToTheSdkAndReportsItsResult() {
        sdk.SendRoleInfo(ROLE);
        // By position: 648 becomes amount and price 6.48 after division by 100, 7 is the goods ID,
        // 1 the count, "60 Gold" the goods name, then the pay data and the callback address.
        sdk.Pay(648, 7, "gold_60", 1, "60 Gold", PAY_DATA, "https://pay.example/notify");

        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(6.48, order.get("amount"));
        assertEquals(6.48, order.get("price"));
        assertEquals(1, order.get("count"));
        assertEquals("7", order.get("goodsID"));
        assertEquals("60 Gold", order.get("goodsName"));
        assertEquals("https://pay.example/notify", order.get("callbackUrl"));
        // extrasParams is the Base64 of serverid:playerid:productid from the pay data, here
        // "3:100245:7".
        assertEquals(java.util.Base64.getEncoder().encodeToString("3:100245:7".getBytes()), order.get("extrasParams"));
        // The payment role merges the pay data (server ID, VIP level) with the last reported role
        // (name, level, balance from soulnum, party from gangname, create time).
        GameRoleInfo role = Payment.getInstance().getGameRoleInfo();
        assertEquals("3", role.get("serverID"));
        assertEquals("S3", role.get("serverName"));
        assertEquals("Liu Bei", role.get("gameRoleName"));
        assertEquals("12", role.get("gameUserLevel"));
        assertEquals("2", role.get("vipLevel"));
        assertEquals("300", role.get("gameBalance"));
        assertEquals("Shu", role.get("partyName"));
        assertEquals("1700000000", role.get("roleCreateTime"));
        // The payment starts out not paid after AppHost's reset, so Unity gets OnPayFailed.
        assertEquals("OnPayFailed()", AppHost.lastReceived());

        // Once paid, a second order gets a new cpOrderID, and that ID is what OnPaySuccess
        // carries.
        Payment.getInstance().setPaid(true);
        sdk.Pay(648, 7, "gold_60", 1, "60 Gold", PAY_DATA, "https://pay.example/notify");
        Object orderId = Payment.getInstance().getOrderInfo().get("cpOrderID");
        assertNotEquals(order.get("cpOrderID"), orderId);
        assertEquals("OnPaySuccess(" + orderId + ")", AppHost.lastReceived());
    }

    @Test
    public void payWithoutOneOfTheFourKeysStartsNoPayment() {
        OrderInfo before = Payment.getInstance().getOrderInfo();
        sdk.Pay(648, 7, "gold_60", 1, "60 Gold", PAY_DATA.replace(",\"vipLevel\":2", ""), "https://pay.example/notify");
        // No order reaches Payment and nothing is sent to Unity.
        assertSame(before, Payment.getInstance().getOrderInfo());
        assertTrue(AppHost.received().isEmpty());
    }

    @Test
    public void quitGameReachesTheSdkExit() {
        // QuitGame goes through the SDK's exit, and Unity receives OnQuitGame with an empty
        // message.
        sdk.QuitGame();
        assertEquals("OnQuitGame()", AppHost.lastReceived());
    }

    @Test
    public void answersUnitysQueries() {
        sdk.Init();
        assertEquals("pf_haowai", sdk.GetChannelLabel());
        assertEquals("1.0.1", sdk.GetAppVersionName());
        // SDKManager reports the OBB use as the string "ok", whereas OBBUtility.CheckUseOBB
        // returns an int.
        assertEquals("ok", sdk.CheckUseOBB());

        // The copied text is read back from the platform clipboard's primary clip.
        sdk.CopyTextToClipboard("player-42");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("player-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
