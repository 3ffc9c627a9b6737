/*
 * Background thread that waits one minute, downloads resourceName into the file at filePath, and
 * records the logo configuration for type, tag and extra only when the download succeeds.
 */
package com.tencent.lightalk.config;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.utils.HeadImageUtil;
import com.tencent.mobileqq.utils.LogoConfigUtils;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

class DynamicConfigUpdateThread extends Thread {

    final String resourceName;
    /**
     * 保存的位置
     */
    final String filePath;
    final int type;
    final String tag;
    final String extra;
    final ConfigManager2 parent;

    DynamicConfigUpdateThread(ConfigManager2 configmanager, String resourcename, String filepath, int type, String tag, String extra) {
        super();
        parent = configmanager;
        resourceName = resourcename;
        filePath = filepath;
        this.type = type;
        this.tag = tag;
        this.extra = extra;
    }

    public void run() {
        // 延迟一分钟后再下载
        try {
            // Waits 60000 ms before downloading. An interrupt only ends the wait early; the
            // download still runs after it.
            Thread.sleep(60000L);
        }
        catch (InterruptedException interruptedexception) {
        }
        // On any result other than RESULT_OK nothing is saved, so the stored logo configuration
        // stays as it was.
        if (HeadImageUtil.downloadFile(BaseApplicationImp.getInstance(), resourceName, new File(filePath)) == HeadImageUtil.RESULT_OK) {
            LogoConfigUtils.saveLogoConfig(BaseApplication.getContext(), type, tag, extra);
        }
    }
}
