/*
 * Request body for reporting one event: it keeps the common request fields of ServiceRequestBase
 * and adds only the event's name and its parameter text.
 */
package com.talvilin.eventcomon.data;

import com.talvilin.commonsdk.data.ServiceRequestBase;

/**
 * An event: key is its name, value its parameters as JSON text; chanle picks the platform.
 */
public class EventReportInfo extends ServiceRequestBase {
    public String key;
    public String value;

    @Override
    public String toString() {
        // The text includes token, so wherever this string is printed the token goes with it; null
        // fields show as the word null.
        return "EventReportInfo{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", app_id='" + app_id + '\'' +
                ", ip='" + ip + '\'' +
                ", token='" + token + '\'' +
                ", sdkext='" + sdkext + '\'' +
                ", timestamp=" + timestamp +
                ", msgId=" + msgId +
                ", chanle=" + chanle +
                '}';
    }
}
