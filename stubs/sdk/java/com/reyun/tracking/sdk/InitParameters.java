// Stand-in for Reyun Tracking's InitParameters: the app key and channel given to init.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
}
