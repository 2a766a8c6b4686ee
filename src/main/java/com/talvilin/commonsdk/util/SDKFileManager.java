/*
 * Builds a folder tree under a hidden directory named after the app package (a dot prefix) inside
 * the storage root that FileUtil provides, and stores byte arrays there under content-hash names.
 * init must run first to set the root and the share, login and pay paths. One of creatShare,
 * creatLogin or creatPay then points the shared image, audio and cache fields at subfolders of
 * that branch, and the latest call wins. The save methods read those fields, return null while a
 * folder is unset or blank, and otherwise pass the data to saveFile. A folder that cannot be
 * created is recorded as an empty string, which the later isEmpty checks treat as unavailable.
 */
package com.talvilin.commonsdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.EncryptUitls;
import com.solvevex.baseLibrary.utils.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class SDKFileManager {
    private static final String TAG = "SDKFileManager";
    /**
     * Empty until init creates the root; the creat methods refuse to run while it is empty.
     */
    private static String SDK_FILE_ROOT_PATH = "";

    private static String SDK_FILE_SHARE_PATH = "";
    private static String SDK_FILE_LOGIN_PATH = "";
    private static String SDK_FILE_PAY_PATH = "";

    /**
     * These three are null until a creat method runs, and are blanked to "" when their folder
     * cannot be created; all three are shared by the share, login and pay branches.
     */
    private static String SDK_IMAGE_FOLDER_PATH;
    private static String SDK_AUDIO_FOLDER_PATH;
    private static String SDK_CACHE_FOLDER_PATH;




    public SDKFileManager() {
    }


    public static void init(Context context) {
        FileUtil.init(context);
        String packageName = context.getPackageName();
        // For example, package com.example.game gives <storage dir>/.com.example.game, where the
        // leading dot hides the folder from most file browsers.
        SDK_FILE_ROOT_PATH = FileUtil.s_ExternalStorageDirectory + File.separatorChar + "."+packageName;
        // If the root cannot be created it is cleared, so the share, login and pay paths keep
        // their previous values, which start out empty.
        SDK_FILE_ROOT_PATH =  baseCreatPath(SDK_FILE_ROOT_PATH)?SDK_FILE_ROOT_PATH:"";
        if (!TextUtils.isEmpty(SDK_FILE_ROOT_PATH)) {
            SDK_FILE_SHARE_PATH = SDK_FILE_ROOT_PATH + File.separatorChar + "share";
            SDK_FILE_LOGIN_PATH = SDK_FILE_ROOT_PATH + File.separatorChar + "login";
            SDK_FILE_PAY_PATH = SDK_FILE_ROOT_PATH + File.separatorChar + "pay";

        }else{
            SDK_FILE_ROOT_PATH = "";
        }
    }

    /**
     * Needs a successful init. It creates the share folder, then points the three subfolder fields
     * under it; a later creatLogin or creatPay call repoints them, so the getters follow whichever
     * creat method ran last.
     */
    public static void creatShare(){
        if(TextUtils.isEmpty(SDK_FILE_ROOT_PATH)){
            AppLog.e(TAG,"SDK_FILE_ROOT_PATH 文件夹创建:失败");
            return;
        }
        if (baseCreatPath(SDK_FILE_SHARE_PATH)) {
            SDK_IMAGE_FOLDER_PATH = SDK_FILE_SHARE_PATH + File.separatorChar + "image";
            SDK_AUDIO_FOLDER_PATH = SDK_FILE_SHARE_PATH + File.separatorChar + "audio";
            SDK_CACHE_FOLDER_PATH = SDK_FILE_SHARE_PATH + File.separatorChar + "cache";
            // Must run after the three fields are assigned, since it creates exactly those
            // folders.
            baseCreatPath();
        } else {
            AppLog.e(TAG, "SDK_FILE_SHARE_PATH 文件夹创建:失败");
        }
    }

    /**
     * Same steps as creatShare, with the subfolders placed under the login branch.
     */
    public static void creatLogin(){
        if(TextUtils.isEmpty(SDK_FILE_ROOT_PATH)){
            AppLog.e(TAG,"SDK_FILE_ROOT_PATH 文件夹创建:失败");
            return;
        }
        if (baseCreatPath(SDK_FILE_LOGIN_PATH)) {
            SDK_IMAGE_FOLDER_PATH = SDK_FILE_LOGIN_PATH + File.separatorChar + "image";
            SDK_AUDIO_FOLDER_PATH = SDK_FILE_LOGIN_PATH + File.separatorChar + "audio";
            SDK_CACHE_FOLDER_PATH = SDK_FILE_LOGIN_PATH + File.separatorChar + "cache";
            baseCreatPath();
        } else {
            AppLog.e(TAG, "SDK_FILE_SHARE_PATH 文件夹创建:失败");
        }
    }

    /**
     * Same steps as creatShare, with the subfolders placed under the pay branch.
     */
    public static void creatPay(){
        if(TextUtils.isEmpty(SDK_FILE_ROOT_PATH)){
            AppLog.e(TAG,"SDK_FILE_ROOT_PATH 文件夹创建:失败");
            return;
        }
        if (baseCreatPath(SDK_FILE_PAY_PATH)) {
            SDK_IMAGE_FOLDER_PATH = SDK_FILE_PAY_PATH + File.separatorChar + "image";
            SDK_AUDIO_FOLDER_PATH = SDK_FILE_PAY_PATH + File.separatorChar + "audio";
            SDK_CACHE_FOLDER_PATH = SDK_FILE_PAY_PATH + File.separatorChar + "cache";
            baseCreatPath();
        } else {
            AppLog.e(TAG, "SDK_FILE_SHARE_PATH 文件夹创建:失败");
        }
    }






    /**
     * Returns true when FileUtil reports that the path already exists; otherwise returns the
     * result of createFolder. The second log line checks existence again after the attempt.
     */
    private static boolean baseCreatPath(String paramPath) {
        if (!FileUtil.isFileExist(paramPath)) {
            boolean create =FileUtil.createFolder(paramPath);
            AppLog.e(TAG," 1 文件夹创建:"+create,paramPath);
            AppLog.e(TAG," 2 文件夹创建:"+FileUtil.isFileExist(paramPath));
            return create;
        }
        return  true;
    }


    /**
     * Each subfolder is tried on its own, so a failure blanks only that field and the other two
     * stay usable.
     */
    private static void baseCreatPath() {
        if (!baseCreatPath(SDK_IMAGE_FOLDER_PATH)) {
            SDK_IMAGE_FOLDER_PATH = "";
        }
        if (!baseCreatPath(SDK_AUDIO_FOLDER_PATH)) {
            SDK_AUDIO_FOLDER_PATH = "";
        }
        if (!baseCreatPath(SDK_CACHE_FOLDER_PATH)) {
            SDK_CACHE_FOLDER_PATH = "";
        }
    }


    /**
     * Returns null before any creat method has run, or "" if the folder could not be created; the
     * save methods treat both as unavailable.
     */
    public static String getSdkImageFolderPath() {
        return SDK_IMAGE_FOLDER_PATH;
    }

    public static String getSdkAudioFolderPath() {
        return SDK_AUDIO_FOLDER_PATH;
    }

    public static String getSdkCacheFolderPath() {
        return SDK_CACHE_FOLDER_PATH;
    }


    /**
     * Returns the full path of the written file, or null when the image folder is unavailable or
     * the write fails.
     */
    public static String saveImage(byte[] imageData) {
        if (TextUtils.isEmpty(getSdkImageFolderPath())) {
            return null;
        }
        return saveFile(imageData, getSdkImageFolderPath());
    }

    public static String saveAudio(byte[] audioData) {
        if (TextUtils.isEmpty(getSdkAudioFolderPath())) {
            return null;
        }
        return saveFile(audioData, getSdkAudioFolderPath());
    }

    public static String saveCache(byte[] cacheData) {
        if (TextUtils.isEmpty(getSdkCacheFolderPath())) {
            return null;
        }
        return saveFile(cacheData, getSdkCacheFolderPath());
    }


    /**
     * The file name is the MD5 of the content plus the extension FileUtil detects from the bytes,
     * if it finds one, so saving identical bytes twice resolves to the same path. Returns null for
     * null data, an empty folder, or a failed create or copy.
     */
    public static String saveFile(byte[] fileData, String filePath) {
        if (fileData == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        String target_name = EncryptUitls.getMD5String(fileData);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String dataType = FileUtil.getByteDataTypeStr(fileData);
        if (!TextUtils.isEmpty(dataType)) {
            target_name = target_name + "." + dataType;
        }
        // An existing file with the same hash name is written again through copyFile instead of
        // being recreated.
        if (FileUtil.isFileExist(filePath + File.separatorChar + target_name)) {
            InputStream input = new ByteArrayInputStream(fileData);
            String target_path = filePath + File.separatorChar + target_name;
            if (FileUtil.copyFile(input, target_path)) {
                return target_path;
            }
        } else if (FileUtil.createFile(filePath, target_name)) {
            InputStream input = new ByteArrayInputStream(fileData);
            String target_path = filePath + File.separatorChar + target_name;
            if (FileUtil.copyFile(input, target_path)) {
                return target_path;
            }
        }
        return null;
    }

}
