/*
 * Implements the Unity-facing SDK bridge with device reporting, app version lookup and a check of
 * the game's expansion (OBB) file; most SDK calls are empty hooks for subclasses to fill. Init
 * must run first because it sets _activity from UnityPlayer, which nearly every method reads;
 * several getters call Init themselves when _activity is still null. Init gathers network, SIM
 * operator, country and location, then sends them to Unity as one JSON string. The OBB check reads
 * an expected MD5 hash out of settings.xml, then builds the path of
 * main.<versionCode>.<package>.obb in shared storage and compares that hash with one computed from
 * the end of the file.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sdk.common.Core.IUnityCallInterface;
import com.sdk.common.Core.UnityHelper;
import com.sdk.common.until.DeviceID;
import com.sdk.common.until.NewWorkType;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSDKManager implements IUnityCallInterface
{
	protected Activity _activity;

	protected final int GAME_RATE = 10;
	/**
	 * Empty unless a subclass sets it; GetChannelLabel returns it as is.
	 */
	protected String _platformType = "";
	protected String _notifyUrl = "";
	/**
	 * Filled by Init; they stay empty strings until Init has run.
	 */
	public String DeviceId = "";
	public String Network = "";
	public String TelecomOper = "";
	public String CountryCode = "";
	public Location myLocation = null;

	@Override
	public void Init()
	{
		_activity = UnityPlayer.currentActivity;
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
			DeviceId = DeviceID.GetID();
			Network = NewWorkType.getNetWordTypeStr(_activity);
			TelecomOper = telephonyManager != null ? telephonyManager.getSimOperatorName() : "";
			CountryCode = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : "";
			// In this class getLastBestLocation returns null, so both coordinates are sent as
			// "0.0" unless a subclass overrides it.
			myLocation = getLastBestLocation(_activity);
			JSONObject obj = new JSONObject();

			double longtitude = 0, latitude = 0;
			if (myLocation != null)
			{
				latitude = myLocation.getLatitude();
				longtitude = myLocation.getLongitude();
			}
			obj.put("Network", Network);
			obj.put("TelecomOper", TelecomOper);
			obj.put("CountryCode", CountryCode);
			// Coordinates are put as strings, not numbers; the keys, including the "Longtitude"
			// spelling, are what Unity receives.
			obj.put("Longtitude", "" + longtitude);//经度
			obj.put("Latitude", "" + latitude);//纬度

			UnityHelper.OnDeviceInfo(obj.toString());

		} catch (JSONException e)
		{
			// Only JSONException is caught, so the log line below still runs after a JSON failure.
			e.printStackTrace();
		}
		Log.d("TTT", "NetWork:" + Network + "," + TelecomOper + ", " + CountryCode + ", " + DeviceId);
	}

	@Override
	public void SwitchAccount()
	{
		// Logout is empty here, so switching account does nothing unless a subclass overrides
		// Logout.
		this.Logout();
	}

	@Override
	public void QuitGame()
	{
		Log.d("TTT", "QuitGame");
		UnityHelper.OnNo3rdExiterProvide("");
	}

	@Override
	public String GetChannelLabel()
	{
		return _platformType;
	}

	@Override
	public String GetAppVersionName()
	{
		Log.i("TAG", "本软件的版本号。。 123");
		Context context = _activity;
		String versionNo = "";
		if(context==null){Init();}
		try
		{
			context = _activity.getApplicationContext();
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionNo = pi.versionName + "." + PackageVersionCode(_activity);
			Log.d("TAG", "本软件的版本号。。" + versionNo);

		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionNo;
	}

	@Override
	public void CopyTextToClipboard(String text)
	{
		// Uses _activity without the null check other getters do, so Init must have run before
		// this is called.
		ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("playerId", text);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * These overrides are empty hooks; a channel-specific subclass supplies the behaviour.
	 */
	@Override
	public void SendRoleInfo(String jsonStr)
	{

	}

	@Override
	public void Login(String extrasParams)
	{

	}

	@Override
	public void SendStatisticsEvent(int eventType)
	{

	}


	@Override
	public void Pay(int type, int priceTier, String currency, int amount, String trxID, String productName, String productDesc)
	{

	}

	@Override
	public void OnUnlockAcheive(String acheiveInfo)
	{

	}

	@Override
	public void OnShowAcheives()
	{

	}


	@Override
	public void LoginRapidly()
	{

	}

	@Override
	public void Logout()
	{

	}

	@Override
	public void ShowCenter()
	{

	}


	@Override
	public void ShowGoogleCS()
	{

	}

	@Override
	public void ReqBalance()
	{

	}

	@Override
	public void ReqGetAllVCBundleList()
	{

	}

	@Override
	public void ReleaseResource()
	{

	}


	@Override
	public void OnApplicationPause(boolean pause)
	{

	}

    @Override
    public String CheckUseOBB() {
        Context context = _activity;
        if(context==null){Init();}
        String xmlMD5 = getXmlMD5();
        // "no" means settings.xml gave no hash, either because useObb is not True or because the
        // file could not be read.
        if(xmlMD5.equals("")){
            return "no";
        }
        return "ok";
    }

    @Override
    public String CheckOBBComplete() {
        Log.d("CheckOBB", "Start CheckOBB ");
        Context context = _activity;
        if(context==null){Init();}
        String xmlMD5 = getXmlMD5();
        Log.d("CheckOBB", "xmlMD5 = "+ xmlMD5);
        if(xmlMD5.equals("")){
            return "not use obb";
        }


        String obbPath = getObbPath();
        File f = new File(obbPath);
        // getObbPath returns "" in its failure cases, and new File("") does not exist, so those
        // cases also end as "not exsists".
        if(!f.exists()) {
            return "not exsists";
        }
        String md5 = getMd5(obbPath);
        Log.d("CheckOBB", "obb md5 = "+md5);
        // getMd5 returns null on an I/O error; equals(null) is false, so a read failure is
        // reported as "error md5".
        if(xmlMD5.equals(md5)){
            Log.d("CheckOBB", "return ok ");
            return "ok";
        }
        return "error md5";
    }

    @Override
    public String GetPackageCodePath()
    {
        if(_activity==null){Init();}
        return _activity.getPackageCodePath();
    }


	public Location getLastBestLocation(Context context)
	{
		return null;
	}

	protected int PackageVersionCode(Context context) throws PackageManager.NameNotFoundException
	{
		String pkgName = context.getPackageName();
		PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// On API 28 and up the long version code is cast to int, keeping only its low 32 bits.
			return (int)pi.getLongVersionCode();
		}else {
			return pi.versionCode;
		}

	}

    private String getXmlMD5(){
        Context context = _activity;
        String xmlMD5="";
        StringBuffer sb = new StringBuffer();
        try {
            // A file at this path is read if present; otherwise the same settings.xml is opened
            // from the APK assets.
            File xmlFile=new File(context.getPackageCodePath(), "assets/bin/Data/settings.xml");
            InputStream is;
            if(xmlFile.exists()){
                is = new FileInputStream(xmlFile);
            }else{
                is = context.getAssets().open("bin/Data/settings.xml");
            }


            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String temp = "";
            // readLine drops line breaks, so the tags are searched in one joined string.
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            br.close();
            is.close();
            isr.close();
            String xmlInfo = sb.toString();

            // The MD5 is the name of the first true bool entry after useObb
            String SearchA = "<bool name=\"useObb\">True</bool>";
            int indexA = xmlInfo.indexOf(SearchA);
            if(indexA >= 0){
                String SearchB = "<bool name=\"";
                // indexB counts from just past the useObb tag, not from the start of xmlInfo.
                int indexB = xmlInfo.substring(indexA+SearchA.length()).indexOf(SearchB);
                if (indexB >= 0) {
                    String SearchC = "\">True</bool>";
                    // indexC counts from where the next bool tag starts, so it is the length of
                    // that tag's prefix plus its name.
                    int indexC = xmlInfo.substring(indexA + SearchA.length() + indexB).indexOf(SearchC);
                    if (indexC >= 0) {
                        indexA = indexA + SearchA.length() + indexB + SearchB.length();
                        indexB = indexC - SearchB.length();
                        // For a following tag <bool name="abc">True</bool>, indexC is 15 and the
                        // prefix length is 12, so indexB becomes 3 and the substring is "abc".
                        xmlMD5 = xmlInfo.substring(indexA, indexA + indexB);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, including a missing asset, leaves xmlMD5 as "", which callers treat as
            // not using an OBB.
            e.printStackTrace();
        }
        return xmlMD5;
    }

    private String getObbPath() {
        String path = "";
        Context context = _activity;
        String packageName = context.getPackageName();
        try {
            int versionCode = PackageVersionCode(context);
            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals( Environment.MEDIA_MOUNTED);//判断sd卡是否存在
            if (sdCardExist) {
                File filepath = Environment.getExternalStorageDirectory();
                // Builds <external storage>/Android/obb/<package>; if that folder is missing, ""
                // is returned at once.
                File file = new File(filepath.toString() + "/Android/obb/" + packageName);
                if (file.exists()==false){
                    return path;
                }

                // A version code of zero or below leaves path empty.
                if(versionCode>0) {
                    // For example, version code 12 gives main.12.<package>.obb inside the
                    // package's obb folder.
                    path =file
                            + File.separator
                            + "main." + versionCode + "." + packageName
                            + ".obb";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return path;
    }

    private String getMd5(String path) {
        BigInteger bi = null;
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            Log.d("CheckOBB", "path = "+path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(path);
            File file = new File(path);
            long fileLen = file.length();
            // Only the last 65558 bytes of the file are hashed
            long skipLen = fileLen - Math.min(fileLen, 65558);
            fis.skip(skipLen);

            // Reads in 1024-byte chunks and feeds only the bytes actually read into the digest.
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            fis.close();

            // Signum 1 makes the digest a non-negative number so the hex form has no minus sign.
            bi = new BigInteger(1, md.digest());
            // 32 hex digits, leading zeros kept, as the name in settings.xml gives the MD5.
            String md5Hex = String.format("%032x", bi);
            Log.d("CheckOBB", "md5 = "+md5Hex);
            return md5Hex;

        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }

    }

	enum StatisticsEventType
	{
		None(0x00),
		PaySuccess(0x01),
		GameLoaded(0x02),
		LoginSuccess(0x03);

		private int value;

		private StatisticsEventType(int _value)
		{
			value = _value;
		}

		/**
		 * Overloads the built-in valueOf(String); any code other than 0 to 3 yields null.
		 */
		public static StatisticsEventType valueOf(int _value)
		{
			StatisticsEventType ret = null;
			switch (_value)
			{
				case 0:
					ret = None;
					break;
				case 1:
					ret = PaySuccess;
					break;
				case 2:
					ret = GameLoaded;
					break;
				case 3:
					ret = LoginSuccess;
					break;
			}
			return ret;
		}

		public int value()
		{
			return value;
		}

		/**
		 * Capital-T ToString does not override toString, which still returns the constant name;
		 * this returns the numeric code, such as "2" for GameLoaded.
		 */
		public String ToString()
		{
			return String.valueOf(value);
		}
	}

	enum RoleInfoType
	{
		/**
		 * Codes are 0, 1, 2, 4 and 8, not consecutive; valueOf maps only these five exact values.
		 */
		None(0x00),
		Login(0x01),
		CreatePlayer(0x02),
		LevelUp(0x04),
		QuitGame(0x08);

		private int value;

		private RoleInfoType(int _value)
		{
			value = _value;
		}

		/**
		 * Returns null for any other code, such as 3 or 5.
		 */
		public static RoleInfoType valueOf(int _value)
		{
			RoleInfoType ret = null;
			switch (_value)
			{
				case 0:
					ret = None;
					break;
				case 1:
					ret = Login;
					break;
				case 2:
					ret = CreatePlayer;
					break;
				case 4:
					ret = LevelUp;
					break;
				case 8:
					ret = QuitGame;
					break;
			}
			return ret;
		}

		public int value()
		{
			return value;
		}

		public String ToString()
		{
			return String.valueOf(value);
		}
	}

}
