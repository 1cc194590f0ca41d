/*
 * One-shot receiver for a download-complete broadcast. It ignores intents whose extra_download_id
 * differs from downloadId, unregisters itself on a match, and hands the downloaded file to
 * UpdateInstaller if the file exists.
 */
package app.bill.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import update.UpdateInstaller;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final Context context;
    public final long downloadId;
    public final File file;

    public DownloadCompleteReceiver(long j, File file, Context context) {
        this.downloadId = j;
        this.file = file;
        this.context = context;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (intent.getLongExtra("extra_download_id", -1L) == this.downloadId) {
            try {
                // Unregister errors are ignored so the install still goes ahead. The install uses
                // the stored context, not the ctx the broadcast delivered.
                context.unregisterReceiver(this);
            } catch (Exception unused) {
            }
            File file = this.file;
            if (file.exists()) {
                UpdateInstaller.install(this.context, file);
            }
        }
    }
}
