// View binding for layout/activity_balance_calibrate.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
import com.renmerel.billassistant.R;

/**
 * Binding for the balance calibration layout: a save button, a container for account entries and a
 * hint text, under a LinearLayout root.
 */
public final class ActivityBalanceCalibrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final LinearLayout llAccounts;

  @NonNull
  public final TextView tvHint;

  /**
   * Stores the views as passed; unlike bind it performs no lookups, so nothing here confirms they
   * belong to one hierarchy.
   */
  public ActivityBalanceCalibrateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave, @NonNull LinearLayout llAccounts, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llAccounts = llAccounts;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceCalibrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceCalibrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; it is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_balance_calibrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceCalibrateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_save, ll_accounts, tv_hint; the first one not found leaves its id in id and
    // jumps past the return to the throw. If only tv_hint is absent, the message names tv_hint.
    missingId: {
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ll_accounts;
      LinearLayout llAccounts = ViewBindings.findChildViewById(rootView, id);
      if (llAccounts == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if activity_balance_calibrate's root is not a
      // LinearLayout.
      return new ActivityBalanceCalibrateBinding((LinearLayout) rootView, btnSave, llAccounts, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
