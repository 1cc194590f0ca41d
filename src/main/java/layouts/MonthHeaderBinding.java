// View binding for layout/item_bill_month_header.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package layouts;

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
 * Binds item_bill_month_header, whose root LinearLayout carries three TextViews for the month
 * label, expense total and income total. bind checks them in field order and reports the first one
 * it cannot find.
 */
public final class MonthHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonthExpense;

  @NonNull
  public final TextView tvMonthIncome;

  /**
   * Stores the three views without checking them; bind is where their presence is verified.
   */
  public MonthHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonth, @NonNull TextView tvMonthExpense, @NonNull TextView tvMonthIncome) {
    this.rootView = rootView;
    this.tvMonth = tvMonth;
    this.tvMonthExpense = tvMonthExpense;
    this.tvMonthIncome = tvMonthIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand when asked; a true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_bill_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup searches only under this rootView, so the tv_month id name that other layouts
    // also use cannot match a view outside this header.
    missingId: {
      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // Reached only if tv_month was found; if tv_month_expense is missing, id now holds its value
      // for the error below.
      id = R.id.tv_month_expense;
      TextView tvMonthExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthExpense == null) {
        break missingId;
      }

      // Last check, so tv_month_income is reported only when the other two views exist.
      id = R.id.tv_month_income;
      TextView tvMonthIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthIncome == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since the cast would otherwise throw ClassCastException.
      return new MonthHeaderBinding((LinearLayout) rootView, tvMonth, tvMonthExpense, tvMonthIncome);
    }
    // getResourceName turns the int id into a readable name such as one ending in
    // id/tv_month_income, which makes the NullPointerException name the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
