// View binding for layout/item_account.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

/**
 * Binds one item_account row, whose root is a MaterialCardView. It holds four text views for the
 * balance, emoji, name and type.
 */
public final class AccountItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  /**
   * Only the root and the four text views are stored in fields. The views are kept as passed, with
   * no lookup or checks.
   */
  public AccountItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvBalance, @NonNull TextView tvEmoji, @NonNull TextView tvName, @NonNull TextView tvType, int layoutKind) {
    this.rootView = rootView;
    this.tvBalance = tvBalance;
    this.tvEmoji = tvEmoji;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the card root gets no parent layout parameters. Rows meant for a list
   * container usually go through the three-argument overload so the container can supply them.
   */
  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with a parent, the card is inflated detached. It is added to the parent below only when
    // attachToParent is true, and that parent must not be null.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in the order tv_balance, tv_emoji, tv_name, tv_type. The first
    // missing one breaks out to the throw.
    missingId: {
      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      // The emoji is held in a TextView like the other fields, so the layout must declare tv_emoji
      // on a TextView or a subclass of it.
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so item_account's top-level element must be a card
      // view.
      return new AccountItemBinding((MaterialCardView) rootView, tvBalance, tvEmoji, tvName, tvType, 0);
    }
    // For example, with tv_name missing, the first two lookups succeed and the exception ends with
    // the resource name for id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
