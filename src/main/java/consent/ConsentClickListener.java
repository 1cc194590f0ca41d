package consent;

import android.content.DialogInterface;

import com.renmerel.billassistant.ui.welcome.WelcomeActivity;

/**
 * Buttons of the welcome screen's dialogs: 0 = crash-log notice OK, on to the main screen;
 * 1 = terms agreed, stored as app_settings "agreed_to_terms", then the crash-log check; 2 = declined,
 * the app closes.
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
                this.activity.getSharedPreferences("app_settings", 0).edit().putBoolean("agreed_to_terms", true).apply();
                this.activity.checkCrashLog();
                return;
            default:
                this.activity.finish();
        }
    }
}
