/*
 * No-argument action that closes a dialog shown from SettingsActivity and then continues on the
 * activity. Kind 0 opens the app settings, and any other kind shows the widget help dialog. The
 * dialog is dismissed before the follow-up call, and a null dialog or activity throws before
 * either step runs.
 */
package app.settings.callbacks;

import com.renmerel.billassistant.ui.setting.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DialogDismissAction implements Function0 {
    public final int kind;
    public final AlertDialog dialog;
    public final SettingsActivity activity;

    public DialogDismissAction(AlertDialog managedDialog, SettingsActivity settingsActivity, int i) {
        this.kind = i;
        this.dialog = managedDialog;
        this.activity = settingsActivity;
    }

    private static Unit dismissAndShowWidgetHelp(AlertDialog managedDialog, SettingsActivity settingsActivity) {
        int i = SettingsActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(managedDialog, "$dialog");
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        managedDialog.dismiss();
        settingsActivity.showWidgetHelpDialog();
        return Unit.INSTANCE;
    }

    private static Unit dismissAndOpenAppSettings(AlertDialog managedDialog, SettingsActivity settingsActivity) {
        int i = SettingsActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(managedDialog, "$dialog");
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        managedDialog.dismiss();
        settingsActivity.openAppSettings();
        return Unit.INSTANCE;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        int i = this.kind;
        // The case order is the reverse of the helpers' order: 0 means app settings, and every
        // other value, including unexpected ones, means widget help.
        switch (i) {
            case 0:
                return dismissAndOpenAppSettings(this.dialog, this.activity);
            default:
                return dismissAndShowWidgetHelp(this.dialog, this.activity);
        }
    }
}
