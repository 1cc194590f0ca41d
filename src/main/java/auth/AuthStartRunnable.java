package auth;

import com.renmerel.billassistant.ui.lock.LockActivity;

/** Posted once the lock screen is attached: kind 0 opens the biometric prompt. */
public final class AuthStartRunnable implements Runnable {
    public final LockActivity activity;
    public final int kind;

    public AuthStartRunnable(LockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.showBiometricPrompt();
    }
}
