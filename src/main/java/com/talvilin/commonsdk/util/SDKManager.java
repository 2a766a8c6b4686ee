/*
 * Keeps small key/value strings for the SDK in two stores: a SharedPreferences file named after
 * the package plus "-MGP_SDK" through saveSP and getSP, and plain files through writeToFile and
 * readFromFile. getInstance creates one shared instance, and the preferences field is built during
 * that construction, so MGP must already hold a context. Both file methods pick their location
 * from the external storage state on each call, build the path from the key, and reject any key
 * whose file would resolve outside rootTxtPath.
 */
package com.talvilin.commonsdk.util;

import android.content.Context;
import android.os.Environment;

import com.talvilin.commonsdk.MGP;
import com.talvilin.commonsdk.data.ServiceRequestBase;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SDKManager {
    private static SDKManager _Instance;
    private static final String TAG="TXTManager";

    /**
     * Computed once at class load. It is public and non-final, so callers can reassign it;
     * isInsideRoot and both file methods read its current value.
     */
    public static String rootTxtPath= Environment.getExternalStorageDirectory().getAbsolutePath()+ "/sdkTXT";

    private SDKManager() {
    }

    /**
     * Double-checked creation under the class lock; the storage state is logged once, when the
     * instance is first made.
     */
    public static SDKManager getInstance() {
        if (_Instance == null) {
            synchronized (SDKManager.class) {
                if (_Instance == null) {
                    _Instance = new SDKManager();
                    AppLog.e(TAG,TAG+":"+_Instance.isExternalStorageWritable());
                    AppLog.e(TAG,TAG+":"+_Instance.isExternalStorageReadable());
                }
            }
        }
        return _Instance;
    }



    /**
     * Evaluated when the singleton is constructed, so MGP.getContext() must return a non-null
     * context by the first getInstance call.
     */
    private final SharedPreferencesUtil.SharedPreferencesManage sharedPreferencesManage = SharedPreferencesUtil.initSP(MGP.getContext(),MGP.getContext().getPackageName()+"-MGP_SDK");


    /**
     * key serves as the preference key, as the text file name (key + ".txt") under rootTxtPath,
     * and as the private file name.
     */
    public static class LocalSaveData extends ServiceRequestBase {
        public String key;
        public String value;
    }

    /**
     * Returns true regardless of the outcome; putString's result is not checked.
     */
    public boolean saveSP(LocalSaveData data){
        sharedPreferencesManage.putString(data.key,data.value);
        return true;
    }

    public String getSP(LocalSaveData data){
        return sharedPreferencesManage.getString(data.key);
    }


    /**
     * Only MEDIA_MOUNTED counts as writable; a read-only mount sends writeToFile and readFromFile
     * to app-private storage.
     */
    private boolean isExternalStorageWritable() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }



    /**
     * Only used for the log line in getInstance.
     */
    private boolean isExternalStorageReadable() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        }
        return false;
    }

    /**
     * When external storage is mounted, the value goes to rootTxtPath/<key>.txt. Otherwise it goes
     * to an app-private file named just <key>. A value written in one state is not found by
     * readFromFile in the other.
     */
    public boolean writeToFile(Context context,LocalSaveData data){
        AppLog.e(TAG,TAG+":getExternalStorageDirectory"+ Environment.getExternalStorageDirectory());
        AppLog.e(TAG,TAG+":getObbDir"+ context.getObbDir());
        AppLog.e(TAG,TAG+":getExternalFilesDir"+ context.getExternalFilesDir(null));

        if(isExternalStorageWritable()){
            if(!checkPermission(context,rootTxtPath))return false;
            // mkdirs also creates missing parents; if the folder still does not exist,
            // createNewFile throws IOException and the method returns false.
            createDirectory(rootTxtPath);
            File file=new File(rootTxtPath+"/"+data.key+".txt");
            // For example, key "../x" gives rootTxtPath/../x.txt, whose canonical path lies
            // outside the root, so it is rejected before any file is created.
            if(!isInsideRoot(file))return false;
            try {
                // createNewFile returns false for an existing file; the FileOutputStream truncates
                // it anyway, so the old value is replaced.
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // Closing the BufferedWriter also closes fos; text is encoded with the platform
                // default charset.
                try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos))) {
                    bw.write(data.value);
                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }else {
            // MODE_PRIVATE replaces any earlier content under the same key name.
            try (FileOutputStream fos = context.openFileOutput(data.key, Context.MODE_PRIVATE)) {
                fos.write(data.value.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public void createDirectory(String filename) {
        File dir = new File(filename);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns the full stored text, or null when the file is missing, outside the root, or
     * unreadable.
     */
    public String readFromFile(Context context, LocalSaveData data){
        if(isExternalStorageWritable()){
            if(!checkPermission(context,rootTxtPath))return null;
            StringBuilder stringBuilder = new StringBuilder();
            File file = new File(rootTxtPath+"/"+data.key+".txt");
            if(!isInsideRoot(file))return null;
            // A missing file gives null, whereas a stored empty value reads back as "".
            if(!file.exists())return null;
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                // Read in blocks, not lines, so line breaks in the stored value come back as they were.
                char[] buffer = new char[1024];
                int read;
                while ((read = bufferedReader.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, read);
                }
                return stringBuilder.toString();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            // If nothing was ever written privately under this key, openFileInput throws
            // FileNotFoundException, which is caught and returns null.
            try (FileInputStream fis = context.openFileInput(data.key)) {
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                return stringBuilder.append(new String(buffer)).toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private boolean checkPermission(Context context,String rootTxtPath) {
        return true;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. Appending
     * the separator stops a sibling such as sdkTXT2 from matching the prefix sdkTXT, and the root
     * folder itself does not count as inside.
     */
    private boolean isInsideRoot(File file) {
        try {
            String base = new File(rootTxtPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
