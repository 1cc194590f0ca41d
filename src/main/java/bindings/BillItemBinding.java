// View binding for layout/item_bill.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binds one item_bill row: a MaterialCardView root with text views for the amount, category, date,
 * emoji and meta line.
 */
public final class BillItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * All five fields are plain TextViews, so the amount and date shown here are whatever text the
   * caller sets.
   */
  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvMeta;

  /**
   * The five text views share a type, so the constructor's argument order is not checked by the
   * compiler. bind passes them in field order, from tvAmount to tvMeta.
   */
  public BillItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvAmount, @NonNull TextView tvCategory, @NonNull TextView tvDate, @NonNull TextView tvEmoji, @NonNull TextView tvMeta, int layoutKind) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvEmoji = tvEmoji;
    this.tvMeta = tvMeta;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the card root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches only when asked, so the parent's role during inflation
    // is to provide layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillItemBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order, and any null ends the block early. The rest are then not
    // looked up.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      // tv_emoji is an id name also used in the account row layout. Each binding searches only
      // beneath its own root.
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_meta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      // Reached only when all five views were found. The MaterialCardView cast must match
      // item_bill's root element.
      return new BillItemBinding((MaterialCardView) rootView, tvAmount, tvCategory, tvDate, tvEmoji, tvMeta, 0);
    }
    // id is reassigned before each lookup, so it names the view that failed. With tv_date missing,
    // for example, the message ends in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
