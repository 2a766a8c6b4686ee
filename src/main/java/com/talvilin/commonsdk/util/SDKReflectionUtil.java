/*
 * Creates objects from class names by reflection: a missing class, a missing no-argument
 * constructor or an error thrown while constructing all come back as null.
 */
package com.talvilin.commonsdk.util;

import com.talvilin.commonsdk.BasePlatform;

/**
 * Builds the optional modules by class name; a module absent from the build gives null.
 */
public class SDKReflectionUtil {

    public static BasePlatform newBasePlatform(String className) {
        Object object = newClass(className);
        // An object of any other type also gives null, so a caller only has to check for null.
        return object instanceof BasePlatform ? (BasePlatform) object : null;
    }

    public static Object newClass(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
