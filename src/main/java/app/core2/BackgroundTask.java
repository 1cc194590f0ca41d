/*
 * Runs one of two jobs on the app object, chosen by mode. Mode 0 cleans up at startup: it deletes
 * the downloaded update package in the app's external Downloads folder when that package is not
 * newer than the installed app. It then deletes OCR debug files unless the ocr_debug setting is
 * on. Any other mode clears the app's bootTask reference and stores the current time as
 * last_background_time; ActivityLifecycleTracker posts this mode with a delay when the last
 * activity stops.
 */
package app.core2;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import app.tasks.AppContextHolder;
import com.renmerel.billassistant.util.BillAssistantApp;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class BackgroundTask implements Runnable {
    public final BillAssistantApp app;
    /**
     * 0 selects startup cleanup; every other value records the background time.
     */
    public final int mode;

    public BackgroundTask(BillAssistantApp billAssistantApp, int i) {
        this.mode = i;
        this.app = billAssistantApp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        BillAssistantApp billAssistantApp = this.app;
        switch (i) {
            case 0:
                // Startup cleanup: outdated update package and OCR files
                BillAssistantApp billAssistantApp2 = BillAssistantApp.instance;
                List ocrFileNames = StorageUtils.ocrFileNames;
                try {
                    File file = new File(billAssistantApp.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bill_assistant_update.apk");
                    if (file.exists()) {
                        long installedVersion;
                        try {
                            PackageInfo packageInfo = billAssistantApp.getPackageManager().getPackageInfo(billAssistantApp.getPackageName(), 0);
                            // From API 28 the long version code is read through PackageInfoCompat;
                            // older releases use the int versionCode. A failed lookup leaves 0,
                            // which no archive version can pass in the check below.
                            installedVersion = Build.VERSION.SDK_INT >= 28 ? androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo) : packageInfo.versionCode;
                        } catch (Exception unused) {
                            installedVersion = 0L;
                        }
                        PackageInfo packageArchiveInfo = null;
                        try {
                            packageArchiveInfo = billAssistantApp.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        } catch (Exception unused2) {
                        }
                        // An archive that cannot be parsed gets -1, so it is kept.
                        long archiveVersion = packageArchiveInfo != null ? Build.VERSION.SDK_INT >= 28 ? androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageArchiveInfo) : packageArchiveInfo.versionCode : -1L;
                        // The downloaded package is no newer than the installed app
                        if (1 <= archiveVersion && archiveVersion <= installedVersion) {
                            file.delete();
                        }
                    }
                } catch (Exception unused3) {
                }
                // The two try blocks are separate, so the OCR cleanup still runs when the update
                // check throws. An Exception from either step is swallowed.
                try {
                    BillAssistantApp billAssistantApp3 = BillAssistantApp.instance;
                    SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    s5.h_2.d(sharedPreferences, "getSharedPreferences(...)");
                    // With ocr_debug on, the debug files are left in place and the job ends here.
                    if (sharedPreferences.getBoolean("ocr_debug", false)) {
                        return;
                    }
                    Iterator it = StorageUtils.listOcrDebugFiles(billAssistantApp).iterator();
                    while (it.hasNext()) {
                        ((File) it.next()).delete();
                    }
                    return;
                } catch (Exception unused4) {
                    return;
                }
            default:
                // Remember when the app went to the background
                billAssistantApp.bootTask = null;
                SharedPreferences sharedPreferences2 = billAssistantApp.getSharedPreferences("app_lock", 0);
                s5.h_2.d(sharedPreferences2, "getSharedPreferences(...)");
                // apply() commits the edit in the background without blocking the calling thread.
                sharedPreferences2.edit().putLong("last_background_time", System.currentTimeMillis()).apply();
                return;
        }
    }
}
