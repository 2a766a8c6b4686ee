/*
 * Adds nothing to EventReportInfo; only its type differs.
 */
package com.talvilin.eventcomon.data;

public class EventReportADRevenueInfo extends EventReportInfo {
}
