/*
 * Turns a request object into a name-sorted map of its public fields by reflection, then signs
 * that map with MD5 and a secret. The TreeMap sets the order, so the signed text is the same
 * whatever order reflection returns the fields in.
 */
package com.talvilin.commonsdk.util;

import com.talvilin.commonsdk.data.ServiceRequestBase;
import com.solvevex.baseLibrary.utils.EncryptUitls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters and their signature.
 */
public class CommonEncryptionUitls {

    /**
     * Every non-null public field of the request, its class's and its superclasses', as text.
     */
    public static Map<String, String> GetHttpPrams(ServiceRequestBase base) {
        Map<String, String> map = new TreeMap<>();
        for (Field field : base.getClass().getFields()) {
            // Static public fields are skipped, so class-level values never enter the parameters.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(base);
                if (value != null) {
                    // String.valueOf makes primitives text, so a long timestamp of 0 still goes in
                    // as "0".
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * MD5 of the parameters sorted by name as k=v joined by &, then &keyName=secret.
     */
    public static String GetAppSignForLogin(String keyName, String secret, ServiceRequestBase base) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : GetHttpPrams(base).entrySet()) {
            // Example: fields a=1 and b=2 with keyName key and secret s give the text
            // a=1&b=2&key=s, which is then hashed.
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append(keyName).append('=').append(secret);
        return EncryptUitls.getMD5String(builder.toString().getBytes(StandardCharsets.UTF_8));
    }
}
