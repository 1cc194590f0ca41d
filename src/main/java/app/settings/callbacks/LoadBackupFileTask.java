/*
 * Coroutine body for three background backup jobs on BackupActivity, chosen by kind, each given
 * the same string input. Kind 0 treats input as a file name and parses the matching file in the
 * app's auto_backup folder as JSON. Kinds 1 and 2 build a backup of the current data and encrypt
 * it with input as the password. Each job returns its result, or null on any failure, as the
 * coroutine's value instead of throwing, so callers must handle null.
 */
package app.settings.callbacks;

import com.renmerel.billassistant.ui.setting.BackupActivity;

import app.core2.BackupHelper;
import app.tasks.AppContextHolder;
import app.util.CompatUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class LoadBackupFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied into every instance made by create, so the copy runs the same job.
     */
    public final int kind;
    public final BackupActivity activity;
    public final String input;

    public LoadBackupFileTask(BackupActivity backupActivity, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.activity = backupActivity;
        this.input = str;
    }

    /**
     * Any exception while building or encrypting the backup becomes null. Otherwise the value is
     * whatever encryptBackup returns.
     */
    private static Object encryptCurrentData(BackupActivity backupActivity, String str, Continuation continuation) {
        Object objCreateBackup;
        try {
            List list = BackupHelper.backupTables;
            objCreateBackup = BackupHelper.encryptBackup(str, BackupHelper.createBackup(backupActivity));
        } catch (Exception unused) {
            objCreateBackup = null;
        }
        return objCreateBackup;
    }

    private static Object encryptCurrentDataAgain(BackupActivity backupActivity, String str, Continuation continuation) {
        Object objCreateBackup;
        try {
            List list = BackupHelper.backupTables;
            objCreateBackup = BackupHelper.encryptBackup(str, BackupHelper.createBackup(backupActivity));
        } catch (Exception unused) {
            objCreateBackup = null;
        }
        return objCreateBackup;
    }

    private static Object readAutoBackup(BackupActivity backupActivity, String str, Continuation continuation) {
        JSONObject jSONObject;
        List list = BackupHelper.backupTables;
        // only file names produced by the automatic backup are accepted
        if (!Pattern.compile("^auto_\\d{4}-\\d{2}-\\d{2}\\.json$").matcher(str).matches()) {
            return null;
        }
        File file = new File(new File(backupActivity.getFilesDir(), "auto_backup"), str);
        // A missing file gives null, the same as a rejected name.
        if (!file.exists()) {
            return null;
        }
        try {
            // The whole file is read into memory before parsing. A read error or invalid JSON
            // gives null.
            jSONObject = new JSONObject(AppContextHolder.readText(file));
        } catch (Exception unused) {
            jSONObject = null;
        }
        return jSONObject;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Every case builds a fresh instance through create and runs it at once. The kind
                // copied into that instance picks the job in invokeSuspend.
                return ((LoadBackupFileTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LoadBackupFileTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoadBackupFileTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        BackupActivity backupActivity = this.activity;
        String str = this.input;
        switch (i) {
            case 0:
                return new LoadBackupFileTask(backupActivity, str, continuation, 0);
            case 1:
                return new LoadBackupFileTask(backupActivity, str, continuation, 1);
            default:
                return new LoadBackupFileTask(backupActivity, str, continuation, 2);
        }
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        BackupActivity backupActivity = this.activity;
        String str = this.input;
        switch (i) {
            case 0:
                // The resume value goes through throwIfFailure before the job runs. No helper
                // takes a continuation, so each result is returned directly without suspending.
                CompatUtils.throwIfFailure(obj);
                return readAutoBackup(backupActivity, str, this);
            case 1:
                CompatUtils.throwIfFailure(obj);
                return encryptCurrentData(backupActivity, str, this);
            default:
                CompatUtils.throwIfFailure(obj);
                return encryptCurrentDataAgain(backupActivity, str, this);
        }
    }
}
