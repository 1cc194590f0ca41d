/*
 * Runnable that reloads the debt detail screen by calling loadDetails on the given activity. Both
 * switch branches do the same thing, so actionType has no effect on behavior.
 */
package app.debt.coroutine;

import com.renmerel.billassistant.ui.debt.DebtDetailActivity;

public final class DebtDetailRefreshRunnable implements Runnable
{
    /**
     * Any value, including 0, leads to the same loadDetails call.
     */
    public final int actionType;
    public final DebtDetailActivity activity;

    public DebtDetailRefreshRunnable(DebtDetailActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int actionType = this.actionType;
        final DebtDetailActivity activity = this.activity;
        switch (actionType) {
            case 0: {

                int i = DebtDetailActivity.DEFAULT_STATE;
                activity.loadDetails();
                return;
            }
            default: {

                int i = DebtDetailActivity.DEFAULT_STATE;
                activity.loadDetails();
                return;
            }
        }
    }
}
