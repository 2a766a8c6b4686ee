// Stand-in for Pangle's PluginDownloadBean: the base of the ad SDK's plugin download record, with
// the backup URL list its subclass sets.
package com.bytedance.pangle.download;

import java.util.List;

public class PluginDownloadBean {
    public List<String> mBackupUrlList;
}
