/*
 * Gates the app behind a PIN, a drawn pattern, biometrics or the device credential, depending on
 * the lock_mode extra and the app_lock preferences. In mode 0 the lock_type preference picks
 * either the pattern view or the PIN dots and keypad, and a biometric prompt may start on its own.
 * In mode 1 the forgot and biometric buttons are hidden and device credential confirmation is
 * launched at once. Typed digits build up in pinInput, and updatePinDots shows how many there are.
 * A successful unlock clears last_background_time, may open MainActivity, and finishes this
 * screen.
 */
package com.renmerel.billassistant.ui.lock;

import kotlin.ranges.RangesKt;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import auth.AuthCallback;
import auth.AuthStartRunnable;
import auth.LockClickListener;

import app.base.BaseThemedActivity;

import binding.LockBinding;

import app.account.listeners.ClickDispatcher;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.main.MainActivity;

import app.tasks.AppContextHolder;

import androidx.activity.result.ActivityResultLauncher;

import f.b_2;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import g5.l_2;

import app.support.CallbackDispatcher;

import state.LockStateObserver;

import app.task.PrefsHelper;

import work.PatternCompleteListener;

import java.util.List;
import java.util.concurrent.Executor;

public final class LockActivity extends BaseThemedActivity {

    /**
     * 0 is the normal unlock and 1 is the device-credential reset path; onCreate reads it from the
     * intent, defaulting to 0.
     */
    public int lockMode;
    /**
     * Holds the digits typed so far; the delete key removes the last one, and updatePinDots fills
     * one dot per character.
     */
    public final StringBuilder pinInput = new StringBuilder();
    /**
     * It is registered in the constructor because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    public final ActivityResultLauncher confirmLauncher;

    /**
     * onCreate assigns this, so showBiometricPrompt works only after onCreate has run.
     */
    public BiometricPrompt prompt;

