/*
 * A suspend lambda that does one of four jobs chosen by kind, with target holding the object it
 * acts on. Kind 0 reschedules a BackgroundSyncWorker, kind 1 runs a Callable, kind 2 redraws a
 * TrendBarChartView, and any other kind writes the daily auto backup for a WelcomeActivity. invoke
 * builds a fresh instance of the same kind and target through create, then runs its invokeSuspend
 * at once with Unit. No branch suspends, so each call finishes before invoke returns.
 */
package app.bill.work;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmerel.billassistant.service.BackgroundSyncWorker;
import com.renmerel.billassistant.ui.welcome.WelcomeActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;
import app.core2.AutoBackupFileFilter;
import app.core2.BackupHelper;
import app.core2.FileSortComparator;
import app.stats.TrendBarChartView;
import app.tasks.AppContextHolder;
import app.util.CompatUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in invokeSuspend, create and invoke. It must match the runtime type of
     * target, or the casts there throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CoroutineTask(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CompatUtils.throwIfFailure(obj);
                Context applicationContext = ((BackgroundSyncWorker) this.target).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                BackgroundSyncWorker.schedule(applicationContext);
                return Unit.INSTANCE;
            case 1:
                CompatUtils.throwIfFailure(obj);
                try {
                    // A checked exception from call leaves through sneakyThrow unchanged, because
                    // invokeSuspend cannot declare it. The Callable's return value becomes this
                    // branch's result.
                    return ((Callable) this.target).call();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            case 2:
                CompatUtils.throwIfFailure(obj);
                ((TrendBarChartView) this.target).invalidate();
                return Unit.INSTANCE;
            default:
                CompatUtils.throwIfFailure(obj);
                List list = BackupHelper.backupTables;
                Context context = ((WelcomeActivity) this.target).getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                try {
                    // The folder is created on demand under the app's files directory, and the
                    // result of mkdirs is not checked.
                    File file = new File(context.getFilesDir(), "auto_backup");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // File names hold only the day, so every run on the same day targets the same
                    // two files.
                    String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                    File file2 = new File(file, "auto_" + format + ".json.tmp");
                    File file3 = new File(file, "auto_" + format + ".json");
                    JSONObject jSONObjectCreateBackup = BackupHelper.createBackup(context);
                    String string = jSONObjectCreateBackup.toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    // The JSON goes to the .tmp file first and is then renamed, so the .json name
                    // is only given to a finished file. If the rename fails, the text is written
                    // straight to the final file and the temporary one is removed.
                    AppContextHolder.writeText(file2, string);
                    if (!file2.renameTo(file3)) {
                        String string2 = jSONObjectCreateBackup.toString();
                        Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
                        AppContextHolder.writeText(file3, string2);
                        file2.delete();
                    }
                    // Backup files accepted by AutoBackupFileFilter(0) are sorted with
                    // FileSortComparator(1), and that list is passed to a helper together with 7.
                    // Every file in the list the helper returns is deleted, and a null listing
                    // skips this cleanup.
                    File[] fileArrListFiles = file.listFiles(new AutoBackupFileFilter(0));
                    if (fileArrListFiles != null) {
                        Iterator it = g5.k_2.r0(kotlin.collections.ArraysKt.sortedWith(fileArrListFiles, new FileSortComparator(1)), 7).iterator();
                        while (it.hasNext()) {
                            ((File) it.next()).delete();
                        }
                    }
                    BillAssistantApp billAssistantApp = BillAssistantApp.instance;
                    SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(editorEdit, "edit(...)");
                    // The last-backup time is stored in app_settings only when every step above
                    // completed, because any exception jumps to the empty catch and skips it.
                    editorEdit.putLong("auto_backup_last", System.currentTimeMillis()).apply();
                } catch (Exception unused) {
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance with the same kind and target, bound to the given continuation.
        // The first argument is ignored.
        switch (this.kind) {
            case 0:
                Object obj2 = this.target;
                return new CoroutineTask((BackgroundSyncWorker) obj2, continuation, 0);
            case 1:
                Object obj3 = this.target;
                return new CoroutineTask((Callable) obj3, continuation, 1);
            case 2:
                Object obj4 = this.target;
                return new CoroutineTask((TrendBarChartView) obj4, continuation, 2);
            default:
                Object obj5 = this.target;
                return new CoroutineTask((WelcomeActivity) obj5, continuation, 3);
        }
    }

    @Override // r5.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0, 2 and 3 discard the body's result and return Unit. Only kind 1 returns what the
        // Callable produced.
        switch (this.kind) {
            case 0:
                CoroutineTask coroutineTask = (CoroutineTask) create(obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            case 1:
                CoroutineTask coroutineTask2 = (CoroutineTask) create(obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                return coroutineTask2.invokeSuspend(unit2);
            case 2:
                CoroutineTask coroutineTask3 = (CoroutineTask) create(obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                coroutineTask3.invokeSuspend(unit3);
                return unit3;
            default:
                CoroutineTask coroutineTask4 = (CoroutineTask) create(obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                coroutineTask4.invokeSuspend(unit4);
                return unit4;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original exception is thrown as it is.
        // The declared return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
