/*
 * Request body for the activation report. Every field is text, so numbers such as the CPU count
 * travel as strings, and fields left null are dropped from the signed parameters.
 */
package com.talvilin.commonsdk.data;

/**
 * Activation report: the device and game, sent once the ip reply is in.
 */
public class ActivateReportData extends ServiceRequestBase {
    public String game_id;
    public String udid;
    public String op_time;
    public String system;
    public String os;
    public String device;
    public String devres;
    public String mac;
    public String runm;
    public String cpuminf;
    public String cpumaxf;
    public String cpunum;
    public String language;
    public String nation;
}
