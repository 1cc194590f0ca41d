// View binding for layout/activity_edit_account.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmerel.billassistant.R;

/**
 * Holds the root LinearLayout and the expandable account list found under it; instances come from
 * bind, or from the constructor when built by hand.
 */
public final class AccountListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView elvAccounts;

  public AccountListBinding2(@NonNull LinearLayout rootView, @NonNull ExpandableListView elvAccounts) {
    this.rootView = rootView;
    this.elvAccounts = elvAccounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root is returned, then added to parent
    // by hand; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a failed lookup breaks out with that id still set
    // and the exception below names the first view not found.
    missingId: {
      id = R.id.elv_accounts;
      ExpandableListView elvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (elvAccounts == null) {
        break missingId;
      }

      // bind also requires tv_empty to be present; it is only checked here, and its absence fails
      // the whole binding with that id.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another view type throws
      // ClassCastException here.
      return new AccountListBinding2((LinearLayout) rootView, elvAccounts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
