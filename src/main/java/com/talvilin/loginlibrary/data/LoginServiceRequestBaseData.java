/*
 * Base request for the login calls: it adds the single ext string to the common fields, and the
 * more specific login requests extend it.
 */
package com.talvilin.loginlibrary.data;

import com.talvilin.commonsdk.data.ServiceRequestBase;

/**
 * A login request from Unity; chanle picks the platform. For the phone login ext holds a
 * PhoneBindReq JSON.
 */
public class LoginServiceRequestBaseData extends ServiceRequestBase {
    public String ext;

    @Override
    public String toString() {
        // Unlike EventReportInfo's text, this one leaves out token even though the class inherits
        // it; null fields print as null.
        return "LoginServiceRequestBaseData{" +
                "ext='" + ext + '\'' +
                ", app_id='" + app_id + '\'' +
                ", ip='" + ip + '\'' +
                ", sdkext='" + sdkext + '\'' +
                ", timestamp=" + timestamp +
                ", msgId=" + msgId +
                ", chanle=" + chanle +
                '}';
    }
}
