/*
 * Tests that SDKFileManager saves image bytes into a file named by their MD5 under the area chosen
 * last. The areas are share, login and pay, all under a hidden directory named after the package
 * on external storage. init must run before the area calls. Each creat call switches where the
 * next saveImage writes.
 */
package com.talvilin.commonsdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import com.talvilin.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

public class SDKFileManagerTest extends AppTestSupport {

    /**
     * Fixed image bytes. Their MD5 digest gives the expected file name.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    @Test
    public void imagesAreSavedByContentUnderTheChosenArea() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SDKFileManager.init(context);
        // A signum of 1 makes BigInteger treat the digest as positive, and %032x restores leading
        // zeros. That yields the 32-character hex name the manager is expected to use.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(PNG)));
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + context.getPackageName();

        SDKFileManager.creatShare();
        String path = SDKFileManager.saveImage(PNG);
        assertEquals(root + "/share/image/" + md5 + ".png", path);
        assertArrayEquals(PNG, Files.readAllBytes(new File(path).toPath()));
        // Saving the same bytes again returns the same path and leaves the file contents
        // unchanged.
        assertEquals(path, SDKFileManager.saveImage(PNG));
        assertArrayEquals(PNG, Files.readAllBytes(new File(path).toPath()));

        // creatLogin and then creatPay redirect later saves. The same bytes then land under
        // login/image and pay/image with the same MD5 name.
        SDKFileManager.creatLogin();
        assertEquals(root + "/login/image/" + md5 + ".png", SDKFileManager.saveImage(PNG));
        SDKFileManager.creatPay();
        assertEquals(root + "/pay/image/" + md5 + ".png", SDKFileManager.saveImage(PNG));

        // Null input gives a null path for audio and cache saves.
        assertNull(SDKFileManager.saveAudio(null));
        assertNull(SDKFileManager.saveCache(null));
    }
}
