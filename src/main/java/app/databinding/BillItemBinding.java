// View binding for layout/item_message.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package app.databinding;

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
 * Holds five text views of item_message, all under a LinearLayout root; bind finds them and fails
 * on the first one missing.
 */
public final class BillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given, and nothing is checked.
   */
  public BillItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBody, @NonNull TextView tvDot, @NonNull TextView tvIcon, @NonNull TextView tvTime, @NonNull TextView tvTitle, int layoutKind) {
    this.rootView = rootView;
    this.tvBody = tvBody;
    this.tvDot = tvDot;
    this.tvIcon = tvIcon;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a parent can lend layout params without the view being
    // added to it.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      // Attaching with a null parent fails here; the one-argument inflate avoids that by passing
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go tv_body, tv_dot, tv_icon, tv_time, tv_title; with both tv_dot and tv_time
    // missing, the exception names tv_dot, the first one reached.
    missingId: {
      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new BillItemBinding((LinearLayout) rootView, tvBody, tvDot, tvIcon, tvTime, tvTitle, 1);
    }
    // id still holds the view that broke the search, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
