/*
 * Builds the backup and restore screen in code inside the layout's ll_backup container: an intro
 * line, two action cards that start creating or restoring a backup, and a card listing recent
 * automatic backups read from the app's auto_backup directory. The two result launchers are made
 * at construction and share the BackupUriCallback class, told apart by the int passed with it.
 * Card, dialog and row clicks go through BackupPasswordAction, BackupPasswordClickListener and
 * ClickDispatcher objects that each receive this activity. A restore ends in restoreFromJson,
 * which hands the parsed JSON to a launched coroutine.
 */
package com.renmerel.billassistant.ui.setting;

import androidx.appcompat.app.ActionBar;
import a6.x_2;
import androidx.lifecycle.s0_2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.ActivityBackupBinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

import d3.b_2;

import androidx.activity.result.ActivityResultLauncher;

import contracts.CreateDocumentContract;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import i.e_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import app.account.listeners.ClickDispatcher;
import app.base.BaseThemedActivity;
import app.core2.AutoBackupFileFilter;
import app.core2.AutoBackupInfo;
import app.core2.BackupHelper;
import app.core2.FileSortComparator;
import app.debt.coroutine.ActionClickListener;
import app.settings.callbacks.BackupPasswordAction;
import app.settings.callbacks.BackupPasswordClickListener;
import app.settings.callbacks.BackupUriCallback;
import app.settings.callbacks.RestoreBackupCoroutine;
import app.tasks.AppContextHolder;
import app.util.CompatUtils;

/**
 * BackupActivity — 备份/恢复页面：创建备份、从备份文件恢复，并列出最近的本地自动备份。
 */
public final class BackupActivity extends BaseThemedActivity {
    public static final int DEFAULT_STATE = 0, INITIAL_VALUE = 0;
    public byte[] backupBytes;
    public JSONObject pendingBackup;
    public String pendingPassword;
    public final ActivityResultLauncher createBackupLauncher;
    public final ActivityResultLauncher restoreLauncher;

    /**
     * Both launchers are created in the constructor, before onCreate, so they already exist when
     * any click handler needs them. The first is built from a CreateDocumentContract for
     * application/octet-stream and the second from f.b_2(2) (OpenDocument); each result goes to a
     * BackupUriCallback tagged 0 or 1 respectively.
     */
    public BackupActivity() {
        CreateDocumentContract contract = new CreateDocumentContract("application/octet-stream");
        this.createBackupLauncher = this.registerForActivityResult(contract, new BackupUriCallback(this, 0));
        f.b_2 contract1 = new f.b_2(2);
        this.restoreLauncher = this.registerForActivityResult(contract1, new BackupUriCallback(this, 1));
    }

    /**
     * Builds one tappable row card: a 48dp-square icon glyph, then a title-and-description column,
     * then a trailing arrow glyph. The card spans the parent's width (-1 is MATCH_PARENT, -2
     * WRAP_CONTENT), and its 12dp bottom margin separates stacked cards. The supplied callback is
     * not set directly but wrapped in an ActionClickListener with tag 5.
     */
    public final MaterialCardView createActionCard(String icon, String title, String desc, Function0 onClick) {
        MaterialCardView card = new MaterialCardView(this, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = this.dpToPx(12);
        card.setLayoutParams(lp);
        card.setRadius(16f);
        card.setCardElevation(2f);
        card.setContentPadding(this.dpToPx(16), this.dpToPx(16), this.dpToPx(16), this.dpToPx(16));
        LinearLayout bar = new LinearLayout(this);
        // Orientation 0 is horizontal and gravity 16 centres children vertically, so the icon,
        // text column and arrow line up on one row.
        bar.setOrientation(0);
        bar.setGravity(16);
        TextView iconView = new TextView(this);
        iconView.setText(icon);
        iconView.setTextSize(28f);
        iconView.setGravity(17);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(48), this.dpToPx(48)));
        bar.addView(iconView);
        LinearLayout sub = new LinearLayout(this);
        sub.setOrientation(1);
        // Width 0 with weight 1 makes this column take the space left after the fixed 48dp icon
        // and the arrow, so a long description wraps instead of pushing the arrow off the card.
        sub.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(15f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
        sub.addView(titleView);
        TextView descView = new TextView(this);
        descView.setText(desc);
        descView.setTextSize(12f);
        descView.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
        descView.setPadding(0, this.dpToPx(4), 0, 0);
        sub.addView(descView);
        bar.addView(sub);
        TextView arrow = new TextView(this);
        arrow.setText("›");
        arrow.setTextSize(22f);
        arrow.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
        bar.addView(arrow);
        card.addView(bar);
        card.setOnClickListener(new ActionClickListener(5, onClick));
        return card;
    }