    public LockActivity() {
        b_2 contract = new b_2(5);
        // Results from the device-credential screen go to a CallbackDispatcher built with code 4
        // and this activity.
        confirmLauncher = registerForActivityResult(contract, new CallbackDispatcher(4, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockMode = getIntent().getIntExtra("lock_mode", 0);

        // FLAG_SECURE blocks screenshots and hides this window's content in the recent-apps list.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);

        ((LockBinding) getBinding()).tvLockTitle.setText(getString(R.string.lock_title));
        ((LockBinding) getBinding()).tvLockSubtitle.setText(
                getString(R.string.lock_subtitle_pin, String.valueOf(getSharedPreferences("app_lock", MODE_PRIVATE).getInt("pin_length", 6))));

        // 决定使用 pattern 模式或 PIN 模式（仅启动锁屏时）
        boolean usePattern = lockMode == 0 &&
                "pattern".equals(PrefsHelper.getPrefString("app_lock", 0, "getSharedPreferences(...)", "lock_type", "pin"));

        // pattern 模式下隐藏 PIN 指示器和数字键盘
        ((LockBinding) getBinding()).layoutDots.setVisibility(usePattern ? View.GONE : View.VISIBLE);
        ((LockBinding) getBinding()).layoutKeypad.setVisibility(usePattern ? View.GONE : View.VISIBLE);
        ((LockBinding) getBinding()).patternView.setVisibility(usePattern ? View.VISIBLE : View.GONE);
        ((LockBinding) getBinding()).tvPatternRetry.setVisibility(usePattern ? View.VISIBLE : View.GONE);

        // In pattern mode the dots are hidden, so they are not refreshed.
        if (!usePattern) {
            updatePinDots();
        }

        // Pattern completion goes to PatternCompleteListener with code 1, and the retry text goes
        // to LockClickListener with code 0.
        if (usePattern) {
            ((LockBinding) getBinding()).patternView.setOnPatternComplete(new PatternCompleteListener(this, 1));
            ((LockBinding) getBinding()).tvPatternRetry.setOnClickListener(new LockClickListener(this, 0));
        }

        // The PIN subtitle set above is replaced here, and the credential screen is launched at
        // once. onCreate still goes on to build the prompt and the keypad afterwards.
        if (lockMode == 1) {
            ((LockBinding) getBinding()).tvLockSubtitle.setText(getString(R.string.lock_forgot_reset));
            ((LockBinding) getBinding()).btnForgot.setVisibility(View.GONE);
            ((LockBinding) getBinding()).btnBiometric.setVisibility(View.GONE);
            // This may call finish() when the device has no secure lock, but the rest of onCreate
            // still runs.
            launchDeviceCredential();
        }

        // ContextCompat runs callbacks on the main thread (on API 28 and later via the main executor).
        Executor executor = ContextCompat.getMainExecutor(this);

        // AuthCallback receives the outcome of biometric authentication for this activity.
        AuthCallback callback = new AuthCallback(this);

        // 创建生物识别提示并绑定执行器与回调
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, callback);
        // The prompt is kept in this field so the biometric button and showBiometricPrompt reuse
        // the same instance.
        prompt = biometricPrompt;

        String lockType = PrefsHelper.getPrefString("app_lock", 0, "getSharedPreferences(...)", "lock_type", "pin");
        // A null lock_type counts as "pin". For example, with "pin", the flag never saved and an
        // enrolled sensor, mode 0 still offers biometrics because the flag defaults to true;
        // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) when authentication is possible.
        boolean biometricType = (lockType != null ? lockType : "pin").equals("biometric");
        // Biometric needs mode 0 and a weak biometric that can authenticate. It is then offered if the type is
        // "biometric" or if the "biometric" flag is set, and that flag is true when it was never
        // saved.
        boolean canBio = lockMode == 0
                && BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0
                && (biometricType || AppContextHolder.getContext().getSharedPreferences("app_lock", 0).getBoolean("biometric", true));
        ((LockBinding) getBinding()).btnBiometric.setVisibility(canBio ? View.VISIBLE : View.GONE);

        // View.post queues AuthStartRunnable to run on the UI thread after onCreate returns, not
        // inside it.
        if (canBio) {
            ((LockBinding) getBinding()).btnBiometric.post(new AuthStartRunnable(this, 0));
        }

        // Three label rows, 1–3, 4–6 and 7–9, each become a centred horizontal row of key buttons,
        // added to the keypad in that order.
        for (List row : (List<List>) l_2.l0(new List[]{l_2.l0(new String[]{"1", "2", "3"}),
                l_2.l0(new String[]{"4", "5", "6"}), l_2.l0(new String[]{"7", "8", "9"})})) {
            LinearLayout keyRow = new LinearLayout(this);
            keyRow.setOrientation(LinearLayout.HORIZONTAL);
            keyRow.setGravity(Gravity.CENTER);
            for (String label : (List<String>) row) {
                keyRow.addView(createKeyButton(label));
            }
            ((LockBinding) getBinding()).layoutKeypad.addView(keyRow);
        }

        LinearLayout bottomRow = new LinearLayout(this);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER);
        // The blank key fills the left cell so that 0 sits under 8; it still gets a click
        // listener, with an empty label.
        bottomRow.addView(createKeyButton(""));
        bottomRow.addView(createKeyButton("0"));

        // The delete key uses the same 64dp size and 10dp margins as the digit keys so the columns
        // line up, but it has no oval background.
        TextView deleteBtn = new TextView(this);
        deleteBtn.setText("⌫");
        deleteBtn.setTextSize(24);
        deleteBtn.setGravity(Gravity.CENTER);
        deleteBtn.setTextColor(0xFF999999);
        LinearLayout.LayoutParams delLp = new LinearLayout.LayoutParams(dpToPx(64), dpToPx(64));
        delLp.setMarginStart(dpToPx(10));
        delLp.setMarginEnd(dpToPx(10));
        delLp.topMargin = dpToPx(10);
        deleteBtn.setLayoutParams(delLp);
        deleteBtn.setOnClickListener(v -> {
            // Pressing delete with no input does nothing, so the length never goes below zero.
            if (pinInput.length() > 0) {
                pinInput.deleteCharAt(pinInput.length() - 1);
                updatePinDots();
            }
        });
        bottomRow.addView(deleteBtn);
        ((LockBinding) getBinding()).layoutKeypad.addView(bottomRow);

        ((LockBinding) getBinding()).btnBiometric.setOnClickListener(v -> showBiometricPrompt());

        ((LockBinding) getBinding()).btnForgot.setOnClickListener(v -> launchDeviceCredential());

        // Back presses go to LockStateObserver, which is tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new LockStateObserver(this));
    }

