// View binding for layout/activity_account.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renmerel.billassistant.R;

/**
 * Holds the two views of activity_account that callers use, found once in bind; getRoot returns
 * the FrameLayout the layout inflates to.
 */
public final class AccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvAccounts;

  public AccountBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView rvAccounts) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.rvAccounts = rvAccounts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and attaching
    // is then a separate addView.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // Passing true with a null parent would fail here, which is why the one-argument inflate
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rv_accounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or the cast throws.
      return new AccountBinding((FrameLayout) rootView, fabAdd, rvAccounts);
    }
    // getResourceName gives the full package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
