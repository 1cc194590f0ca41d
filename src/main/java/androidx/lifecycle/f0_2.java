package androidx.lifecycle;

import android.content.SharedPreferences;

import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;

import app.core2.ApiClient;
import app.tasks.AppContextHolder;

/**
 * The app's small runnables; field f selects which one runs, g holds the captured value.
 */
public final class f0_2 implements Runnable {
    public final int f;
    public final Object g;

    public f0_2(int kind, Object captured) {
        this.f = kind;
        this.g = captured;
    }

    @Override
    public final void run() {
        switch (this.f) {
            case 6:
                // The profile was saved on the worker thread; the screen shows the stored state.
                ((AccountManageActivity) this.g).updateProStatus();
                return;
            case 8:
                ((BillsDetailActivity) this.g).loadBills();
                return;
            case 20: {
                // The version is reported once: reported_vc is stored only after the server took it.
                if (ApiClient.INSTANCE.reportAppVersion((String) this.g)) {
                    SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
                    sp.edit().putInt("reported_vc", 200).apply();
                }
                return;
            }
            default:
                return;
        }
    }
}
