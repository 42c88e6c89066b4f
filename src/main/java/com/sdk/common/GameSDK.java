/*
 * Connects a Unity game to the QuickSDK Android library. InitSDK stores the activity, reads the
 * product credentials through Setting, registers the six notifier callbacks and starts SDK init.
 * Those callbacks send their results back through SDKCallInit, SDKManager and UnityHelper. Login,
 * Logout, Pay, ReportData, Toast and ExitGame all use the stored activity, so InitSDK must run
 * first. Init completion is a handshake: whichever of SDKCallInit (the SDK has finished) and
 * UnityCallInit (Unity is ready) arrives second delivers the result to Unity. Pay and ReportData
 * turn JSON strings into GameRoleInfo and OrderInfo objects, and TryValue fills in defaults for
 * missing fields.
 */
package com.sdk.common;

import android.app.Activity;
import android.util.Base64;
import android.widget.Toast;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.sdk.common.Core.UnityHelper;
import com.sdk.common.until.DeviceID;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// 游戏SDK调用接口
public class GameSDK extends GameSDKBase {
    private static Activity _gameActivity;
    /**
     * Becomes true once Unity has asked for the init result, so that a later SDK result is
     * forwarded right away.
     */
    private static boolean _initByUnity;
    /**
     * Init outcome: -1 means the SDK has not reported yet, 1 means success and 0 means failure. It
     * is read and written only inside the two synchronized init methods.
     */
    private static int _initSdk = -1;
    private static Setting _setting;

    public static Activity GetActivity(){
        return _gameActivity;
    }

    public static void InitSDK(Activity activity){
        _gameActivity = activity;
        SetTag("HaoWai");
        _setting = new Setting();
        _setting.Init(_gameActivity);
        // The notifiers are registered before Sdk.init below, so the init outcome and later events
        // have listeners to reach.
        QuickSDK.getInstance().setInitNotifier(new QuickInitCallback());
        QuickSDK.getInstance().setLoginNotifier(new QuickLoginCallback());
        QuickSDK.getInstance().setLogoutNotifier(new QuickLogoutCallback());
        QuickSDK.getInstance().setSwitchAccountNotifier(new QuickSwitchCallback());
        QuickSDK.getInstance().setPayNotifier(new QuickPayCallback());
        QuickSDK.getInstance().setExitNotifier(new QuickExitCallBack());
        // productCode and productKey are null if the manifest lacks the matching meta-data
        // entries.
        Sdk.getInstance().init(_gameActivity, _setting.productCode, _setting.productKey);
        Log("initSDK calling...");
    }

    public static void Login(){
        Log("login...");
        User.getInstance().login(_gameActivity);
    }

