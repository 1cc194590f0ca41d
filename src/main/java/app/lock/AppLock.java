package app.lock;

import android.content.Context;
import android.content.SharedPreferences;

import app.task.PrefsHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The app lock over the "app_lock" preferences: enabled, lock_type, pin_hash, pin_salt, pin_length,
 * biometric, screenshot_protect, timeout_seconds, last_background_time and pattern_hash.
 */
public final class AppLock {
    private AppLock() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_lock", 0);
    }

    // A PIN or a pattern (pattern_hash, hashed like a PIN) is stored.
    public static boolean isLockConfigured(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getString("pin_hash", null) != null || prefs.getString("pattern_hash", null) != null;
    }

    public static boolean isLockEnabled() {
        Context app = PrefsHelper.appContext;
        return prefs(app).getBoolean("enabled", false) && isLockConfigured(app);
    }

    // True when the app has been in the background at least timeout_seconds (5 when unset; 0 = always).
    public static boolean needsUnlock(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("enabled", false)) {
            return false;
        }
        int timeout = prefs.getInt("timeout_seconds", 5);
        long last = prefs.getLong("last_background_time", 0L);
        return timeout <= 0 || System.currentTimeMillis() - last >= timeout * 1000L;
    }

    // Salted SHA-256 of the PIN, as lowercase hex.
    public static String hashPin(String pin, String salt) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + pin).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Stores the PIN under a new random salt, with its length for the keypad.
    public static void savePin(Context context, String pin) {
        String salt = newSalt();
        prefs(context).edit().putString("pin_salt", salt).putString("pin_hash", hashPin(pin, salt))
                .putInt("pin_length", pin.length()).apply();
    }

    private static String newSalt() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static void saveLockEnabled() {
        prefs(PrefsHelper.appContext).edit().putBoolean("enabled", true).apply();
    }

    // A new lock setting takes effect from now: the lock is on and the current session counts as unlocked.
    public static void onLockChanged() {
        prefs(PrefsHelper.appContext).edit().putBoolean("enabled", true).remove("last_background_time").apply();
    }

    // A PIN exists to fall back on when biometrics fail.
    public static boolean hasBiometricBackup(Context context) {
        return prefs(context).getString("pin_hash", null) != null;
    }

    // The drawn pattern (cell indexes joined by '-') under its own random salt; the lock type becomes pattern.
    public static void savePattern(Context context, String cells) {
        String salt = newSalt();
        prefs(context).edit().putString("pattern_salt", salt).putString("pattern_hash", hashPin(cells, salt))
                .putString("lock_type", "pattern").apply();
    }

    public static boolean checkPattern(Context context, String cells) {
        SharedPreferences prefs = prefs(context);
        String salt = prefs.getString("pattern_salt", null);
        String hash = prefs.getString("pattern_hash", null);
        return salt != null && hash != null && hash.equals(hashPin(cells, salt));
    }
}
