// View binding for layout/activity_debt_detail.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
import com.renmerel.billassistant.R;

/**
 * Binds activity_debt_detail: a LinearLayout layout_detail_list and three TextViews,
 * tv_detail_empty, tv_net_amount and tv_net_label, each required under a LinearLayout root.
 */
public final class DebtDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDetailList;

  @NonNull
  public final TextView tvDetailEmpty;

  @NonNull
  public final TextView tvNetAmount;

  @NonNull
  public final TextView tvNetLabel;

  /**
   * tvDetailEmpty, tvNetAmount and tvNetLabel share a type, so a hand-built instance with them in
   * the wrong order compiles and shows text in the wrong views.
   */
  public DebtDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDetailList, @NonNull TextView tvDetailEmpty, @NonNull TextView tvNetAmount, @NonNull TextView tvNetLabel) {
    this.rootView = rootView;
    this.layoutDetailList = layoutDetailList;
    this.tvDetailEmpty = tvDetailEmpty;
    this.tvNetAmount = tvNetAmount;
    this.tvNetLabel = tvNetLabel;
  }

  /**
   * Returns the stored root unchanged; it is the view a caller passes to setContentView or adds to
   * a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving placement to the caller.
   */
  @NonNull
  public static DebtDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, so bind sees
    // activity_debt_detail's own root, not parent.
    View root = inflater.inflate(R.layout.activity_debt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebtDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first so the error path can name it. The four searches stop at the
      // first null, so later views are not checked.
      id = R.id.layout_detail_list;
      LinearLayout layoutDetailList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailList == null) {
        break missingId;
      }

      id = R.id.tv_detail_empty;
      TextView tvDetailEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEmpty == null) {
        break missingId;
      }

      // tv_net_amount is searched before tv_net_label; if both are absent the message names
      // tv_net_amount.
      id = R.id.tv_net_amount;
      TextView tvNetAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNetAmount == null) {
        break missingId;
      }

      id = R.id.tv_net_label;
      TextView tvNetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNetLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if activity_debt_detail's root is not a
      // LinearLayout, even after every child was found.
      return new DebtDetailBinding((LinearLayout) rootView, layoutDetailList, tvDetailEmpty, tvNetAmount, tvNetLabel);
    }
    // Builds "Missing required view with ID: " plus the full resource name of the failed id, for
    // example package:id/tv_detail_empty when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
