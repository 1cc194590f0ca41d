package consent;

import android.content.DialogInterface;

import com.renmerel.billassistant.ui.welcome.WelcomeActivity;

import app.tasks.AppContextHolder;

/**
 * WelcomeActivity's dialog buttons; kind 0 = crash-log dialog OK, 1 = consent agreed, 2 = consent
 * declined.
 */
public final class ConsentClickListener implements DialogInterface.OnClickListener {
    public final WelcomeActivity activity;
    public final int kind;

    public ConsentClickListener(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                this.activity.openMainScreen();
                return;
            case 1:
                // Stored at once (commit), so a start right after the tap finds the consent.
                AppContextHolder.getContext().getSharedPreferences("app_settings", 0).edit()
                        .putBoolean("agreed_to_terms", true).commit();
                this.activity.checkCrashLog();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
