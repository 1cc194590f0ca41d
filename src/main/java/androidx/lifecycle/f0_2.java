package androidx.lifecycle;

import app.core2.ApiClient;
import app.task.PrefsHelper;

import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

/**
 * The app's small runnables, chosen by kind: 20 reports the app version for the signed-in token
 * (once accepted, app_settings "reported_vc" = 200 stops further reports); 8 reloads the bills
 * screen after a month was deleted; 6 shows the refreshed membership on the account screen.
 */
public final class f0_2 implements Runnable {
    public final int kind;
    public final Object arg;

    public f0_2(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 20:
                if (ApiClient.INSTANCE.reportAppVersion((String) this.arg)) {
                    PrefsHelper.prefs("app_settings", 0, null).edit().putInt("reported_vc", 200).apply();
                }
                return;
            case 8:
                ((BillsDetailActivity) this.arg).loadBills();
                return;
            default:
                ((AccountManageActivity) this.arg).updateProStatus();
        }
    }
}
