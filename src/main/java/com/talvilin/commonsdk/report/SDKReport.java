/*
 * Contract for a module that receives the activation report and the game step reports.
 */
package com.talvilin.commonsdk.report;

import com.talvilin.commonsdk.data.ActivateReportData;
import com.talvilin.commonsdk.data.GameReportData;

/**
 * Implemented by the optional report module, which SDKReportManager hands reports to when it is
 * in the build.
 */
public interface SDKReport {
    void activateReport(ActivateReportData activateReportData);

    void stepReport(GameReportData gameReportData);
}
