/*
 * Server reply with an untyped result payload, which toString appends.
 */
package com.talvilin.commonsdk.data;

public class ServiceResult extends ServiceResultBase {
    public Object result;

    @Override
    public String toString() {
        return super.toString() + " result=" + result;
    }
}
