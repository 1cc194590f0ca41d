/*
 * Forwards every click on the bill edit dialog's account field to one ActionClickListener built in
 * the constructor. The Ref holders are passed by reference, so any value the picker writes into
 * them is seen by all code holding the same refs.
 */
package app.export;

import android.view.View;
import android.widget.TextView;

import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The account field of the bill edit dialog: the account picker of ActionClickListener kind 1.
 */
public final class EditAccountClickListener implements View.OnClickListener {
    /**
     * Built once, so every click reuses the same picker and the same refs.
     */
    public final ActionClickListener picker;

    public EditAccountClickListener(EditBillHolder holder, BillsDetailActivity activity, LongRef accountId, ObjectRef accountName, TextView accountView) {
        this.picker = new ActionClickListener(holder, activity, accountId, accountName, accountView);
    }

    @Override
    public final void onClick(View view) {
        this.picker.onClick(view);
    }
}
