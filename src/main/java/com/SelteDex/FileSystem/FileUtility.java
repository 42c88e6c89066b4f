/*
 * Static helpers for files on shared external storage and for app assets, each reporting success
 * as an int 1 or 0, or as a String or null for reads, and catching and printing exceptions instead
 * of throwing. Most write and read helpers first require external storage to be in the
 * MEDIA_MOUNTED state. Asset helpers ask OBBUtility.CheckUseOBB where to read: 0 means the APK
 * assets, any other value means the expansion file at OBBUtility.GetObbPath opened through
 * ZipResourceFile. CopyFolder walks directories recursively and hands each file to CopyFile, and
 * _deleteFile recurses the same way.
 */
package com.SelteDex.FileSystem;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.SelteDex.FileSystem.plugins.ZipResourceFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileUtility {
    //文件相关权限
    private static String[] PERMISSON_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code handed to requestPermissions; the activity's onRequestPermissionsResult
     * receives it back so the answer can be matched to this request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String TAG = "FileUtility";

    //验证相关权限
    public static void  VerifyStoragePermissions(Activity activity){
        try{
            //校验文件读写权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only the write permission is checked, but when it is missing both read and write are
            // requested in one dialog. The request is asynchronous, so this method returns before
            // the user answers.
            if(permission != PackageManager.PERMISSION_GRANTED){
                //若不具备权限，则系统弹出系统提示框以获得授权
                ActivityCompat.requestPermissions(activity, PERMISSON_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断SD卡是否被挂载
     * @return
     */
    public static String MediaMountedPath(){
        //判断SDCard是否存在[存在并且可以读写]
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Only MEDIA_MOUNTED passes, so storage that is mounted read-only also gives null.
        if(!sdCardExist){//不存在SD卡，直接返回
            return null;
        }

        //返回SD卡系统路径
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            return sdcard.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检测路径是否存在
     *
     * @param path
     * @param isFile
     * @return
     */
    public static int CheckFilePath(final String path,int isFile) {
        int re = 1;
        File file = new File(path);
        // With isFile 1 the path names a file, so only its parent directory is ensured; any other
        // value treats the path itself as the directory.
        if(isFile == 1){ //检测上级文件夹路径
            file = file.getParentFile();
        }
        // Returns 1 when the directory already exists or mkdirs succeeds, and 0 only when creation
        // fails; a bare name such as "a.txt" has no parent, so file is null and the result is 1.
        if (null!=file && !file.exists()) {
            re = file.mkdirs()?1 : 0;
        }
        return re;
    }

    /**
     * 添加文件夹
     *
     * @param folderName 文件夹名字
     * @return
     */
    public static int AddFolder(String folderName) {
        //判断SDCard是否存在[存在并且可以读写]
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(!sdCardExist){//不存在SD卡，直接返回
            return 0;
        }

        int state = 1;
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            // folderName is relative to the external storage root, e.g. "logs/day" creates both
            // levels in one call.
            File file = new File(sdcard + File.separator + folderName);
            // An existing path returns 1 without any check that it is a directory.
            if (!file.exists()) {
                state = file.mkdirs()?1 : 0;//现实用mkdirs方法，他能同时建立多个目录，而mkdir只能创建一个。
                Log.i(TAG,"文件夹创建状态--->" + state);
            }
            Log.i(TAG,"文件夹所在目录：" + file.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return state;
    }

    /**
     * 添加文件
     *
     * @param fileName 包含路径的文件名
     * @return
     */
    public static int AddFile(String fileName) {
        //判断SDCard是否存在[存在并且可以读写]
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(!sdCardExist){//不存在SD卡，直接返回
            return 0;
        }

        int state = 1;
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            // fileName is joined to the canonical storage root; createNewFile does not create
            // parent directories, so a missing parent throws IOException and the method returns 0.
            File file = new File(sdcard.getCanonicalPath() + File.separator + fileName);
            // An existing file is left untouched and still reports 1.
            if(file.exists()==false){//文件不存在时，进行创建
                state = file.createNewFile()?1 : 0;
                Log.i(TAG,"文件创建状态--->" + state);
                Log.i(TAG,"文件所在路径：" + file.toString());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return state;
    }

    /**
     * 删除文件与文件夹
     *
     * @param path
     * @return
     */
    public static int DeleteFile(String path) {
        return _deleteFile(new File(path));
    }

    /**
     * Returns 0 for null or for a path that is neither a file nor a directory, which includes a
     * path that does not exist.
     */
    private static int _deleteFile(File file){
        if(null==file) return 0;

        if(file.isFile()){
            int result = file.delete()?1 : 0;
            Log.i(TAG,"文件删除状态--->" + (result != 0));
            return result;
        }
        if(file.isDirectory()){
            // Children are removed first because File.delete fails on a non-empty directory. Their
            // results are ignored, so a child that cannot be deleted shows up only as this
            // directory's own delete returning 0.
            File[] listFileArray = file.listFiles();
            // listFiles returns null when the directory cannot be listed; the directory delete is
            // still attempted.
            if (listFileArray!=null){
                for (File deleteFile:listFileArray){
                    _deleteFile(deleteFile);
                }
            }
            int result = file.delete()?1:0;
            Log.i(TAG,"文件夹删除状态--->" + (result != 0));
            return result;
        }
        return 0;
    }

    /**
     * 将数据写入到文件当中去
     *
     * @param path
     * @param data
     * @return
     */
    public static int WriteData(String path, String data) {
        //判断SDCard是否存在[存在并且可以读写]
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(!sdCardExist){//不存在SD卡，直接返回
            return 0;
        }

        try {
            File file = new File(path);
            // Opening with append false truncates an existing file, or creates it when missing;
            // the parent directory must already exist.
            FileOutputStream outStream = new FileOutputStream(file, false);
            outStream.write(data.getBytes("UTF-8"));//写入到文件当中去
            Log.i(TAG,"将数据写入到文件中：" + data);
            if (outStream != null) {
                outStream.close();
            }
            return 1;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将数据继续写入到文件当中去
     *
     * @param path
     * @param data
     * @return
     */
    public static int WrittenFileData(String path, String data){
        //判断SDCard是否存在[存在并且可以读写]
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(!sdCardExist){//不存在SD卡，直接返回
            return 0;
        }

        try {
            File file = new File(path);
            // Mode "rw" creates the file when it is missing, and seeking to its length appends: a
            // 10-byte file receives the new bytes starting at offset 10.
            RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
            long fileLength = file.length();
            randomFile.seek(fileLength);//将写文件指针移到文件尾。
            randomFile.write(data.getBytes("UTF-8"));//继续写入到文件当中去
            Log.i(TAG,"要续写进去的数据：" + data);
            if (randomFile != null) {
                randomFile.close();
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 读取指定路径文件的正文
     * @param path
     * @return
     */
    public static String ReadFileContent(String path) {
        //判断SDCard是否存在[存在并且可以读写]
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(!sdCardExist){//不存在SD卡，直接返回
            return null;
        }

        try {
            File file = new File(path);
            // Reads in 32 KiB chunks until read returns -1, then decodes the collected bytes with
            // the platform default charset.
            byte[] buffer = new byte[1024 * 32];
            FileInputStream stream = new FileInputStream(file);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            int readLen;
            while((readLen = stream.read(buffer)) > 0){
                content.write(buffer,0,readLen);
            }
            stream.close();
            return content.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断文件是否存在
     * @param path
     * @return
     */
    public static int IsFileExists(String path){
        File file = new File(path);
        // Gives 1 for directories as well as regular files.
        return file.exists()?1:0;
    }

    /**
     * 判断文件夹是否存在
     * @param folderPath
     * @return
     */
    public static int IsFolderExists(String folderPath){
        // A null or empty path gives 0 without touching the filesystem.
        if(TextUtils.isEmpty(folderPath)) return 0;
        File folder = new File(folderPath);
        // A regular file at that path gives 0.
        return ( folder.exists() && folder.isDirectory())?1:0;
    }

    /**
     * 获取当前文件夹名字
     * @param folderPath
     * @return
     */
    public static String GetFolderName(String folderPath){
        // Returns everything before the last separator: "a/b/c" gives "a/b", a path with no
        // separator gives "", and null or empty input is returned unchanged.
        if(TextUtils.isEmpty(folderPath)) return folderPath;
        int filePos =  folderPath.lastIndexOf(File.separator);
        if( filePos == -1 ) return "";
        return folderPath.substring(0, filePos);
    }

    /**
     * 修改文件名字
     * @param file
     * @param newFile
     * @return
     */
    public static int RenameFile(String file, String newFile){
        File f = new File(file);
        // Result is 1 only when renameTo reports success.
        return f.renameTo(new File(newFile))?1:0;
    }

    /**
     * 判断文件或是文件夹里面是否有内容
     * @return
     */
    public static int HasFileExists(String path){
        int haveData = 0;
        File file  = new File(path);
        // Gives 1 only for a directory with at least one entry; a missing path gives 0, and a
        // regular file also gives 0 because listFiles returns null for it.
        if(file.exists()){
            File[] files = file.listFiles();
            if(files == null) return 0;
            if(files.length > 0) haveData = 1;
            else haveData = 0;
        }
        return  haveData;
    }

    /**
     * 将某个源文件拷贝到指定文件
     * @param path 源文件目录
     * @param newPath 新指定文件目录
     * @return
     */
    public static int CopyFile(String path,String newPath){
        try {
            // The target is created or overwritten; its parent directory must already exist.
            InputStream instream = new FileInputStream(path);
            OutputStream outstream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;
            while ( (length = instream.read(buffer))  > 0){
                outstream.write(buffer, 0, length);
            }
            instream.close();
            outstream.close();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 将assets文件夹下的某个文件copy到指定目录
     * @param context
     * @param path assets下的文件路径
     * @param newPath 指定目录
     * @param isCover 是否进行覆盖
     * @return
     */
    public static int CopyFileFormAsset(Context context, String path,String newPath,int isCover){
        // With isCover 0 an existing target is left as is and 0 is returned, the same value as a
        // failed copy; any other isCover overwrites.
        if(isCover==0){
            //判断新路径下是否有该文件
            File newFile = new File(newPath);
            if(newFile.exists()){
                return 0;
            }
        }

        try {
            InputStream instream = null;

            // In OBB mode the entry is looked up under an "assets" prefix inside the expansion
            // zip, so path "cfg/a.json" becomes "assets/cfg/a.json".
            if(OBBUtility.CheckUseOBB(context) == 0){
                instream = context.getAssets().open(path);
            }
            else{
                ZipResourceFile zipResourceFile = new ZipResourceFile(OBBUtility.GetObbPath(context));
                instream = zipResourceFile.getInputStream("assets" + File.separator + path);
            }

            OutputStream outstream = new FileOutputStream(new File(newPath));
            byte[] buffer = new byte[1024];
            int length;
            while ( (length = instream.read(buffer))  > 0){
                outstream.write(buffer, 0, length);
            }
            instream.close();
            outstream.close();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 读取assets文件夹下的某个文件内容
     * @param context
     * @param path
     * @return
     */
    public static String ReadFileFormAsset(Context context, String path){
        try {
            InputStream instream = null;
            // The source is chosen exactly as in CopyFileFormAsset; any failure yields null.
            if(OBBUtility.CheckUseOBB(context) == 0){
                instream = context.getAssets().open(path);
            }
            else{
                ZipResourceFile zipResourceFile = new ZipResourceFile(OBBUtility.GetObbPath(context));
                instream = zipResourceFile.getInputStream("assets" + File.separator +path);
            }

            byte[] buffer = new byte[1024 * 32];
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            int readLen;
            while((readLen = instream.read(buffer)) > 0){
                content.write(buffer,0,readLen);
            }
            instream.close();
            return content.toString();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 文件夹copy
     * @param sourcePath 源文件路径
     * @param newPath 新文件路径
     * @return
     */
    public static int CopyFolder(String sourcePath,String newPath) {
        File sourceFile=new File(sourcePath);
        // A missing source gives 0 before anything is created.
        if(!sourceFile.exists()) return 0;

        //新文件夹路径
        File targetFile = new File(newPath);
        if(!targetFile.exists()){
            boolean re = targetFile.mkdirs();
            if(!re) return 0;
        }

        File[] children=sourceFile.listFiles();
        // listFiles is null when the source is a regular file or cannot be listed; the target
        // directory may already have been made, yet 1 is returned.
        if(children==null) return 1;//为空文件夹不进行处理

        int re = 1;
        // newPath must end with a separator because child names are appended directly; the
        // recursive call passes a trailing "/" to keep that rule. Results are combined with &=, so
        // children 1, 0, 1 give 0 while every child is still attempted.
        for (File child:children) {
            if(child.isDirectory()){
                //递归拷贝
                re &= CopyFolder(child.getPath()+"/",newPath + child.getName()+"/");
            }
            else{
                //拷贝单个文件
                re &= CopyFile(child.getPath(),newPath + child.getName());
            }
        }
        return re;
    }
}
