package com.talvilin.commonsdk.data;

/**
 * Common reply fields. toString uses the runtime class name, so a subclass prints under its own
 * type.
 */
public class ServiceResultBase {
    public int code;
    public String msg;
    /**
     * Server time in seconds.
     */
    public long timestamp;
    public int err;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + '\'' + ", timestamp=" + timestamp + ", err=" + err + '}';
    }
}
