// Stand-in for TopOn's DeviceInfoCallback: receives the device info text.
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String info);
}
