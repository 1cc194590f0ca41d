// View binding for layout/activity_main.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmerel.billassistant.R;

/**
 * Binding for the activity_main layout, whose root is a DrawerLayout: three cards, drawer
 * containers, two floating buttons, a budget card and progress bar, an account list, a toolbar and
 * the income, expense, asset and liability text views.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialCardView cardAccount;

  @NonNull
  public final MaterialCardView cardDetail;

  @NonNull
  public final MaterialCardView cardStats;

  /**
   * In bind this is the same object as rootView, the layout's root cast to DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerMenu;

  @NonNull
  public final LinearLayout drawerRoot;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabSearch;

  @NonNull
  public final MaterialCardView layoutBudget;

  @NonNull
  public final LinearLayout layoutLiability;

  @NonNull
  public final LinearLayout llAccountHeader;

  @NonNull
  public final ProgressBar progressBudget;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAccountAll;

  @NonNull
  public final TextView tvBudgetProgress;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final TextView tvExpenseDiff;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvIncomeDiff;

  @NonNull
  public final TextView tvNetWorth;

  @NonNull
  public final TextView tvTotalAssets;

  @NonNull
  public final TextView tvTotalLiability;

  /**
   * Twenty-four views in field order, root first; bind passes the root twice, as rootView and
   * drawerLayout, so a hand-built instance should do the same to match it.
   */
  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull MaterialCardView cardAccount, @NonNull MaterialCardView cardDetail, @NonNull MaterialCardView cardStats, @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout drawerMenu, @NonNull LinearLayout drawerRoot, @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabSearch, @NonNull MaterialCardView layoutBudget, @NonNull LinearLayout layoutLiability, @NonNull LinearLayout llAccountHeader, @NonNull ProgressBar progressBudget, @NonNull RecyclerView rvAccounts, @NonNull Toolbar toolbar, @NonNull TextView tvAccountAll, @NonNull TextView tvBudgetProgress, @NonNull TextView tvExpense, @NonNull TextView tvExpenseDiff, @NonNull TextView tvIncome, @NonNull TextView tvIncomeDiff, @NonNull TextView tvNetWorth, @NonNull TextView tvTotalAssets, @NonNull TextView tvTotalLiability) {
    this.rootView = rootView;
    this.cardAccount = cardAccount;
    this.cardDetail = cardDetail;
    this.cardStats = cardStats;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    this.drawerRoot = drawerRoot;
    this.fabAdd = fabAdd;
    this.fabSearch = fabSearch;
    this.layoutBudget = layoutBudget;
    this.layoutLiability = layoutLiability;
    this.llAccountHeader = llAccountHeader;
    this.progressBudget = progressBudget;
    this.rvAccounts = rvAccounts;
    this.toolbar = toolbar;
    this.tvAccountAll = tvAccountAll;
    this.tvBudgetProgress = tvBudgetProgress;
    this.tvExpense = tvExpense;
    this.tvExpenseDiff = tvExpenseDiff;
    this.tvIncome = tvIncome;
    this.tvIncomeDiff = tvIncomeDiff;
    this.tvNetWorth = tvNetWorth;
    this.tvTotalAssets = tvTotalAssets;
    this.tvTotalLiability = tvTotalLiability;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Declared as DrawerLayout rather than View, so callers can use drawer methods on the root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the inflated root is returned unattached
    // and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so inflate returns the DrawerLayout itself, which is added
    // to parent only when attachToParent is true; a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-four ids are looked up in this order and the first not found stops the search with
    // its id left in id; each result is cast to its declared type on assignment, so a view of
    // another class throws ClassCastException instead.
    missingId: {
      id = R.id.card_account;
      MaterialCardView cardAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardAccount == null) {
        break missingId;
      }

      id = R.id.card_detail;
      MaterialCardView cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.card_stats;
      MaterialCardView cardStats = ViewBindings.findChildViewById(rootView, id);
      if (cardStats == null) {
        break missingId;
      }

      // The drawer is not looked up: findChildViewById searches below the root, so the root itself
      // is cast here, and a root of another type throws ClassCastException before the remaining
      // lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_menu;
      LinearLayout drawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.drawer_root;
      LinearLayout drawerRoot = ViewBindings.findChildViewById(rootView, id);
      if (drawerRoot == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_search;
      FloatingActionButton fabSearch = ViewBindings.findChildViewById(rootView, id);
      if (fabSearch == null) {
        break missingId;
      }

      id = R.id.layout_budget;
      MaterialCardView layoutBudget = ViewBindings.findChildViewById(rootView, id);
      if (layoutBudget == null) {
        break missingId;
      }

      // layout_expense and layout_income must both be present for bind to succeed, but of these
      // three layouts only layout_liability reaches the constructor.
      id = R.id.layout_expense;
      LinearLayout layoutExpense = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpense == null) {
        break missingId;
      }

      id = R.id.layout_income;
      LinearLayout layoutIncome = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncome == null) {
        break missingId;
      }

      id = R.id.layout_liability;
      LinearLayout layoutLiability = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiability == null) {
        break missingId;
      }

      id = R.id.ll_account_header;
      LinearLayout llAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (llAccountHeader == null) {
        break missingId;
      }

      id = R.id.progress_budget;
      ProgressBar progressBudget = ViewBindings.findChildViewById(rootView, id);
      if (progressBudget == null) {
        break missingId;
      }

      id = R.id.rv_accounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      // The cast target is the AppCompat Toolbar, so a platform Toolbar under this id throws
      // ClassCastException on this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_account_all;
      TextView tvAccountAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountAll == null) {
        break missingId;
      }

      id = R.id.tv_budget_progress;
      TextView tvBudgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetProgress == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_expense_diff;
      TextView tvExpenseDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseDiff == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_income_diff;
      TextView tvIncomeDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeDiff == null) {
        break missingId;
      }

      id = R.id.tv_net_worth;
      TextView tvNetWorth = ViewBindings.findChildViewById(rootView, id);
      if (tvNetWorth == null) {
        break missingId;
      }

      id = R.id.tv_total_assets;
      TextView tvTotalAssets = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAssets == null) {
        break missingId;
      }

      id = R.id.tv_total_liability;
      TextView tvTotalLiability = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLiability == null) {
        break missingId;
      }

      // rootView is cast again and passed both as root and as drawerLayout, so getRoot() and the
      // drawerLayout field return the same view.
      return new ActivityMainBinding((DrawerLayout) rootView, cardAccount, cardDetail, cardStats, drawerLayout, drawerMenu, drawerRoot, fabAdd, fabSearch, layoutBudget, layoutLiability, llAccountHeader, progressBudget, rvAccounts, toolbar, tvAccountAll, tvBudgetProgress, tvExpense, tvExpenseDiff, tvIncome, tvIncomeDiff, tvNetWorth, tvTotalAssets, tvTotalLiability);
    }
    // For example, if every view up to fab_add is found but fab_search is missing, id holds
    // R.id.fab_search and the message ends with a name of the form package:id/fab_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
