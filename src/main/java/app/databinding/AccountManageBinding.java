// View binding for layout/activity_account_manage.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

/**
 * Gives the account screen typed access to its buttons, cards, device container and text views;
 * bind finds them all under the root LinearLayout and throws if any is absent, naming the first
 * missing id.
 */
public final class AccountManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteAccount;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialCardView cardBindEmail;

  @NonNull
  public final MaterialCardView cardEditProfile;

  @NonNull
  public final MaterialCardView cardInvite;

  @NonNull
  public final LinearLayout containerDevices;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvBindEmail;

  @NonNull
  public final TextView tvInviteStatus;

  @NonNull
  public final TextView tvProExpire;

  /**
   * Takes the views as given with no null checks; bind is where their presence is checked.
   */
  public AccountManageBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDeleteAccount, @NonNull MaterialButton btnLogout, @NonNull MaterialCardView cardBindEmail, @NonNull MaterialCardView cardEditProfile, @NonNull MaterialCardView cardInvite, @NonNull LinearLayout containerDevices, @NonNull TextView tvAccountName, @NonNull TextView tvBindEmail, @NonNull TextView tvInviteStatus, @NonNull TextView tvProExpire) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogout = btnLogout;
    this.cardBindEmail = cardBindEmail;
    this.cardEditProfile = cardEditProfile;
    this.cardInvite = cardInvite;
    this.containerDevices = containerDevices;
    this.tvAccountName = tvAccountName;
    this.tvBindEmail = tvBindEmail;
    this.tvInviteStatus = tvInviteStatus;
    this.tvProExpire = tvProExpire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is not attached, and the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so layout params come from the parent while attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.activity_account_manage, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountManageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first absent view; id holds the one just
    // searched, so the message below names it.
    missingId: {
      id = R.id.btn_delete_account;
      MaterialButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.card_bind_email;
      MaterialCardView cardBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardBindEmail == null) {
        break missingId;
      }

      id = R.id.card_edit_profile;
      MaterialCardView cardEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardEditProfile == null) {
        break missingId;
      }

      id = R.id.card_invite;
      MaterialCardView cardInvite = ViewBindings.findChildViewById(rootView, id);
      if (cardInvite == null) {
        break missingId;
      }

      id = R.id.container_devices;
      // findChildViewById returns the type the variable asks for, so a container_devices view that
      // is not a LinearLayout throws ClassCastException at this assignment.
      LinearLayout containerDevices = ViewBindings.findChildViewById(rootView, id);
      if (containerDevices == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_bind_email;
      TextView tvBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvBindEmail == null) {
        break missingId;
      }

      // tv_delete_note must be present for bind to succeed, even though the binding keeps no field
      // for it.
      id = R.id.tv_delete_note;
      TextView tvDeleteNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteNote == null) {
        break missingId;
      }

      id = R.id.tv_invite_status;
      TextView tvInviteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteStatus == null) {
        break missingId;
      }

      // tv_logout_note is required the same way: if it is absent, bind ends with the exception
      // below.
      id = R.id.tv_logout_note;
      TextView tvLogoutNote = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutNote == null) {
        break missingId;
      }

      id = R.id.tv_pro_expire;
      TextView tvProExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvProExpire == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new AccountManageBinding((LinearLayout) rootView, btnDeleteAccount, btnLogout, cardBindEmail, cardEditProfile, cardInvite, containerDevices, tvAccountName, tvBindEmail, tvInviteStatus, tvProExpire);
    }
    // This is reached only by a break; the message is the prefix plus the full resource name, in
    // the form package:id/tv_pro_expire.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
