/*
 * Every field is a string, so numeric values such as the CPU count are sent as text; fields left
 * null are dropped by GetHttpPrams and never enter the signature.
 */
package com.talvilin.commonsdk.data;

/**
 * A game step report: what Unity's step JSON carries, plus the device fields SDKReportManager
 * adds.
 */
public class GameReportData extends ServiceRequestBase {
    public String uid;
    public String cid;
    public String step_id;
    public String op_time;
    public String netcode;
    public String nettype;
    public String nation;
    public String step_info;

    public String game_id;
    public String sdkId;
    public String udid;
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
}
