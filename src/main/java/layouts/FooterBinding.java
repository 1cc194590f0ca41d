// View binding for layout/item_bill_footer.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmerel.billassistant.R;

/**
 * Binds item_bill_footer: a root LinearLayout holding a ProgressBar and a TextView, both required
 * and looked up by bind in that order.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressFooter;

  @NonNull
  public final TextView tvFooter;

  /**
   * layoutKind is accepted but not stored; only the three views are kept.
   */
  public FooterBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressFooter, @NonNull TextView tvFooter, int layoutKind) {
    this.rootView = rootView;
    this.progressFooter = progressFooter;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the footer's root carries no parent layout parameters until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true the root is then added with addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bill_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    // progress_footer is looked up before tv_footer, so if both are missing the error names
    // progress_footer.
    missingId: {
      id = R.id.progress_footer;
      ProgressBar progressFooter = ViewBindings.findChildViewById(rootView, id);
      if (progressFooter == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // Passes the constant 2 as layoutKind. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FooterBinding((LinearLayout) rootView, progressFooter, tvFooter, 2);
    }
    // The failed id is turned into its package:id/name form for the message, for example one
    // ending in id/tv_footer when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