    /**
     * Multiplies by the screen density and truncates toward zero rather than rounding: 12dp at a
     * density of 2.625 gives 31.5, stored as 31. Every size on this screen passes through here, so
     * small values can shrink, e.g. 1dp at density 0.75 becomes 0.
     */
    public final int dpToPx(int dp) {
        return (int)((float)dp * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns as soon as the coroutine is launched; the restore itself runs in
     * RestoreBackupCoroutine, which gets this activity and the already-parsed object, so callers
     * cannot assume the data is applied when this returns.
     */
    /** Restores the confirmed backup JSON (after the optional safety backup has been written). */
    public final void writeBackupJson(JSONObject data) {
        restoreFromJson(data);
    }

    public final void restoreFromJson(JSONObject data) {
        x_2.i(s0_2.e(this), null,
                new RestoreBackupCoroutine(this, data, null, 1), 3);
    }

    /**
     * Shows a dialog with one password field, or two when confirm is true. Both fields are always
     * created and both go to BackupPasswordClickListener with the confirm flag, so that listener
     * knows whether the second field was on screen. Entered values reach the caller only through
     * callback, and the cancel button is given no listener.
     */
    public final void showPasswordDialog(String title, boolean confirm, Function1 callback) {
        EditText etPwd1 = new EditText(this);
        // Input type 129 is the text class combined with the password variation, so typed
        // characters are masked.
        etPwd1.setInputType(129);
        etPwd1.setHint(this.getString(R.string.backup_pwd_hint));
        EditText etPwd2 = new EditText(this);
        etPwd2.setInputType(129);
        etPwd2.setHint(this.getString(R.string.backup_pwd_hint2));
        etPwd2.setPadding(0, this.dpToPx(12), 0, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.setPadding(this.dpToPx(24), this.dpToPx(12), this.dpToPx(24), 0);
        layout.addView(etPwd1);
        if (confirm) {
            layout.addView(etPwd2);
        }
        b_2 builder = new b_2(this);
        // Title and the custom layout are written straight into the builder's AlertParams; the
        // layout becomes the whole dialog body.
        e_2 params = (e_2) builder.c;
        params.d = title;
        params.s = layout;
        builder.setPositiveButton(this.getString(R.string.ok), new BackupPasswordClickListener(etPwd1, this, confirm, etPwd2, callback));
        builder.setNegativeButton(this.getString(R.string.cancel_btn), null);
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle(this.getString(R.string.backup_title));
        }

        ViewGroup rootEl = ((ActivityBackupBinding)this.getBinding()).llBackup;
        // Clears whatever the inflated container already held, so the views added below are the
        // only content and the order of the addView calls is the order on screen.
        rootEl.removeAllViews();
        TextView intro = new TextView(this);
        intro.setText(this.getString(R.string.backup_desc));
        intro.setTextSize(13f);
        intro.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
        intro.setPadding(this.dpToPx(4), this.dpToPx(4), this.dpToPx(4), this.dpToPx(12));
        rootEl.addView(intro);
        // The two action cards differ only in the BackupPasswordAction tag: 0 on the create card,
        // 1 on the restore card.
        rootEl.addView(this.createActionCard(
                "💾",
                this.getString(R.string.backup_create),
                this.getString(R.string.backup_create_desc),
                new BackupPasswordAction(this, 0)
        ));
        rootEl.addView(this.createActionCard(
                "♻️",
                this.getString(R.string.backup_restore),
                this.getString(R.string.backup_restore_desc),
                new BackupPasswordAction(this, 1)
        ));

        // 自动备份历史：列出 auto_backup 目录中的备份文件，点击某行可从该备份恢复
        MaterialCardView autoCard = new MaterialCardView(this, null);
        LinearLayout.LayoutParams autoLp = new LinearLayout.LayoutParams(-1, -2);
        autoLp.topMargin = this.dpToPx(12);
        autoLp.bottomMargin = this.dpToPx(12);
        autoCard.setLayoutParams(autoLp);
        autoCard.setRadius(16f);
        autoCard.setCardElevation(2f);
        autoCard.setContentPadding(this.dpToPx(16), this.dpToPx(16), this.dpToPx(16), this.dpToPx(16));
        LinearLayout autoSub = new LinearLayout(this);
        autoSub.setOrientation(1);
        autoCard.addView(autoSub);
        TextView autoTitle = new TextView(this);
        autoTitle.setText(this.getString(R.string.backup_auto_title));
        autoTitle.setTextSize(15f);
        autoTitle.setTypeface(Typeface.DEFAULT_BOLD);
        autoTitle.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
        autoSub.addView(autoTitle);
        TextView autoDesc = new TextView(this);
        autoDesc.setText(this.getString(R.string.backup_auto_desc));
        autoDesc.setTextSize(12f);
        autoDesc.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
        autoDesc.setPadding(0, this.dpToPx(6), 0, this.dpToPx(10));
        autoSub.addView(autoDesc);

        List backups = BackupHelper.backupTables;
        // Automatic backups are looked up in the auto_backup folder under the app's internal files
        // directory. listFiles returns null when that folder does not exist or cannot be read, and
        // the else branch turns that into an empty list.
        File dir = new File(this.getFilesDir(), "auto_backup");
        // The pattern holds only a date, so a parsed file name gives midnight of that day in the
        // default time zone, and the HH:mm shown later for such an entry reads 00:00.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        File[] files = dir.listFiles(new AutoBackupFileFilter(1));
        List<AutoBackupInfo> backups2;
        if (files != null) {
            // The order is whatever FileSortComparator(0) defines; everything below treats the end
            // of this list as the most recent backup.
            Iterable<File> sorted = ArraysKt.sortedWith(files, new FileSortComparator(0));
            backups2 = new ArrayList<>();
            for (File f : sorted) {
                AutoBackupInfo info = null;
                try {
                    // A name shaped auto_yyyy-MM-dd.json is cut down to its yyyy-MM-dd part; if
                    // what remains is not a date in that pattern, parse throws and the file is
                    // skipped.
                    String datePart = StringsKt.removeSuffix(StringsKt.removePrefix(f.getName(), "auto_"), ".json");
                    Date parsedDate = fmt.parse(datePart);
                    // SimpleDateFormat.parse(String) throws on text it cannot parse, so the
                    // lastModified fallback covers only a null result.
                    long ts = parsedDate != null ? parsedDate.getTime() : f.lastModified();
                    // Each file is read whole and parsed as JSON just to count its arrays;
                    // unreadable or malformed content throws into the catch, info stays null, and
                    // the file is left out.
                    String content = AppContextHolder.readText(f);
                    JSONObject o = new JSONObject(content);
                    String name = f.getName();
                    JSONArray bills = o.optJSONArray("bills");
                    // A missing or non-array bills or ledgers entry counts as 0 instead of
                    // rejecting the file, since optJSONArray returns null in both cases.
                    int billCount = bills != null ? bills.length() : 0;
                    JSONArray ledgers = o.optJSONArray("ledgers");
                    int ledgerCount = ledgers != null ? ledgers.length() : 0;
                    info = new AutoBackupInfo(billCount, ledgerCount, ts, name);
                } catch (Exception ignored) {
                    // Skip broken file
                }
                if (info != null) {
                    backups2.add(info);
                }
            }
        } else {
            backups2 = EmptyList.INSTANCE;
        }
        // Either the empty message or the summary plus rows is shown, never both.
        if (backups2.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText(this.getString(R.string.backup_auto_empty));
            emptyView.setTextSize(12.5f);
            emptyView.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
            autoSub.addView(emptyView);
        } else {
            SimpleDateFormat timeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
            // The summary's arguments are the last entry's time as yyyy-MM-dd HH:mm and the count
            // of all readable backups, not just the rows listed below.
            Object[] lastArgs = new Object[]{timeFmt.format(new Date(CollectionsKt.last(backups2).createdAt)),
                    backups2.size()};
            TextView lastView = new TextView(this);
            lastView.setText(this.getString(R.string.backup_auto_last, lastArgs));
            lastView.setTextSize(12.5f);
            lastView.setTypeface(Typeface.DEFAULT_BOLD);
            lastView.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
            lastView.setPadding(0, 0, 0, this.dpToPx(6));
            autoSub.addView(lastView);
            // 只取最近的 3 个备份
            int size = backups2.size();
            List<AutoBackupInfo> recent;
            if (3 >= size) {
                recent = CollectionsKt.toList(backups2);
            } else {
                ArrayList tail = new ArrayList(3);
                for (int i = size - 3; i < size; i++) {
                    tail.add(backups2.get(i));
                }
                recent = tail;
            }
            // Reversing puts the entry the summary calls the latest in the top row; with 5 entries
            // the rows show indices 4, 3, then 2.
            for (AutoBackupInfo info : CollectionsKt.reversed(recent)) {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(0);
                row.setGravity(16);
                row.setPadding(0, this.dpToPx(8), 0, this.dpToPx(8));
                TextView label = new TextView(this);
                label.setTextSize(13f);
                label.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
                label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
                SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                String labelText = "📅 " + fmt2.format(new Date(info.createdAt))
                        + "\n" + this.getString(R.string.backup_auto_bills, info.bills, info.ledgers);
                label.setText(labelText);
                row.addView(label);
                TextView restoreBtn = new TextView(this);
                restoreBtn.setText(this.getString(R.string.backup_auto_restore));
                restoreBtn.setTextSize(13f);
                restoreBtn.setTypeface(Typeface.DEFAULT_BOLD);
                restoreBtn.setTextColor(this.getColor(R.color.business_primary));
                restoreBtn.setPadding(this.dpToPx(14), this.dpToPx(6), this.dpToPx(4), this.dpToPx(6));
                row.addView(restoreBtn);
                AutoBackupInfo autoInfo = info;
                // The whole row takes the click and the restore label has no listener of its own;
                // each row hands its own AutoBackupInfo, and so its file name, to ClickDispatcher
                // with tag 14.
                row.setOnClickListener(new ClickDispatcher(this, 14, autoInfo));
                autoSub.addView(row);
            }
        }
        rootEl.addView(autoCard);
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflates without a parent and without attaching, then casts the layout's root to
        // LinearLayout. A missing ll_backup fails at once with the resource name in the exception
        // message, instead of as a null dereference later.
        View v = this.getLayoutInflater().inflate(R.layout.activity_backup, null, false);
        int id = R.id.ll_backup;
        LinearLayout root = (LinearLayout) CompatUtils.findViewByIdRecursive(v, R.id.ll_backup);
        if (root == null) {
            String missingId = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityBackupBinding((LinearLayout) v, root);
    }
}
