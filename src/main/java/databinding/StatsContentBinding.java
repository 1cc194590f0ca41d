// View binding for layout/content_bills_stats.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;

/**
 * Binds content_bills_stats: a root LinearLayout with fourteen required child views, covering
 * three tab buttons, chart and budget containers inside scroll views, a level title row with a
 * back control, a RecyclerView and month, expense and income labels. bind searches for them in a
 * fixed order and stops at the first one that is absent.
 */
public final class StatsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLevelBack;

  @NonNull
  public final MaterialButton btnTabBudget;

  @NonNull
  public final MaterialButton btnTabChart;

  @NonNull
  public final MaterialButton btnTabOverview;

  @NonNull
  public final LinearLayout containerBudget;

  @NonNull
  public final LinearLayout containerChart;

  @NonNull
  public final LinearLayout layoutLevelTitle;

  @NonNull
  public final RecyclerView rvStats;

  @NonNull
  public final ScrollView scrollBudget;

  @NonNull
  public final ScrollView scrollChart;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTotalExpense;

  @NonNull
  public final TextView tvTotalIncome;

  /**
   * Takes the root and all fourteen views in the same order as the fields and only stores them;
   * every argument is expected to be non-null, as bind makes sure.
   */
  public StatsContentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLevelBack, @NonNull MaterialButton btnTabBudget, @NonNull MaterialButton btnTabChart, @NonNull MaterialButton btnTabOverview, @NonNull LinearLayout containerBudget, @NonNull LinearLayout containerChart, @NonNull LinearLayout layoutLevelTitle, @NonNull RecyclerView rvStats, @NonNull ScrollView scrollBudget, @NonNull ScrollView scrollChart, @NonNull TextView tvLevelTitle, @NonNull TextView tvMonth, @NonNull TextView tvTotalExpense, @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.btnLevelBack = btnLevelBack;
    this.btnTabBudget = btnTabBudget;
    this.btnTabChart = btnTabChart;
    this.btnTabOverview = btnTabOverview;
    this.containerBudget = containerBudget;
    this.containerChart = containerChart;
    this.layoutLevelTitle = layoutLevelTitle;
    this.rvStats = rvStats;
    this.scrollBudget = scrollBudget;
    this.scrollChart = scrollChart;
    this.tvLevelTitle = tvLevelTitle;
    this.tvMonth = tvMonth;
    this.tvTotalExpense = tvTotalExpense;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToParent false, so the returned root is not yet in any
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false; if the flag is true, the root is
    // added by hand and parent must then be non-null.
    View root = inflater.inflate(R.layout.content_bills_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsContentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so on a break it names the first view that was not
    // found. For example, if both tv_month and tv_total_income are missing, the search stops at
    // tv_month and only that view is reported.
    missingId: {
      id = R.id.btn_level_back;
      // findChildViewById infers its return type from this declaration, so a view with this id
      // that is not a TextView throws ClassCastException rather than breaking out.
      TextView btnLevelBack = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelBack == null) {
        break missingId;
      }

      id = R.id.btn_tab_budget;
      // The three tab buttons are looked up as MaterialButton; a plain Button under these ids
      // would fail the assignment cast.
      MaterialButton btnTabBudget = ViewBindings.findChildViewById(rootView, id);
      if (btnTabBudget == null) {
        break missingId;
      }

      id = R.id.btn_tab_chart;
      MaterialButton btnTabChart = ViewBindings.findChildViewById(rootView, id);
      if (btnTabChart == null) {
        break missingId;
      }

      id = R.id.btn_tab_overview;
      MaterialButton btnTabOverview = ViewBindings.findChildViewById(rootView, id);
      if (btnTabOverview == null) {
        break missingId;
      }

      id = R.id.container_budget;
      // The budget and chart containers are LinearLayouts found anywhere under the root, not only
      // among its direct children, because the search goes into descendants.
      LinearLayout containerBudget = ViewBindings.findChildViewById(rootView, id);
      if (containerBudget == null) {
        break missingId;
      }

      id = R.id.container_chart;
      LinearLayout containerChart = ViewBindings.findChildViewById(rootView, id);
      if (containerChart == null) {
        break missingId;
      }

      id = R.id.layout_level_title;
      LinearLayout layoutLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelTitle == null) {
        break missingId;
      }

      id = R.id.rv_stats;
      // The list view must be a RecyclerView or a subclass of it for this assignment to succeed.
      RecyclerView rvStats = ViewBindings.findChildViewById(rootView, id);
      if (rvStats == null) {
        break missingId;
      }

      id = R.id.scroll_budget;
      ScrollView scrollBudget = ViewBindings.findChildViewById(rootView, id);
      if (scrollBudget == null) {
        break missingId;
      }

      id = R.id.scroll_chart;
      ScrollView scrollChart = ViewBindings.findChildViewById(rootView, id);
      if (scrollChart == null) {
        break missingId;
      }

      id = R.id.tv_level_title;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_total_expense;
      TextView tvTotalExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExpense == null) {
        break missingId;
      }

      id = R.id.tv_total_income;
      // tv_total_income is the last check, so it is reported only when all thirteen views before
      // it were found.
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast to LinearLayout, which
      // throws ClassCastException if the layout's root has another type.
      return new StatsContentBinding((LinearLayout) rootView, btnLevelBack, btnTabBudget, btnTabChart, btnTabOverview, containerBudget, containerChart, layoutLevelTitle, rvStats, scrollBudget, scrollChart, tvLevelTitle, tvMonth, tvTotalExpense, tvTotalIncome);
    }
    // Runs only after a break; the resource lookup turns the int id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
