/*
 * Handles a click on an app ad. If the target package is installed it is launched; if an APK is
 * already saved under the ad's file name it is installed; otherwise the APK is downloaded with
 * xUtils and installed on success. The isDownloading and isInstalling flags, the installed check
 * and the saved file together decide the text getState returns. Installing opens a FileProvider
 * URI and registers a one-off PACKAGE_ADDED receiver on the application context, which reports
 * success when the ad's package appears. Each download and install step is reported through
 * SjmDspReport.
 */
package com.torrino.sjmdsp.adCore.assist.adApp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.core.config.SdkConfig;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载/打开App
 */
public class SjmDspAdAppHandler extends SjmDspAdHandler {

    /**
     * Set before the request starts and cleared in onSuccess, onError and onCancelled. While it is
     * true, start ignores clicks, so a single handler cannot run two downloads into the same file.
     */
    boolean isDownloading;
    boolean isInstalling;
    /**
     * The receiver from the latest install. It is kept so that a repeat install can unregister it
     * and so that onReceive can clear it.
     */
    BroadcastReceiver installReceiver;

    public SjmDspAdAppHandler(SjmDspAdItemData adItemData) {
        super(adItemData);
    }

    @Override
    public void clickAction(Activity activity) {
        start(activity);
    }

    @Override
    public void clickAction() {
        // Uses the SDK-wide context; if that context is null, start returns without doing
        // anything.
        start(SdkConfig.context);
    }

    @Override
    public String getState() {
        // Checked in priority order: an installed package wins even during a download, then an
        // active download, then a pending install, then a saved APK file. With a null context,
        // only the two flags can be reported.
        Context context = SdkConfig.context;
        if (context != null && getLaunchIntent(context) != null) {
            return SjmDspAppStates.Installed_Open;
        }
        if (isDownloading) {
            return SjmDspAppStates.Downloading;
        }
        if (isInstalling) {
            return SjmDspAppStates.Installing;
        }
        if (context != null && getApkFile(context).exists()) {
            return SjmDspAppStates.Downloaded_UnInstall;
        }
        return SjmDspAppStates.UnDownload;
    }

    private void start(final Context context) {
        if (context == null || isDownloading) {
            return;
        }
        Intent launch = getLaunchIntent(context);
        if (launch != null) {
            // NEW_TASK is needed because the context may be an application context rather than an
            // Activity.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return;
        }
        File apkFile = getApkFile(context);
        if (apkFile.exists()) {
            install(context, apkFile);
            return;
        }
        isDownloading = true;
        SjmDspReport.eventReport(adItemData, SjmDspReport.EVENT_DOWNLOAD_START);
        RequestParams params = new RequestParams(adItemData.adAction.apk_url);
        params.setSaveFilePath(apkFile.getAbsolutePath());
        // Auto-resume lets xUtils continue a partial file left at this path instead of starting
        // over.
        params.setAutoResume(true);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                isDownloading = false;
                SjmDspReport.eventReport(adItemData, SjmDspReport.EVENT_DOWNLOAD_SUCCESS);
                // result is the saved file, and installation starts at once with the same context
                // that was given to start.
                install(context, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                isDownloading = false;
                // A failed download leaves isDownloading false, so the next click tries again. A
                // cancel clears the flag without sending any report.
                SjmDspReport.eventReport(adItemData, SjmDspReport.EVENT_DOWNLOAD_FAIL, String.valueOf(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                isDownloading = false;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void install(Context context, File apkFile) {
        // Set before the installer opens so getState shows Installing. It is cleared when
        // PACKAGE_ADDED arrives for the ad's package, straight away when no package name is known,
        // or on any exception.
        isInstalling = true;
        SjmDspReport.eventReport(adItemData, SjmDspReport.EVENT_INSTALL_START);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the host's package name plus ".sjmdsp.fileprovider", so the host
            // must declare a FileProvider with that authority covering the APK's directory.
            // Otherwise getUriForFile throws, and the catch below reports EVENT_INSTALL_FAIL.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".sjmdsp.fileprovider", apkFile), "application/vnd.android.package-archive");
            // FLAG_GRANT_READ_URI_PERMISSION lets the package installer read the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            // The receiver is registered on the application context so it outlives an Activity
            // that may have been passed in.
            final Context appContext = context.getApplicationContext();
            if (installReceiver != null) {
                // 重新安装：上次的监听不再等待
                appContext.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
            if (TextUtils.isEmpty(adItemData.adAction.package_name)) {
                // 没有包名，收不到安装完成
                isInstalling = false;
                return;
            }
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // PACKAGE_ADDED carries a package: URI, so the filter must name that scheme or nothing
            // will match.
            filter.addDataScheme("package");
            installReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent added) {
                    // For a URI such as package:com.example.app, getSchemeSpecificPart gives
                    // com.example.app, which is compared with package_name. Installs of any other
                    // package leave the receiver registered.
                    if (added.getData().getSchemeSpecificPart().equals(adItemData.adAction.package_name)) {
                        appContext.unregisterReceiver(this);
                        installReceiver = null;
                        // EVENT_INSTALL_SUCCESS is sent only while an install is still marked as
                        // pending.
                        if (isInstalling) {
                            isInstalling = false;
                            SjmDspReport.eventReport(adItemData, SjmDspReport.EVENT_INSTALL_SUCCESS);
                        }
                    }
                }
            };
            appContext.registerReceiver(installReceiver, filter);
        } catch (Throwable e) {
            isInstalling = false;
            SjmDspReport.eventReport(adItemData, SjmDspReport.EVENT_INSTALL_FAIL, String.valueOf(e));
        }
    }

    /**
     * Returns null when no package name is set or when the package manager has no launch intent
     * for it; start and getState both read null as not installed.
     */
    private Intent getLaunchIntent(Context context) {
        String packageName = adItemData.adAction.package_name;
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Builds the APK path from apk_file_name, or from ad_item_id when that name is empty, adding
     * ".apk" when it is missing. For example, ad_item_id 42 gives 42.apk. The file goes in the
     * app's external Downloads files directory, or in internal files when that directory is null.
     */
    private File getApkFile(Context context) {
        String name = adItemData.adAction.apk_file_name;
        if (name == null || name.length() == 0) {
            name = String.valueOf(adItemData.ad_item_id);
        }
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, name);
    }
}
