// View binding for layout/activity_recycle_bin.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package binding;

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
 * Binds activity_recycle_bin, which has three containers for deleted accounts, bills and ledgers,
 * a header text for each section, and a shared empty-state text. All seven children must exist for
 * bind to succeed.
 */
public final class RecycleBinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three deleted-item containers are LinearLayouts. Rows are presumably added to them
   * elsewhere, since this binding only exposes them.
   */
  @NonNull
  public final LinearLayout layoutDeletedAccounts;

  @NonNull
  public final LinearLayout layoutDeletedBills;

  @NonNull
  public final LinearLayout layoutDeletedLedgers;

  /**
   * A single empty-state view sits beside the three section headers, separate from them.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSectionAccounts;

  @NonNull
  public final TextView tvSectionBills;

  @NonNull
  public final TextView tvSectionLedgers;

  /**
   * The argument order is containers first, then tvEmpty, then the section headers, matching the
   * fields. Arguments of the same type can be swapped without any compile error, so the order has
   * to be kept by hand.
   */
  public RecycleBinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDeletedAccounts, @NonNull LinearLayout layoutDeletedBills, @NonNull LinearLayout layoutDeletedLedgers, @NonNull TextView tvEmpty, @NonNull TextView tvSectionAccounts, @NonNull TextView tvSectionBills, @NonNull TextView tvSectionLedgers) {
    this.rootView = rootView;
    this.layoutDeletedAccounts = layoutDeletedAccounts;
    this.layoutDeletedBills = layoutDeletedBills;
    this.layoutDeletedLedgers = layoutDeletedLedgers;
    this.tvEmpty = tvEmpty;
    this.tvSectionAccounts = tvSectionAccounts;
    this.tvSectionBills = tvSectionBills;
    this.tvSectionLedgers = tvSectionLedgers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching is involved, so the root's layout parameters come from the
    // inflater alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleBinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. If attachToParent is true it is then added to the parent,
    // which must not be null.
    View root = inflater.inflate(R.layout.activity_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleBinBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order: the three deleted containers, tv_empty, then the three
    // section headers. The first missing one ends the search.
    missingId: {
      id = R.id.layout_deleted_accounts;
      LinearLayout layoutDeletedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeletedAccounts == null) {
        break missingId;
      }

      id = R.id.layout_deleted_bills;
      LinearLayout layoutDeletedBills = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeletedBills == null) {
        break missingId;
      }

      id = R.id.layout_deleted_ledgers;
      LinearLayout layoutDeletedLedgers = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeletedLedgers == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      // tv_empty is required like every other child, even though it is checked after the
      // containers. A layout that lacks it fails bind even when every section is present.
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_section_accounts;
      TextView tvSectionAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionAccounts == null) {
        break missingId;
      }

      id = R.id.tv_section_bills;
      TextView tvSectionBills = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionBills == null) {
        break missingId;
      }

      id = R.id.tv_section_ledgers;
      TextView tvSectionLedgers = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionLedgers == null) {
        break missingId;
      }

      // Construction happens only after all seven lookups succeed, and the root must be a
      // LinearLayout for this cast to work.
      return new RecycleBinBinding((LinearLayout) rootView, layoutDeletedAccounts, layoutDeletedBills, layoutDeletedLedgers, tvEmpty, tvSectionAccounts, tvSectionBills, tvSectionLedgers);
    }
    // id holds whichever lookup failed. With layout_deleted_bills absent, for example, the first
    // container passes and the message ends in id/layout_deleted_bills.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
