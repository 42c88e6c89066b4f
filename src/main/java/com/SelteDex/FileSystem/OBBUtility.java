/*
 * Decides whether assets come from the APK or from an expansion (OBB) file, caches that choice,
 * and builds the expansion file's path. The cached _runInOBB is shared: InitOBBMode sets it by
 * probing for an asset, while CheckUseOBB reads application metadata only while it is still -1, so
 * calling InitOBBMode first makes its probe decide. _obbPath is built once from the OBB directory,
 * version code and package name. It can also pull a value out of settings.xml and compute an MD5
 * over the tail of an OBB file.
 */
package com.SelteDex.FileSystem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OBBUtility {
    /**
     * Stays null until GetObbPath runs while storage is mounted.
     */
    static private String _obbPath;
    /**
     * -1 means not yet decided; 0 means APK assets; any other value selects the expansion file.
     */
    static private int _runInOBB = -1;
    /**
     * 初始化运行模式
     * @param c
     * @param path
     */
    public static void InitOBBMode(Context c,String path){
        try{
            // An asset present in the APK sets 0 and an IOException sets 1, overwriting any value
            // CheckUseOBB cached earlier.
            InputStream is = c.getAssets().open(path);
            is.close();
            _runInOBB = 0;
        }
        catch (IOException e)
        {
            _runInOBB = 1;
        }
    }

    /**
     * 判断当前是否是在obb模式下运行
     * @param c
     * @return
     */
    public static int CheckUseOBB(Context c){
        // -1 means unknown. The value is set to 0 before the lookup so that a missing package
        // caches 0, and a UseOBB key absent from the metadata, or no metadata at all, also gives 0.
        if(_runInOBB!=-1) return _runInOBB;
        _runInOBB  = 0;

        try {
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle =  ai.metaData;
            if(bundle != null) _runInOBB = bundle.getInt("UseOBB",0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return _runInOBB;
    }

    /**
     * 获得OBB的md5值
     * @param context
     * @return
     */
    @Deprecated
    public static String GetOBBXmlMD5(Context context){
        String md5="";

        StringBuilder sb = new StringBuilder();
        try {
            InputStream iStream;
            // A file under the package code path is preferred; otherwise the APK asset is opened.
            File dataPath = new File(context.getPackageCodePath(), "assets/bin/Data/settings.xml");
            if (dataPath.exists()) {
                iStream = new FileInputStream(dataPath);
            } else {
                iStream = context.getAssets().open("bin/Data/settings.xml");
            }

            InputStreamReader inputStreamReader = new InputStreamReader(iStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            // readLine drops line breaks, so the marker search below runs on one joined string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();

            String xml = sb.toString();
            String md5BoolStr = "<bool name=\"useObb\">True</bool>";
            // The result is the name attribute of the next bool element after the useObb True
            // marker, provided a "True</bool>" ending follows: text <bool
            // name="useObb">True</bool><bool name="abc">True</bool> gives "abc". Any missing
            // piece, or any exception, leaves "".
            int index = xml.indexOf(md5BoolStr);
            if(index>=0){
                index = index+md5BoolStr.length();

                xml = xml.substring(index);
                md5BoolStr = "<bool name=\"";
                index = xml.indexOf(md5BoolStr);
                if(index>=0){
                    //md5值为下一个bool节点的name属性
                    int start = index + md5BoolStr.length();
                    md5BoolStr = "\">True</bool>";
                    index = xml.indexOf(md5BoolStr,index);
                    if(index>=0){
                        md5 =xml.substring(start,index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  md5;
    }

    /**
     * 获得obb文件路径
     * @param c
     * @return
     */
    public static String GetObbPath(Context c){
        if(_obbPath!=null) return _obbPath;

        //判断SDCard是否存在[存在并且可以读写]
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // When storage is not mounted nothing is cached and null is returned, so a later call
        // tries again. Version code 12 yields main.12.<package name>.obb inside getObbDir.
        if(sdCardExist){//存在SD卡时才生成obb路径
            _obbPath = c.getObbDir().getPath() + File.separator + "main." + _GetVersionCode(c) +"."+ c.getPackageName() + ".obb";
        }
        return  _obbPath;
    }

    /**
     * 获得obb大文件的md5值
     * @param obbPath
     * @return
     */
    public String GetObbMd5(String obbPath) {
        try {
            Log.d("CheckOBB","path = " +obbPath);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(obbPath);
            long length = new File(obbPath).length();
            // Only the last min(length, 65558) bytes are hashed: a 1,000,000-byte file skips
            // 934,442 bytes, while a shorter file is hashed whole.
            fis.skip(length - Math.min(length, 65558));
            byte[] buffer = new byte[1024];
            int len = 0;
            // The first update uses len 0 and adds nothing; the loop ends once read returns -1.
            while (len != -1) {
                md5.update(buffer, 0, len);
                len = fis.read(buffer);
            }
            fis.close();
            BigInteger bigInt = new BigInteger(1, md5.digest());
            // %032x left-pads with zeros, so the result is always 32 hex digits even when the
            // digest starts with zero bytes.
            String md5Hex = String.format("%032x", bigInt);
            Log.d("CheckOBB","md5 = " +md5Hex);
            return md5Hex;
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static int _GetVersionCode(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is cast to int, keeping its low 32 bits; older
            // releases read the int field, and any failure gives 0.
            if(Build.VERSION.SDK_INT >= 28){
               return (int)packageInfo.getLongVersionCode();
            }
            else{
               return packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
