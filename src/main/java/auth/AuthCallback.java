package auth;

import androidx.biometric.BiometricPrompt;

import com.renmerel.billassistant.ui.lock.LockActivity;

/**
 * LockActivity's biometric result: success unlocks; errors and rejected attempts leave the PIN
 * keypad in place (the prompt itself tells the user).
 */
public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final LockActivity activity;

    public AuthCallback(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        this.activity.onUnlockSuccess();
    }
}
