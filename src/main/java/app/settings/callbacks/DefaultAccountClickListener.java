/*
 * Handles a tap in a list dialog that picks the default account for the item identified by
 * targetId. The choice is stored as a long under "default_account_" plus that id in the
 * app_settings preferences.
 */
package app.settings.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.tasks.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DefaultAccountClickListener implements DialogInterface.OnClickListener {
    public final long targetId;
    public final ArrayList accounts;

    public DefaultAccountClickListener(long j, ArrayList arrayList) {
        this.targetId = j;
        this.accounts = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        long id;
        long j = this.targetId;
        // Position 0 stores 0 instead of an account id, and position n maps to accounts[n - 1].
        // For example, with targetId 7 a tap on position 2 saves the id of accounts[1] under
        // default_account_7.
        if (i == 0) {
            BillAssistantApp billAssistantApp = BillAssistantApp.instance;
            SharedPreferences sharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            sharedPreferences.edit().putLong("default_account_" + j, 0L).apply();
            return;
        }
        // A position past the end of the list throws IndexOutOfBoundsException, so the dialog must
        // show exactly one entry more than accounts holds.
        id = ((Account) this.accounts.get(i - 1)).getId();
        BillAssistantApp billAssistantApp2 = BillAssistantApp.instance;
        SharedPreferences sharedPreferences2 = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
        sharedPreferences2.edit().putLong("default_account_" + j, id).apply();
    }
}