    /**
     * Shows or hides the six dot views according to the stored PIN length, then marks one dot as
     * filled for each digit in pinInput.
     */
    public final void updatePinDots() {
        TextView[] dots = {
                ((LockBinding) getBinding()).dot1, ((LockBinding) getBinding()).dot2,
                ((LockBinding) getBinding()).dot3, ((LockBinding) getBinding()).dot4,
                ((LockBinding) getBinding()).dot5, ((LockBinding) getBinding()).dot6
        };
        // The stored length is clamped to the range 4 to 6; a saved 8 shows 6 dots, a saved 3
        // shows 4, and a missing value shows 6.
        int effectivePinLength = RangesKt.coerceIn(
                getSharedPreferences("app_lock", MODE_PRIVATE).getInt("pin_length", 6),
                4,
                6);
        for (int i = 0; i < 6; i++) {
            if (i < effectivePinLength) {
                dots[i].setVisibility(View.VISIBLE);
            } else {
                dots[i].setVisibility(View.GONE);
            }
            // For example, with length 4 and two digits typed, the visible dots read ●●○○ and dots
            // 5 and 6 are gone.
            dots[i].setText(i < pinInput.length() ? "●" : "○");
        }
    }

    /**
     * Builds one 64dp circular key with a light grey oval background and dark text. Its click goes
     * to a ClickDispatcher built with code 8, this activity and the key's label.
     */
    public final TextView createKeyButton(String label) {
        TextView key = new TextView(this);
        key.setText(label);
        key.setTextSize(26);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(0xFF333333);
        GradientDrawable keyBg = new GradientDrawable();
        keyBg.setShape(GradientDrawable.OVAL);
        keyBg.setColor(0xFFEEEEEE);
        key.setBackground(keyBg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(64), dpToPx(64));
        lp.setMarginStart(dpToPx(10));
        lp.setMarginEnd(dpToPx(10));
        lp.topMargin = dpToPx(10);
        key.setLayoutParams(lp);
        key.setOnClickListener(new ClickDispatcher(this, 8, label));
        return key;
    }

