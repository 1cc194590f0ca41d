// View binding for layout/activity_debt.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binds activity_debt: a LinearLayout layout_debt_list and three TextViews, tv_debt_empty,
 * tv_debt_lent and tv_debt_owed, all required under a LinearLayout root.
 */
public final class BankAdapter implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDebtList;

  @NonNull
  public final TextView tvDebtEmpty;

  @NonNull
  public final TextView tvDebtLent;

  @NonNull
  public final TextView tvDebtOwed;

  /**
   * tvDebtEmpty, tvDebtLent and tvDebtOwed share a type, so passing them in the wrong order still
   * compiles and puts each view into another field.
   */
  public BankAdapter(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDebtList, @NonNull TextView tvDebtEmpty, @NonNull TextView tvDebtLent, @NonNull TextView tvDebtOwed) {
    this.rootView = rootView;
    this.layoutDebtList = layoutDebtList;
    this.tvDebtEmpty = tvDebtEmpty;
    this.tvDebtLent = tvDebtLent;
    this.tvDebtOwed = tvDebtOwed;
  }

  /**
   * Returns the root passed to the constructor: the inflated layout when built through inflate,
   * ready to attach or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankAdapter inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankAdapter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the value handed to bind; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_debt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankAdapter bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching, so the error path can name the lookup that failed. The
      // four lookups stop at the first null.
      id = R.id.layout_debt_list;
      LinearLayout layoutDebtList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDebtList == null) {
        break missingId;
      }

      id = R.id.tv_debt_empty;
      TextView tvDebtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtEmpty == null) {
        break missingId;
      }

      // Like the other lookups, a view found under this id with a class other than TextView throws
      // ClassCastException on assignment.
      id = R.id.tv_debt_lent;
      TextView tvDebtLent = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtLent == null) {
        break missingId;
      }

      id = R.id.tv_debt_owed;
      TextView tvDebtOwed = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtOwed == null) {
        break missingId;
      }

      // Reached only after all four lookups found a view. The root cast throws ClassCastException
      // if activity_debt's root is not a LinearLayout.
      return new BankAdapter((LinearLayout) rootView, layoutDebtList, tvDebtEmpty, tvDebtLent, tvDebtOwed);
    }
    // For example, a layout lacking tv_debt_lent but holding the first two views yields "Missing
    // required view with ID: " followed by its package:id/tv_debt_lent name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
