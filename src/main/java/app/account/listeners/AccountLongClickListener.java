/*
 * Opens the item-action menu of EditAccountActivity for one child row when that row is
 * long-pressed, using the group and child positions fixed when the listener was built.
 */
package app.account.listeners;

import android.view.View;

import com.renmerel.billassistant.ui.account.EditAccountActivity;

public final class AccountLongClickListener implements View.OnLongClickListener {

    public final EditAccountActivity activity;
    public final int groupPosition;
    public final int childPosition;

    public AccountLongClickListener(EditAccountActivity activity,
                                    int groupPosition,
                                    int childPosition) {
        this.activity = activity;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final boolean onLongClick(View view) {
        EditAccountActivity activity = this.activity;
        activity.showItemActions(this.groupPosition, this.childPosition, false);
        // Returning true marks the long press as consumed, so the view does not also treat the
        // release as a click.
        return true;
    }
}
