// View binding for layout/activity_setting.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;

/**
 * Binding for the activity_setting layout: this-month and next-month budget fields with their
 * switches, save buttons and text input layouts, a compare container and an upgrade hint, under a
 * LinearLayout root.
 */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveNext;

  @NonNull
  public final MaterialButton btnSaveThis;

  @NonNull
  public final TextInputEditText etBudgetNext;

  @NonNull
  public final TextInputEditText etBudgetThis;

  @NonNull
  public final LinearLayout layoutBudgetCompare;

  @NonNull
  public final SwitchMaterial switchNextMonth;

  @NonNull
  public final SwitchMaterial switchThisMonth;

  @NonNull
  public final TextInputLayout tilBudgetNext;

  @NonNull
  public final TextInputLayout tilBudgetThis;

  @NonNull
  public final TextView tvUpgradeHint;

  /**
   * Arguments must follow the field order, next-month before this-month in each pair; since each
   * pair shares a type, the compiler cannot catch two of them swapped.
   */
  public ActivityBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSaveNext, @NonNull MaterialButton btnSaveThis, @NonNull TextInputEditText etBudgetNext, @NonNull TextInputEditText etBudgetThis, @NonNull LinearLayout layoutBudgetCompare, @NonNull SwitchMaterial switchNextMonth, @NonNull SwitchMaterial switchThisMonth, @NonNull TextInputLayout tilBudgetNext, @NonNull TextInputLayout tilBudgetThis, @NonNull TextView tvUpgradeHint) {
    this.rootView = rootView;
    this.btnSaveNext = btnSaveNext;
    this.btnSaveThis = btnSaveThis;
    this.etBudgetNext = etBudgetNext;
    this.etBudgetThis = etBudgetThis;
    this.layoutBudgetCompare = layoutBudgetCompare;
    this.switchNextMonth = switchNextMonth;
    this.switchThisMonth = switchThisMonth;
    this.tilBudgetNext = tilBudgetNext;
    this.tilBudgetThis = tilBudgetThis;
    this.tvUpgradeHint = tvUpgradeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so inflate returns the layout's own root; it is added to
    // parent only when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    int id;
    // Twelve ids are checked in this order, more than the ten views the binding holds; the first
    // one not found stops the search with its id left in id.
    missingId: {
      id = R.id.btn_save_next;
      MaterialButton btnSaveNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNext == null) {
        break missingId;
      }

      id = R.id.btn_save_this;
      MaterialButton btnSaveThis = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveThis == null) {
        break missingId;
      }

      // card_budget_compare must exist for bind to succeed, though it is only checked for presence
      // and not passed to the constructor.
      id = R.id.card_budget_compare;
      MaterialCardView cardBudgetCompare = ViewBindings.findChildViewById(rootView, id);
      if (cardBudgetCompare == null) {
        break missingId;
      }

      // Each result is cast to its declared type on assignment, so a view of another class under
      // the right id throws ClassCastException instead of reaching the missing-id path.
      id = R.id.et_budget_next;
      TextInputEditText etBudgetNext = ViewBindings.findChildViewById(rootView, id);
      if (etBudgetNext == null) {
        break missingId;
      }

      id = R.id.et_budget_this;
      TextInputEditText etBudgetThis = ViewBindings.findChildViewById(rootView, id);
      if (etBudgetThis == null) {
        break missingId;
      }

      id = R.id.layout_budget_compare;
      LinearLayout layoutBudgetCompare = ViewBindings.findChildViewById(rootView, id);
      if (layoutBudgetCompare == null) {
        break missingId;
      }

      id = R.id.switch_next_month;
      SwitchMaterial switchNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (switchNextMonth == null) {
        break missingId;
      }

      // switch_notification is likewise required but only checked; it is not reachable through a
      // field of this binding and has to be found from getRoot().
      id = R.id.switch_notification;
      SwitchMaterial switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switch_this_month;
      SwitchMaterial switchThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (switchThisMonth == null) {
        break missingId;
      }

      id = R.id.til_budget_next;
      TextInputLayout tilBudgetNext = ViewBindings.findChildViewById(rootView, id);
      if (tilBudgetNext == null) {
        break missingId;
      }

      id = R.id.til_budget_this;
      TextInputLayout tilBudgetThis = ViewBindings.findChildViewById(rootView, id);
      if (tilBudgetThis == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_hint;
      TextView tvUpgradeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeHint == null) {
        break missingId;
      }

      // Only the ten held views are passed; the root cast throws ClassCastException if
      // activity_setting's root is not a LinearLayout.
      return new ActivityBinding((LinearLayout) rootView, btnSaveNext, btnSaveThis, etBudgetNext, etBudgetThis, layoutBudgetCompare, switchNextMonth, switchThisMonth, tilBudgetNext, tilBudgetThis, tvUpgradeHint);
    }
    // For example, if every view before switch_notification exists but it does not, id equals
    // R.id.switch_notification and the message ends with a name of the form
    // package:id/switch_notification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