    /**
     * price is in hundredths: 600 gives an amount of 6.0. userData must be JSON holding integer
     * serverid, playerid, productid and vipLevel. If any of these is missing or not a number, a
     * JSONException is thrown and caught at the end, so no payment starts and Unity gets no pay
     * event.
     */
    public static void Pay(int price, int daoJu_id, String daoJu_productid, int daoJu_num, String daoJu_name, String userData, String payNoticeUrl) {
        LogError("total:" + price + " productId:" + daoJu_id + " productBundleName:" + daoJu_productid + " Count:" + daoJu_num + " unitName:" + daoJu_name + " callbackInfo:" + userData + "callbackUrl:" + payNoticeUrl);
        try {
            JSONObject jsonObject = new JSONObject(userData);
            int server_id = jsonObject.getInt("serverid");
            long playerid = jsonObject.getLong("playerid");
            int productid = jsonObject.getInt("productid");
            int viplevel = jsonObject.getInt("vipLevel");

            // The pass-through string is "serverid:playerid:productid" in Base64. For example,
            // server 3, player 1001 and product 7 give the text "3:1001:7" before encoding.
            // Locale.ENGLISH keeps the digits ASCII, and NO_WRAP keeps newlines out of the encoded
            // value.
            String base64 = Base64.encodeToString(String.format(Locale.ENGLISH,"%d:%d:%d", server_id, playerid, productid).getBytes(), Base64.NO_WRAP);
            LogWarning("base64" + base64);

            String playerName = "";
            String servername = "";
            String gangname = "";
            String rolecreatetime = "0";
            int playerlevel = 0;
            int soulnum = 0;
            // This is the last role JSON that SDKManager.SendRoleInfo kept. It is empty before any
            // role report and after a logout or type-8 report, and then the defaults above are
            // used.
            String userdata = SDKManager.getInstance().GetUserData();
            if (!StringUtil.IsNullOrEmpty(userdata)) {
                JSONObject roleObject = null;
                // If the stored JSON is bad, roleObject stays null and every TryValue below
                // returns its default.
                try {
                    roleObject = new JSONObject(userdata);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                playerName = TryValue(roleObject, "playername", "");
                servername = TryValue(roleObject, "servername", "");
                playerlevel = Integer.parseInt(TryValue(roleObject, "playerlevel", "0"));
                soulnum = Integer.parseInt(TryValue(roleObject, "soulnum", "0"));
                gangname = TryValue(roleObject, "gangname", "");
                rolecreatetime = TryValue(roleObject, "rolecreatetime", "0");
            }
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(String.valueOf(server_id));
            gameRoleInfo.setServerName(servername);
            gameRoleInfo.setGameRoleName(playerName);
            gameRoleInfo.setGameRoleID(String.valueOf(playerid));
            gameRoleInfo.setRoleCreateTime(rolecreatetime);
            gameRoleInfo.setGameUserLevel(String.valueOf(playerlevel));
            gameRoleInfo.setVipLevel(String.valueOf(viplevel));
            gameRoleInfo.setGameBalance(String.valueOf(soulnum));
            gameRoleInfo.setPartyName(gangname);
            OrderInfo orderInfo = new OrderInfo();
            //本地sdk服务器的订单号
            orderInfo.setCpOrderID(DeviceID.GetOrderId());
            orderInfo.setGoodsName(daoJu_name);
            orderInfo.setCount(daoJu_num);
            // Amount and price both get the same converted value, and count is not multiplied in.
            orderInfo.setAmount(price / 100.0);
            orderInfo.setPrice(price / 100.0);
            orderInfo.setGoodsID(String.valueOf(daoJu_id));
            orderInfo.setGoodsDesc(daoJu_name);
            //传递给cp方的透传字段
            orderInfo.setExtrasParams(base64);
            orderInfo.setCallbackUrl(payNoticeUrl);
            Payment.getInstance().pay(_gameActivity, orderInfo, gameRoleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Logout(){
        Log("logout...");
        User.getInstance().logout(_gameActivity);
    }

    /**
     * Called from QuickInitCallback. The result is forwarded now only if Unity has already asked;
     * otherwise UnityCallInit forwards it later. Both methods are synchronized, so neither can
     * miss the other's update.
     */
    public static synchronized void SDKCallInit(boolean ok){
        _initSdk = ok ? 1 : 0;
        if (_initByUnity){
            if (ok){
                UnityHelper.OnInitSuccess("");
            } else {
                UnityHelper.OnInitSDKError();
            }
        }
    }

    @Unity
    public static synchronized void UnityCallInit(){
        _initByUnity = true;
        if (_initSdk >= 0){
            if (_initSdk == 1){
                UnityHelper.OnInitSuccess("");
            } else {
                UnityHelper.OnInitSDKError();
            }
        }
    }

    /**
     * type comes from SendRoleInfo or from Logout (which passes 8). If data is not valid JSON, the
     * error is printed and nothing is reported. Missing keys fall back to the defaults shown.
     */
    public static void ReportData(int type, String data) throws JSONException {
        LogError("ReportData... mode:" +type);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String playerid = TryValue(jsonObject, "playerid", "");
        String playername = TryValue(jsonObject, "playername", "");
        String playerlevel = TryValue(jsonObject, "playerlevel", "0");
        String serverid = TryValue(jsonObject, "serverid", "0");
        String servername = TryValue(jsonObject, "servername", "");
        String viplevel = TryValue(jsonObject, "viplevel", "");
        String soulnum = TryValue(jsonObject, "soulnum", "0");
        String rolecreatetime = TryValue(jsonObject, "rolecreatetime", "0");
        String gangId = TryValue(jsonObject, "gangid", "0");
        String gangname = TryValue(jsonObject, "gangname", "");
        String fightPower = TryValue(jsonObject, "fightPower", "0");
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverid);
        gameRoleInfo.setServerName(servername);
        gameRoleInfo.setGameRoleName(playername);
        gameRoleInfo.setGameRoleID(playerid);
        gameRoleInfo.setGameBalance(soulnum);//角色游戏内余额
        gameRoleInfo.setVipLevel(viplevel);
        gameRoleInfo.setGameUserLevel(playerlevel);//角色等级
        gameRoleInfo.setPartyName(gangname);//帮派名称
        gameRoleInfo.setRoleCreateTime(rolecreatetime);//创建角色的时间
        gameRoleInfo.setPartyId(gangId);//帮派id
        gameRoleInfo.setGameRoleGender("男");//角色性别
        gameRoleInfo.setGameRolePower(fightPower);//战力
        gameRoleInfo.setPartyRoleId("0");//party roleid
        gameRoleInfo.setPartyRoleName("0");
        gameRoleInfo.setProfessionId("0");
        gameRoleInfo.setProfession("无");//角色职业
        gameRoleInfo.setFriendlist("无");//好友列表

        // The third argument is true only when type is 2.
        User.getInstance().setGameRoleInfo(_gameActivity, gameRoleInfo, type == 2);

        LogError("ReportData complate");
    }

    /**
     * Returns the default for a null object, a missing key or a read failure. getString gives
     * numbers back as text, so {"playerlevel":12} yields "12".
     */
    private static String TryValue(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null) return defaultValue;
        if (!jsonObject.has(key)) return defaultValue;
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The toast is posted to the UI thread because callers can be SDK callbacks. If InitSDK has
     * not run, _gameActivity is null and the resulting exception is caught and printed.
     */
    public static void Toast(String msg) {
        try {
            _gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_gameActivity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ExitGame() {
        // The outcome arrives at QuickExitCallBack.
        Sdk.getInstance().exit(_gameActivity);
    }
}
