/*
 * Receives the Uri picked in a document picker started from BackupActivity and finishes a backup
 * or a restore. Kind 0 writes the prepared backupBytes to that document, records the time, and
 * then writes any waiting pendingBackup JSON. Any other kind takes the pendingPassword stored
 * before the picker opened and hands it with the Uri to a BackgroundTask2.
 */
package app.settings.callbacks;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.BackupActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import androidx.activity.result.ActivityResultCallback;
import app.bill.work.BackgroundTask2;
import app.core2.BackupHelper;
import app.tasks.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import a6.x_2;
import kotlin.io.CloseableKt;

import java.io.OutputStream;
import java.util.List;

import org.json.JSONObject;

public final class BackupUriCallback implements ActivityResultCallback {
    public final int kind;
    public final BackupActivity activity;

    public BackupUriCallback(BackupActivity backupActivity, int i) {
        this.kind = i;
        this.activity = backupActivity;
    }

    private static void restoreFromUri(BackupActivity backupActivity, Uri uri) {
        int i = BackupActivity.INITIAL_VALUE;
        if (uri != null) {
            // The password is taken and cleared before the empty check, so a missing or empty
            // password ends the restore and a later result cannot reuse it. With a null Uri the
            // password stays in place.
            String str = backupActivity.pendingPassword;
            backupActivity.pendingPassword = null;
            if (str == null || str.length() == 0) {
                return;
            }
            x_2.i(s0_2.e(backupActivity), null, new BackgroundTask2(backupActivity, uri, str, null), 3);
        }
    }

    private static void writeBackupToUri(BackupActivity backupActivity, Uri uri) {
        int i = BackupActivity.INITIAL_VALUE;
        byte[] bArr = backupActivity.backupBytes;
        // Without prepared bytes the result is ignored, and pendingBackup is left untouched.
        if (bArr != null) {
            // A cancelled picker gives a null Uri; the prepared bytes and any waiting JSON are dropped.
            if (uri == null) {
                backupActivity.backupBytes = null;
                backupActivity.pendingBackup = null;
                return;
            }
            try {
                ContentResolver contentResolver = backupActivity.getContentResolver();
                Intrinsics.checkNotNull(uri);
                OutputStream outputStreamOpenOutputStream = contentResolver.openOutputStream(uri);
                // A null stream skips the write but still reaches the timestamp and the success
                // toast.
                if (outputStreamOpenOutputStream != null) {
                    try {
                        outputStreamOpenOutputStream.write(bArr);
                    } catch (Throwable th) {
                        // closeFinally closes the stream and keeps the write failure as the error.
                        // That error reaches the catch below, which shows backup_fail with its
                        // message.
                        CloseableKt.closeFinally(outputStreamOpenOutputStream, th);
                        throw th;
                    }
                    outputStreamOpenOutputStream.close();
                }
                List list = BackupHelper.backupTables;
                BillAssistantApp billAssistantApp = BillAssistantApp.instance;
                SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
                // Stored in milliseconds under manual_backup_last in app_settings, and only when
                // nothing before it threw.
                editor.putLong("manual_backup_last", System.currentTimeMillis()).apply();
                Toast.makeText(backupActivity, backupActivity.getString(R.string.backup_done), 0).show();
            } catch (Exception e) {
                Toast.makeText(backupActivity, backupActivity.getString(R.string.backup_fail, e.getMessage()), 1).show();
            }
            // The bytes are dropped whether the write worked or not, so a retry needs a freshly
            // prepared backup.
            backupActivity.backupBytes = null;
            JSONObject jSONObjectExtracted = backupActivity.pendingBackup;
            // A waiting JSON is written after the backup attempt even if that attempt failed,
            // preceded by the backup_backup_first_done toast.
            if (jSONObjectExtracted != null) {
                backupActivity.pendingBackup = null;
                Toast.makeText(backupActivity, backupActivity.getString(R.string.backup_backup_first_done), 0).show();
                backupActivity.writeBackupJson(jSONObjectExtracted);
            }
        }
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        BackupActivity backupActivity = this.activity;
        Uri uri = (Uri) obj;
        switch (i) {
            case 0:
                writeBackupToUri(backupActivity, uri);
                break;
            default:
                restoreFromUri(backupActivity, uri);
                break;
        }
    }
}
