/*
 * Handles a tap in one of two security dialogs, chosen by mode: the lock-type list and the
 * auto-lock timeout list. A lock-type choice either stores the type at once or first collects what
 * the type needs, by asking for a PIN through PinSetCallback or by opening PatternSetupActivity. A
 * timeout choice turns the tapped index into seconds, stores it, and refreshes the security
 * screen.
 */
package app.settings.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.core2.PlanDefaults;
import app.lock.AppLock;
import app.tasks.AppContextHolder;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.lock.PatternSetupActivity;
import com.renmerel.billassistant.ui.setting.SecurityActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import kotlin.jvm.internal.Intrinsics;

/** Security section option dialogs — lock type choose, timeout choose. */
public final class SecurityOptionClickListener implements DialogInterface.OnClickListener {
    public final SecurityActivity activity;
    public final int mode;

    public SecurityOptionClickListener(SecurityActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        SecurityActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int unused = SecurityActivity.REQUEST_ID;
                // which 0 selects PIN, 1 pattern and 2 biometric; any other index falls through
                // and changes nothing.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            Object instance = PlanDefaults.INSTANCE;
                            // Biometric lock is refused with a long toast unless AppLock reports a
                            // backup method, and the stored lock type is then left unchanged.
                            if (!AppLock.hasBiometricBackup(activity)) {
                                Toast.makeText(activity, activity.getString(R.string.lock_bio_need_backup), 1).show();
                                break;
                            } else {
                                BillAssistantApp app = BillAssistantApp.instance;
                                AppLock.prefs(AppContextHolder.appContext()).edit().putString("lock_type", "biometric").apply();
                                // Choosing biometric as the lock type also forces the biometric
                                // flag on, even if the separate toggle had turned it off.
                                AppLock.prefs(AppContextHolder.appContext()).edit().putBoolean("biometric", true).apply();
                                AppLock.onLockChanged();
                                Toast.makeText(activity, activity.getString(R.string.lock_saved), 0).show();
                                activity.refreshState();
                            }
                        }
                    } else {
                        Intent intent = new Intent(activity, PatternSetupActivity.class);
                        // This listener writes no preference for the pattern choice; it only opens
                        // the setup screen.
                        activity.startActivity(intent);
                    }
                } else {
                    String pinHash = AppLock.prefs(activity).getString("pin_hash", null);
                    // With a PIN hash already saved, PIN becomes the lock type at once; otherwise
                    // PinSetCallback mode 0 stores the entered PIN, calls onLockChanged and
                    // refreshes, and lock_type is not written here.
                    if (pinHash != null) {
                        BillAssistantApp app = BillAssistantApp.instance;
                        AppLock.prefs(AppContextHolder.appContext()).edit().putString("lock_type", "pin").apply();
                        AppLock.onLockChanged();
                        Toast.makeText(activity, activity.getString(R.string.lock_saved), 0).show();
                        activity.refreshState();
                    } else {
                        activity.requestPin(new PinSetCallback(activity, 0));
                    }
                }
                break;
            }
            default: {
                int unused = SecurityActivity.REQUEST_ID;
                // which must be 0 to 2, matching the three timeout labels; for example the second
                // item gives 5, stored as timeout_seconds. An index outside that range throws
                // ArrayIndexOutOfBoundsException.
                int secs = new int[]{0, 5, 30}[which];
                BillAssistantApp app = BillAssistantApp.instance;
                SharedPreferences prefs = AppContextHolder.appContext().getSharedPreferences("app_lock", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                prefs.edit().putInt("timeout_seconds", secs).apply();
                activity.refreshState();
                break;
            }
        }
    }
}
