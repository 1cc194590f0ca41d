// View binding for layout/activity_login.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;

/**
 * Binds activity_login: login and register buttons, username and password fields, and texts for
 * the forgot link, a login tip and a server hint, all under a LinearLayout root.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnRegister;

  /**
   * etPassword and etUsername are plain EditTexts. Reading their text is left to the code that
   * uses this binding.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvServerHint;

  /**
   * Stores seven views besides the root. Direct callers supply them without any of the presence
   * checks that bind makes.
   */
  public LoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnRegister, @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull TextView tvForgot, @NonNull TextView tvLoginTip, @NonNull TextView tvServerHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.tvForgot = tvForgot;
    this.tvLoginTip = tvLoginTip;
    this.tvServerHint = tvServerHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. The parent, if given, affects only the layout parameters
    // until the explicit addView below, which needs it to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btn_login through tv_server_hint in a fixed order, and the first null
    // breaks out to the throw.
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_password;
      // Both fields in this layout are typed EditText, so a view of another type under et_password
      // fails at this assignment rather than at the null check.
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_server_hint;
      // tv_server_hint is the last view checked, so it is looked up only after all the earlier
      // lookups succeed.
      TextView tvServerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvServerHint == null) {
        break missingId;
      }

      // The root cast requires activity_login's top-level view to be a LinearLayout.
      return new LoginBinding((LinearLayout) rootView, btnLogin, btnRegister, etPassword, etUsername, tvForgot, tvLoginTip, tvServerHint);
    }
    // The exception reports only the first id that failed. With et_username missing, for example,
    // the message ends in id/et_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
