// View binding for layout/activity_yearly.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binds activity_yearly, exposing a LinearLayout ll_year and a TextView tv_year under a
 * LinearLayout root.
 */
public final class ActivityYearlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llYear;

  @NonNull
  public final TextView tvYear;

  /**
   * Views are stored without checks. The annotations only inform tooling, so a hand-built instance
   * can hold nulls that bind would have rejected.
   */
  public ActivityYearlyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llYear, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.llYear = llYear;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root from its layout_
    // attributes, while attachToRoot false keeps the inflated root as the return value.
    View root = inflater.inflate(R.layout.activity_yearly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_year is looked up first, so when both views are missing the message names ll_year.
      id = R.id.ll_year;
      LinearLayout llYear = ViewBindings.findChildViewById(rootView, id);
      if (llYear == null) {
        break missingId;
      }

      id = R.id.tv_year;
      // A tv_year that is not a TextView fails with ClassCastException on this assignment, not
      // with the missing-id exception.
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new ActivityYearlyBinding((LinearLayout) rootView, llYear, tvYear);
    }
    // A missing view is reported as a NullPointerException whose message ends with the resolved
    // name, such as package:id/tv_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
