/*
 * Starts the stored intent from the bill detail activity once a dialog is dismissed, so the launch
 * waits until the dialog is gone, whether closed by a button, by cancel or in code.
 */
package app.export;

import android.content.DialogInterface;
import android.content.Intent;

import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

public final class StartActivityOnDismiss implements DialogInterface.OnDismissListener {
    public final BillsDetailActivity activity;
    public final Intent intent;

    public StartActivityOnDismiss(BillsDetailActivity billsDetailActivity, Intent intent) {
        this.activity = billsDetailActivity;
        this.intent = intent;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.startActivity(this.intent);
    }
}