    /**
     * Builds prompt info with the lock title, a biometric subtitle and the enter-PIN text as the
     * negative button, then starts authentication on the prompt created in onCreate.
     */
    public final void showBiometricPrompt() {
        BiometricPrompt biometricPrompt = prompt;
        String title = getString(R.string.lock_title);
        String subtitle = getString(R.string.lock_use_biometric);
        String negativeText = getString(R.string.lock_enter_pin);
        // 校验提示信息后构建
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title).setSubtitle(subtitle).setNegativeButtonText(negativeText).build();
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Opens the system's confirm-credential screen through confirmLauncher. If the device has no
     * secure lock, or the system returns no intent, it shows a long toast and finishes instead.
     */
    public final void launchDeviceCredential() {
        KeyguardManager km = getSystemService(KeyguardManager.class);
        if (km.isDeviceSecure()) {
            Intent intent = km.createConfirmDeviceCredentialIntent(
                    getString(R.string.lock_title), getString(R.string.lock_forgot_reset));
            // createConfirmDeviceCredentialIntent can return null, so that case falls through to
            // the toast path.
            if (intent != null) {
                confirmLauncher.launch(intent);
                return;
            }
        }
        Toast.makeText(this, getString(R.string.lock_no_system_lock), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Clears last_background_time from the app_lock preferences and finishes. If the intent
     * carried go_main=true, it first starts MainActivity with from_lock set to true.
     */
    public final void onUnlockSuccess() {
        SharedPreferences prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        prefs.edit().remove("last_background_time").apply();
        if (getIntent().getBooleanExtra("go_main", false)) {
            startActivity(new Intent(this, MainActivity.class).putExtra("from_lock", true));
        }
        finish();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        // Fourteen views are checked in a fixed order: both buttons, dot1 to dot6, the two
        // layouts, the pattern view and the three texts. The first one that is absent is named in
        // the exception.
        View view = getLayoutInflater().inflate(R.layout.activity_lock, null, false);
        // 记录当前检查的控件 ID，缺失时用于报错
        int missingId = R.id.btn_biometric;
        MaterialButton biometricButton = (MaterialButton) q6.d_2.p(view, R.id.btn_biometric);
        if (biometricButton != null) {
            missingId = R.id.btn_forgot;
            TextView forgotButton = (TextView) q6.d_2.p(view, R.id.btn_forgot);
            if (forgotButton != null) {
                missingId = R.id.dot1;
                TextView dot1 = (TextView) q6.d_2.p(view, R.id.dot1);
                if (dot1 != null) {
                    missingId = R.id.dot2;
                    TextView dot2 = (TextView) q6.d_2.p(view, R.id.dot2);
                    if (dot2 != null) {
                        missingId = R.id.dot3;
                        TextView dot3 = (TextView) q6.d_2.p(view, R.id.dot3);
                        if (dot3 != null) {
                            missingId = R.id.dot4;
                            TextView dot4 = (TextView) q6.d_2.p(view, R.id.dot4);
                            if (dot4 != null) {
                                missingId = R.id.dot5;
                                TextView dot5 = (TextView) q6.d_2.p(view, R.id.dot5);
                                if (dot5 != null) {
                                    missingId = R.id.dot6;
                                    TextView dot6 = (TextView) q6.d_2.p(view, R.id.dot6);
                                    if (dot6 != null) {
                                        missingId = R.id.layout_dots;
                                        LinearLayout dotsLayout = (LinearLayout) q6.d_2.p(view, R.id.layout_dots);
                                        if (dotsLayout != null) {
                                            missingId = R.id.layout_keypad;
                                            LinearLayout keypadLayout = (LinearLayout) q6.d_2.p(view, R.id.layout_keypad);
                                            if (keypadLayout != null) {
                                                missingId = R.id.pattern_view;
                                                PatternView patternView = (PatternView) q6.d_2.p(view, R.id.pattern_view);
                                                if (patternView != null) {
                                                    missingId = R.id.tv_lock_subtitle;
                                                    TextView subtitleText = (TextView) q6.d_2.p(view, R.id.tv_lock_subtitle);
                                                    if (subtitleText != null) {
                                                        missingId = R.id.tv_lock_title;
                                                        TextView titleText = (TextView) q6.d_2.p(view, R.id.tv_lock_title);
                                                        if (titleText != null) {
                                                            missingId = R.id.tv_pattern_retry;
                                                            TextView retryText = (TextView) q6.d_2.p(view,
                                                                    R.id.tv_pattern_retry);
                                                            if (retryText != null) {
                                                                // The layout root must be a LinearLayout for this
                                                                // cast to succeed.
                                                                return new LockBinding((LinearLayout) view, biometricButton,
                                                                        forgotButton, dot1, dot2, dot3, dot4, dot5, dot6,
                                                                        dotsLayout, keypadLayout, patternView, subtitleText,
                                                                        titleText, retryText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The result is truncated toward zero; for example, 10dp at density 1.5 gives 15px, and 64dp
     * at density 2.75 gives 176px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
