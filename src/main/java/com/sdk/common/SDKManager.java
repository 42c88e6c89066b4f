/*
 * Platform layer that Unity calls through the inherited CommonSDKManager hooks, forwarding to
 * GameSDK. It holds two pieces of state. _userData is the cached SDK user: login and account
 * switch set it, and logout clears it. _jsonData is the last role JSON, which GameSDK.Pay reads
 * for role fields and Logout resends as a type-8 report. The single instance is created on the
 * first getInstance call.
 */
package com.sdk.common;

import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.entity.UserInfo;
import com.sdk.common.Core.UnityHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SDKManager extends CommonSDKManager {

    private static SDKManager _instance = null;
    /**
     * "" means no role is currently reported. A type-8 report or Logout resets it.
     */
    private String _jsonData = "";
    private UserInfo _userData = null;

    public SDKManager(){
        _platformType = "pf_haowai";
        _notifyUrl = "http://recharge.example/pay/channel/360/ss_pay_proxy.php";
    }

    public static SDKManager getInstance() {
        if (_instance == null) {
            _instance = new SDKManager();
        }
        return _instance;
    }

    public String GetUserData(){
        return _jsonData;
    }

    @Override
    public void Init() {
        super.Init();
       // Marks Unity as ready. The init result goes to Unity now, or when the SDK finishes.
       GameSDK.UnityCallInit();
    }

    @Override
    public void Login(String from) {
        // A cached user, for example one left by an account switch, logs in without showing the
        // SDK login.
        if (_userData != null){
            OnLoginSuccess(_userData);
        } else {
            GameSDK.Login();
        }
    }

    @Override
    public void LoginRapidly() {
        // A null cached user gives the empty login string "uid:,token:".
        OnLoginSuccess(_userData);
    }

    @Override
    public void Pay(int price, int daoJu_id, String daoJu_productid, int daoJu_num, String daoJu_name, String userData, String payNoticeUrl) {
        GameSDK.Pay(price, daoJu_id, daoJu_productid, daoJu_num, daoJu_name, userData, payNoticeUrl);
    }

    @Override
    public void Logout(){
        // Sends the type-8 report for the last role before clearing it. Then the SDK logout runs,
        // and OnLogout follows through the callback.
        if (! _jsonData.equals("")){
            try {
                GameSDK.ReportData(8, _jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            _jsonData = "";
        }
        Log.e("[SDK/E]" , "Logout");
        GameSDK.Logout();
    }

    public void OnLogout(){
        _userData = null;
        UnityHelper.OnLogout("");
    }

    public void OnLogout2(UserInfo userInfo){
        // Keeps the new user instead of clearing it, so the next Login reports that user directly.
        _userData = userInfo;
        UnityHelper.OnLogout("");
    }

    @Override
    public void SendRoleInfo(String jsonData){
        int eventType;
        try {
            final JSONObject jsonObject = new JSONObject(jsonData);
            eventType = jsonObject.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // A type-8 report is skipped when no role is stored. For example, type 3 then type 8
        // reports both and clears _jsonData, and a second type 8 is then ignored.
        if (! (eventType == 8 && _jsonData.equals(""))) {
            try {
                GameSDK.ReportData(eventType, jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any type other than 8 keeps this JSON for Pay and Logout.
            _jsonData = (eventType == 8) ? "" : jsonData;
        }
    }

    public void OnLoginSuccess(UserInfo user) {
        String data;
        _userData = user;
        if (user != null){
            // The channel comes from the "channel" extras config, falling back to the numeric
            // channel type. With no config and type 5, uid 123 and token abc give
            // "uid:123,token:abc-5".
            String channel = Extend.getInstance().getExtrasConfig("channel");
            if (StringUtil.IsNullOrEmpty(channel)){
                channel = String.valueOf(Extend.getInstance().getChannelType());
            }
            data = String.format(Locale.ENGLISH, "uid:%s,token:%s-%s", _userData.getUID(), _userData.getToken(), channel);
        } else {
            data = "uid:,token:";
        }
        UnityHelper.OnLoginSuccess(data);
    }

    @Override
    public void QuitGame() {
        GameSDK.ExitGame();
    }
}
