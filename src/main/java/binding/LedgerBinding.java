// View binding for layout/activity_ledger.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmerel.billassistant.R;

/**
 * Unlike most of the other screen bindings, the activity_ledger root here is a FrameLayout. It
 * holds an add button, a list container and an empty-state text view.
 */
public final class LedgerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final LinearLayout layoutLedgerList;

  @NonNull
  public final TextView tvLedgerEmpty;

  /**
   * Keeps the given views as they are, with no lookup and no type or presence checks.
   */
  public LedgerBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabAdd, @NonNull LinearLayout layoutLedgerList, @NonNull TextView tvLedgerEmpty) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.layoutLedgerList = layoutLedgerList;
    this.tvLedgerEmpty = tvLedgerEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedgerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent to supply layout parameters and never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedgerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, even when a parent is passed. Attaching happens
    // just below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedgerBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order fab_add, layout_ledger_list, tv_ledger_empty. The first
    // one that comes back null leaves the block and skips the rest.
    missingId: {
      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.layout_ledger_list;
      // The list container is typed as a LinearLayout, so the layout must declare this id on a
      // LinearLayout or a subclass of it.
      LinearLayout layoutLedgerList = ViewBindings.findChildViewById(rootView, id);
      if (layoutLedgerList == null) {
        break missingId;
      }

      id = R.id.tv_ledger_empty;
      TextView tvLedgerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerEmpty == null) {
        break missingId;
      }

      // The cast to FrameLayout matches the declared root type. A layout whose root is some other
      // type fails here with ClassCastException.
      return new LedgerBinding((FrameLayout) rootView, fabAdd, layoutLedgerList, tvLedgerEmpty);
    }
    // getResourceName turns the failed id into a readable name for the exception. For example,
    // with fab_add missing, the message ends in id/fab_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
