/*
 * Static file helpers: storing the external storage path, checking and creating files and folders,
 * copying a stream to a file, and naming a file type from its first bytes. The create and copy
 * methods report failure as false instead of throwing. getByteDataTypeStr tests fixed byte
 * signatures in order through startsWith, which compares unsigned byte values and returns false
 * for data too short for a signature.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * The external storage path, set by init.
     */
    public static String s_ExternalStorageDirectory;

    public static void init(Context context) {
        s_ExternalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Creates the folder and any missing parents. True when it exists afterwards.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        folder.mkdirs();
        // mkdirs returns false when the folder already exists, so the result comes from
        // isDirectory instead.
        return folder.isDirectory();
    }

    /**
     * Creates an empty file in an existing folder. True when the file exists afterwards.
     */
    public static boolean createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            // createNewFile returns false for a file that is already there, and exists turns that
            // case into true; a missing folder throws, which gives false.
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the stream to the path, over any existing content, and closes the stream.
     */
    public static boolean copyFile(InputStream input, String path) {
        // Naming input in the try header closes the caller's stream as well as the output, on
        // success and on failure.
        try (InputStream in = input; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at the end of the stream, and each write copies just the len
            // bytes actually read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file type told by the leading bytes, used as the extension; "" when unknown.
     */
    public static String getByteDataTypeStr(byte[] data) {
        if (startsWith(data, 0, 0x89, 'P', 'N', 'G')) {
            return "png";
        }
        if (startsWith(data, 0, 0xFF, 0xD8, 0xFF)) {
            return "jpg";
        }
        if (startsWith(data, 0, 'G', 'I', 'F', '8')) {
            return "gif";
        }
        if (startsWith(data, 0, 'B', 'M')) {
            return "bmp";
        }
        // RIFF is a container whose kind sits at offset 8, after a four-byte size, so RIFF data of
        // any other kind falls through to the later checks.
        if (startsWith(data, 0, 'R', 'I', 'F', 'F')) {
            if (startsWith(data, 8, 'W', 'E', 'B', 'P')) {
                return "webp";
            }
            if (startsWith(data, 8, 'W', 'A', 'V', 'E')) {
                return "wav";
            }
        }
        if (startsWith(data, 0, 'I', 'D', '3')) {
            return "mp3";
        }
        if (startsWith(data, 0, 'O', 'g', 'g', 'S')) {
            return "ogg";
        }
        return "";
    }

    private static boolean startsWith(byte[] data, int offset, int... signature) {
        // For example, PNG needs four bytes at offset 0 and a WEBP check needs twelve, so shorter
        // data returns false instead of reading past the end.
        if (data.length < offset + signature.length) {
            return false;
        }
        for (int i = 0; i < signature.length; i++) {
            // The mask lets the signature value 0x89 match the byte that Java reads as -119.
            if ((data[offset + i] & 0xFF) != signature[i]) {
                return false;
            }
        }
        return true;
    }
}
