/*
 * Configures the CTUIWatch page-display monitor at startup, covering CRN activities and skipping
 * one blocked page, and enables it only when LogUtil.xlgEnabled() is true. A callback turns each
 * finished measurement that has no error type into a toast on the UI thread. Two map view classes
 * are registered as watched classes. A JS provider supplies the web-view script from the h5_common
 * package. Any exception during setup is caught and printed, so a failure here leaves the app
 * running without monitoring.
 */
package com.ctrip.minotro;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mapapi.map.MapView;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.crnmap.CRNMapProxyView;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashSet;

public class UIWatchInit {
    public static void init(Application context){
        try{
            CTUIWatch.CTUIWatchConfigBuilder configBuilder = new CTUIWatch.CTUIWatchConfigBuilder();
            configBuilder.addCustomClass(CRNBaseActivity.class);
            configBuilder.setEnabled(LogUtil.xlgEnabled());

            HashSet<String> blocked = new HashSet<>();
            blocked.add("sdk.meizu.auth.ui.AuthActivity");
            configBuilder.setBlockedPages(blocked);

            CTUIWatch.getInstance().init(context, configBuilder.build(), new WatchCallback() {
                @Override
                public void onWatchStart() {

                }

                @Override
                public void onWatchFinished(final WatchEntry entry) {
                    // Entries that carry an error type are dropped, and xlgEnabled is checked
                    // again when the callback fires, not only at setup.
                    if (entry != null && TextUtils.isEmpty(entry.getErrorType())) {
                        if (LogUtil.xlgEnabled()) {
                            // Seconds = (finish − start + loading) / 1000; e.g. start 1000, finish
                            // 2500 and loading 500 give 2.0.
                            final float time = (entry.getFinishTime() - entry.getStartTime() + entry.getLoadingDuration()) / 1000.0f;
                            // Posted to the UI thread so the toast is shown there, whichever
                            // thread delivers the callback.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtil.showSingleToast(entry.getPageType()
                                            + "页面显示时间：" + time + "秒,检测了" + entry.getCheckTimes() + "次");
                                }
                            });
                        }
                    }
                }
            });
            // 百度地图
            Watch.registerWatchedClass(MapView.class);
            // CRN地图组件
            Watch.registerWatchedClass(CRNMapProxyView.class);
            CTUIWatch.getInstance().registerJSProvider(new WebviewWatchExecutor.UIWatchJSProvider() {
                @Override
                public String getScript() {
                    // The package is installed before its directory path is built, so the script
                    // file can be present on the first request; when the file is absent, null is
                    // returned.
                    PackageInstallManager.installPackageForProduct("h5_common");
                    String scriptPath = PackageUtil.getHybridModuleDirectoryPath("h5_common") + "/uiwatch.js";
                    File file = new File(scriptPath);
                    if(file.exists()){
                        return FileUtil.file2String(file);
                    }
                    return null;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
