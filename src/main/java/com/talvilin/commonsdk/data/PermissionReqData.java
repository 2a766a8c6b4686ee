/*
 * Pairs a message id with a single permission name.
 */
package com.talvilin.commonsdk.data;

public class PermissionReqData {
    public int msgId;
    /**
     * One permission name, e.g. android.permission.CAMERA.
     */
    public String permissions;
}
