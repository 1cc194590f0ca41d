/*
 * Runs the action behind one row of the security screen, picked by the mode given at construction:
 * starting PIN setup, changing the PIN, choosing the auto-lock timeout, and flipping the biometric
 * and screenshot-protection flags. The PIN-change and timeout rows hand off to PinSetCallback and
 * SecurityOptionClickListener, which finish the work once the user responds. Flags are flipped by
 * reading the stored value and writing its negation, so each tap alternates the setting.
 */
package app.settings.callbacks;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;
import app.core2.PlanDefaults;
import app.lock.AppLock;
import app.tasks.AppContextHolder;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.SecurityActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/** Actions for the rows of the security screen, chosen by mode. */
public final class SecurityActionCallback implements Function0 {
    public final SecurityActivity activity;
    public final int mode;

    public SecurityActionCallback(SecurityActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit result;
        SecurityActivity activity = this.activity;
        int mode = this.mode;
        switch (mode) {
            case 0: {
                int unused = SecurityActivity.REQUEST_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startPinSetup();
                result = Unit.INSTANCE;
                break;
            }

            case 1: {
                int unused = SecurityActivity.REQUEST_ID;
                SharedPreferences prefs = activity.getSharedPreferences("app_lock", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                // A PIN can only be changed once a hash exists in the app_lock file; without one
                // the user sees the lock_pin_short message and nothing is stored.
                if (prefs.getString("pin_hash", null) != null) {
                    // Mode 1 makes PinSetCallback save the new PIN and show the updated message
                    // without refreshing the screen.
                    activity.requestPin(new PinSetCallback(activity, 1));
                } else {
                    Toast.makeText(activity, activity.getString(R.string.lock_pin_short), 0).show();
                }
                return Unit.INSTANCE;
            }

            case 2: {
                int unused = SecurityActivity.REQUEST_ID;
                // Label order must stay aligned with the seconds array {0, 5, 30} in
                // SecurityOptionClickListener's mode 1, which maps the tapped index straight to a
                // value.
                String[] labels = {
                    activity.getString(R.string.lock_timeout_0),
                    activity.getString(R.string.lock_timeout_5),
                    activity.getString(R.string.lock_timeout_30)
                };
                new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.lock_timeout_label))
                    .setItems(labels, new SecurityOptionClickListener(activity, 1))
                    .show();
                result = Unit.INSTANCE;
                break;
            }

            case 3: {
                int unused = SecurityActivity.REQUEST_ID;
                Object instance = PlanDefaults.INSTANCE;
                BillAssistantApp app = BillAssistantApp.instance;
                // The biometric flag counts as true when absent, so the first tap on a fresh
                // install stores false.
                boolean enabled = !AppLock.prefs(AppContextHolder.appContext()).getBoolean("biometric", true);
                AppLock.prefs(
                    AppContextHolder.appContext()
                ).edit().putBoolean(
                    "biometric",
                    enabled
                ).apply();
                activity.refreshState();
                result = Unit.INSTANCE;
                break;
            }

            default: {
                int unused = SecurityActivity.REQUEST_ID;
                boolean shouldProtect;
                Object instance = PlanDefaults.INSTANCE;
                BillAssistantApp app = BillAssistantApp.instance;

                SharedPreferences prefs = AppContextHolder.appContext().getSharedPreferences("app_lock", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                // Screenshot protection counts as false when absent, so the first tap turns it on;
                // the read and the write both go through the app_lock file.
                shouldProtect = !prefs.getBoolean("screenshot_protect", false);
                SharedPreferences editPrefs = AppContextHolder.appContext().getSharedPreferences("app_lock", 0);
                Intrinsics.checkNotNullExpressionValue(editPrefs, "getSharedPreferences(...)");
                editPrefs.edit().putBoolean("screenshot_protect", shouldProtect).apply();
                Toast.makeText(activity, activity.getString(R.string.lock_saved), 0).show();
                // recreate() rebuilds the whole activity after the new value is written, whereas
                // the biometric toggle only calls refreshState().
                activity.recreate();
                return Unit.INSTANCE;
            }
        }
        return result;
    }
}
