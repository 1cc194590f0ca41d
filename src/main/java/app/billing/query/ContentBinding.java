// View binding for layout/content_bills_detail.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package app.billing.query;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;

/**
 * Keeps the root LinearLayout and four child views of content_bills_detail. inflate() only
 * inflates and attaches, and bind() does every lookup, so both paths share the same checks.
 */
public final class ContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClearSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvBills;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Stores the views as given, with no lookup or null check, so a caller building it by hand must
   * pass non-null views.
   */
  public ContentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnClearSearch, @NonNull EditText etSearch, @NonNull RecyclerView rvBills, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.etSearch = etSearch;
    this.rvBills = rvBills;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach (false), so root is the layout's own root, not parent.
    // The addView below attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.content_bills_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after any break the message below names the view that was
    // missing. Each null lookup leaves the labeled block early.
    int id;
    missingId: {
      id = R.id.btn_clear_search;
      MaterialButton btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_bills;
      RecyclerView rvBills = ViewBindings.findChildViewById(rootView, id);
      if (rvBills == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The layout must also hold tv_total_expense and tv_total_income, or bind throws, although
      // the binding keeps no field for either.
      id = R.id.tv_total_expense;
      TextView tvTotalExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExpense == null) {
        break missingId;
      }

      id = R.id.tv_total_income;
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ContentBinding((LinearLayout) rootView, btnClearSearch, etSearch, rvBills, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
