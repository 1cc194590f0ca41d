/*
 * Handles a document-picker result for the settings screen, and the mode given at construction
 * picks the branch. In mode 0 it resolves the picked file's display name and turns away names
 * ending in .xlsx. Any other file goes to ImportWorker as a unique WorkManager job whose input
 * carries the uri, name, import source and current ledger id. Any other mode writes the bytes the
 * activity parked in pendingCsvData to the chosen document and clears that field, putting it back
 * when the write throws.
 */
package app.settings.callbacks;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.work.Data;

import d3.b_2;
import kotlin.io.CloseableKt;
import kotlin.Pair;
import i.e_2;
import app.task.PrefsHelper;
import androidx.activity.result.ActivityResultCallback;
import kotlin.text.StringsKt;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.service.ImportWorker;
import com.renmerel.billassistant.ui.setting.SettingsActivity;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Activity result callback for SettingsActivity; the mode selects between
 * importing a picked bill file and saving the pending CSV template.
 */
public final class ImportResultCallback implements ActivityResultCallback {

    /**
     * Fixed per instance; onActivityResult switches on it, so one class serves two different
     * result launchers.
     */
    public final int mode; // 0 = Import, anything else = Export

    public final SettingsActivity activity;

    /**
     * @param mode Behavior selector:
     * 0 = File import using WorkManager
     * any other value = save the pending CSV template to the chosen document
     */
    public ImportResultCallback(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object inObj) {
        int defaultFlag = SettingsActivity.DEFAULT_FLAG;
        // The result is cast to Uri; in mode 0 a null result does nothing, while in the other mode
        // it still clears the pending template.
        Uri uri = (Uri) inObj;

        switch (mode) {
            case 0: {
                SettingsActivity activity = this.activity;
                if (uri != null) {
                    // stays null unless the provider reports a display name
                    String name = null;
                    try {
                        // Any exception from the query or the cursor read is swallowed by the
                        // outer catch, so the name then falls back to the uri's last path segment.
                        Cursor c = activity.getContentResolver().query(uri, null, null, null, null);
                        if (c != null) {
                            String displayName = null;
                            try {
                                int idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                // If the DISPLAY_NAME column is missing or the cursor has no rows,
                                // displayName stays null and the fallback below applies; a present
                                // but null value becomes an empty string, which skips the
                                // fallback.
                                if (idx >= 0 && c.moveToFirst()) {
                                    displayName = c.getString(idx);
                                    if (displayName == null) displayName = "";
                                }
                            } catch (Throwable t) {
                                // Closes the cursor while keeping t as the primary exception, then
                                // rethrows it so an Exception reaches the outer catch.
                                CloseableKt.closeFinally(c, t);
                                throw t;
                            }
                            c.close();
                            name = displayName;
                        }
                    } catch (Exception ignored) {}
                    // Example: a uri with no display name whose path ends in /document/42 yields
                    // the name 42.
                    if (name == null) { String seg = uri.getLastPathSegment(); name = seg != null ? seg : ""; }

                    // Lowercasing with Locale.ROOT makes the check independent of the device
                    // language, so Bills.XLSX also counts as .xlsx.
                    String lower = name.toLowerCase(Locale.ROOT);
                    // A name ending in .xlsx is never queued; only an explanation with an OK
                    // button is shown.
                    if (StringsKt.endsWith(lower, ".xlsx", false)) {
                        b_2 b = new b_2(activity);
                        e_2 params = (e_2) b.c;
                        params.d = activity.getString(R.string.import_title);
                        params.f = activity.getString(R.string.imp_xlsx_unsupported);
                        b.setPositiveButton(activity.getString(R.string.ok), null);
                        b.show();
                    } else {
                        OneTimeWorkRequest.Builder wrBuilder = new OneTimeWorkRequest.Builder(ImportWorker.class);
                        // Worker input is the uri as a string, the resolved name, the enum name of
                        // the activity's selected source, and the ledger id from app_settings,
                        // which defaults to 1 when the key is absent.
                        Pair[] inputPairs = new Pair[]{
                                new Pair("uri", uri.toString()),
                                new Pair("name", name),
                                new Pair("source", activity.selectedMode.name()),
                                new Pair("ledger", PrefsHelper.getPreferences("app_settings", 0, "getSharedPreferences(...)").getLong("current_ledger_id", 1L))
                        };
                        Data.Builder wdBuilder = new Data.Builder();
                        // Copies each pair into Data by key; the values are three Strings and one
                        // Long.
                        for (Pair p : inputPairs) {
                            String key = (String) p.getFirst();
                            Object val = p.getSecond();
                            wdBuilder.put(key, val);
                        }
                        Data wd = wdBuilder.build();

                        wrBuilder.setInputData(wd);
                        OneTimeWorkRequest wr = wrBuilder.build();
                        WorkManager mgr = WorkManager.getInstance(activity);
                        List wrList = Collections.singletonList(wr);
                        // REPLACE under the fixed name bill-import cancels any unfinished job of
                        // that name, so picking a second file before the first import ends
                        // supersedes it.
                        mgr.enqueueUniqueWork("bill-import", ExistingWorkPolicy.REPLACE, wrList);

                        b_2 b2 = new b_2(activity);
                        e_2 params2 = (e_2) b2.c;
                        params2.d = activity.getString(R.string.imp_started_title);
                        // The message only reports that the work was queued; the import's outcome
                        // is not awaited here.
                        params2.f = activity.getString(R.string.imp_started_msg, name);
                        b2.setPositiveButton(activity.getString(R.string.ok), null);
                        b2.show();
                    }
                }
                break;
            }
            default: {
                SettingsActivity host = this.activity;
                // The bytes are taken and the field cleared before any write, so a repeated
                // callback cannot save them twice; a null uri leaves the field cleared.
                byte[] tpl = host.pendingCsvData;
                if (tpl != null) {
                    host.pendingCsvData = null;
                    if (uri != null) {
                        try {
                            OutputStream os = host.getContentResolver().openOutputStream(uri);
                            // If the provider returns no stream, nothing is written, no toast
                            // appears, and the field stays cleared.
                            if (os != null) {
                                try {
                                    // Write and open failures are reported in a toast and keep the
                                    // template. The saved toast appears only after a successful
                                    // write and close.
                                    os.write(tpl);
                                } catch (Throwable tt) {
                                    // Closes the stream with tt kept as the primary exception; the
                                    // rethrow sends an Exception to the catch below.
                                    CloseableKt.closeFinally(os, tt);
                                    throw tt;
                                }
                                os.close();
                                Toast.makeText(host, host.getString(R.string.import_tpl_saved), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Restores the template so a later result in this mode can still write
                            // it.
                            host.pendingCsvData = tpl;
                            Toast.makeText(host, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            }
        }
    }
}
