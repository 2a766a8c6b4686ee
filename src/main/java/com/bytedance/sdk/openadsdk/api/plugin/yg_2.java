/*
 * A plugin download bean that starts with an empty string, no file and no backup URL list.
 */
package com.bytedance.sdk.openadsdk.api.plugin;

import com.bytedance.pangle.download.PluginDownloadBean;

import java.io.File;

final class yg_2 extends PluginDownloadBean {

    public String oe = "";

    public File yg = null;

    public yg_2() {
        super();
        this.mBackupUrlList = null;
    }
}
