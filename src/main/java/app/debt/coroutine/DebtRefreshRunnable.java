/*
 * Runnable that reloads the debt list by calling loadDebts on the given activity; both branches of
 * the switch make that same call, so actionId never changes the outcome.
 */
package app.debt.coroutine;

import com.renmerel.billassistant.ui.debt.DebtActivity;

public final class DebtRefreshRunnable implements Runnable
{
    /**
     * Used to pick a branch, but 0 and every other value end in loadDebts.
     */
    public final int actionId;
    public final DebtActivity activity;

    public DebtRefreshRunnable(DebtActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int actionId = this.actionId;
        final DebtActivity activity = this.activity;
        switch (actionId) {
            case 0: {
                int i = DebtActivity.DEFAULT_STATE;
                activity.loadDebts();
                return;
            }
            default: {
                int i = DebtActivity.DEFAULT_STATE;
                activity.loadDebts();
                return;
            }
        }
    }
}
