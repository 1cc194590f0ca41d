/*
 * Runs the login screen. createBinding inflates activity_login and checks that every required view
 * exists. onCreate sets the title, hides the server hint and attaches the listeners. attemptLogin
 * checks the two fields, then hands the login or registration work to x_2.i along with the
 * activity's lifecycle scope.
 */
package com.renmerel.billassistant.ui.login;

import a6.x_2;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.ActionLongClickListener;
import app.clicklisteners.LoginContinuation;

import app.base.BaseThemedActivity;

import bindings.LoginBinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;

import app.util.d_2;

import z5.h_2;

public final class LoginActivity extends BaseThemedActivity<LoginBinding> {
    public static final int $r8$clinit = 0, DEFAULT = 0;

    public int count;
    public long lastSendTime = 0;
    /** Long presses on the password field in the current five-second run. */
    public int pendingCount = 0;
    public CountDownTimer countDownTimer = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.login_title));
        }

        LoginBinding binder = (LoginBinding) getBinding();
        // 8 is View.GONE, so the hint takes no space in the layout.
        binder.tvServerHint.setVisibility(8);

        binder.etPassword.setOnLongClickListener(new ActionLongClickListener(this, 0));

        // Login, register and forgot-password all use ActionClickListener with this activity, told
        // apart by the integers 0, 1 and 2.
        binder.btnLogin.setOnClickListener(new ActionClickListener(this, 0));
        binder.btnRegister.setOnClickListener(new ActionClickListener(this, 1));
        binder.tvForgot.setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public final LoginBinding createBinding() {
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with no parent; the binding constructor casts the root to LinearLayout, so the
        // layout root must be one.
        View view = inflater.inflate(R.layout.activity_login, null, false);
        // id is moved forward before each lookup, so when a lookup returns null the exception
        // names the first missing view.
        int id = R.id.btn_login;
        MaterialButton btnLogin = (MaterialButton) d_2.p(view, R.id.btn_login);
        if (btnLogin != null) {
            id = R.id.btn_register;
            MaterialButton btnRegister = (MaterialButton) d_2.p(view, R.id.btn_register);
            if (btnRegister != null) {
                id = R.id.et_password;
                EditText etPassword = (EditText) d_2.p(view, R.id.et_password);
                if (etPassword != null) {
                    id = R.id.et_username;
                    EditText etUsername = (EditText) d_2.p(view, R.id.et_username);
                    if (etUsername != null) {
                        id = R.id.tv_forgot;
                        TextView tvForgot = (TextView) d_2.p(view, R.id.tv_forgot);
                        if (tvForgot != null) {
                            id = R.id.tv_login_tip;
                            TextView tvLoginTip = (TextView) d_2.p(view, R.id.tv_login_tip);
                            if (tvLoginTip != null) {
                                // tv_privacy must exist in the layout even though LoginBinding
                                // does not receive it.
                                id = R.id.tv_privacy;
                                TextView tvPrivacy = (TextView) d_2.p(view, R.id.tv_privacy);
                                if (tvPrivacy != null) {
                                    id = R.id.tv_server_hint;
                                    TextView tvServerHint = (TextView) d_2.p(view, R.id.tv_server_hint);
                                    if (tvServerHint != null) {
                                        return new LoginBinding((LinearLayout) view, btnLogin, btnRegister, etPassword, etUsername, tvForgot, tvLoginTip, tvServerHint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shared by login and registration: the checks are the same, and isRegister only travels on to
     * LoginContinuation.
     */
    public final void attemptLogin(boolean isRegister) {
        LoginBinding binder = (LoginBinding) getBinding();
        Editable usernameText = binder.etUsername.getText();
        String rawUsername;
        String username;
        // A null Editable gives an empty username; otherwise the text goes through h_2.d1 first.
        // The password is taken exactly as typed.
        if (usernameText != null && (rawUsername = usernameText.toString()) != null) {
            username = h_2.d1(rawUsername).toString();
        } else {
            username = null;
        }
        if (username == null) {
            username = "";
        }
        Editable passwordText = binder.etPassword.getText();
        String password = passwordText != null ? passwordText.toString() : null;
        if (password == null) {
            password = "";
        }

        // For example, username "bob" with an empty password shows login_input_required and starts
        // nothing.
        if (username.length() == 0 || password.length() == 0) {
            Toast.makeText(this, getString(R.string.login_input_required), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both buttons are disabled before the work starts, which blocks a second submit while it
        // runs; nothing in this method turns them back on.
        binder.tvLoginTip.setText(getString(R.string.login_loading));
        binder.btnLogin.setEnabled(false);
        binder.btnRegister.setEnabled(false);
        // x_2.i receives the activity's lifecycle scope and a LoginContinuation holding the
        // activity, the mode and both field values.
        x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, new LoginContinuation(this, isRegister, username, password, null), 3);
    }
}
