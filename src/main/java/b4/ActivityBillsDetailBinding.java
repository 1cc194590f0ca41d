// View binding for layout/activity_bills_detail.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package b4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.billing.query.ContentBinding;
import com.renmerel.billassistant.R;

/**
 * Holds the inflated activity_bills_detail root together with a nested binding for its content
 * child. Instances come from bind, from either inflate overload, or from calling the constructor
 * directly with views that are already found.
 */
public final class ActivityBillsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentBinding content;

  /**
   * Stores both references as given, with no lookup or checks, so a direct caller must pass the
   * layout's own root and the binding for its content child.
   */
  public ActivityBillsDetailBinding(@NonNull LinearLayout rootView, @NonNull ContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated with no parent to supply layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout parameters; attaching is done by the next step. A true attachToParent needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_bills_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, so the return inside it is
    // reached only when every required view was found.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The included content child gets its own binding here, before the outer binding is built
      // around it.
      ContentBinding binding_content = ContentBinding.bind(content);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityBillsDetailBinding((LinearLayout) rootView, binding_content);
    }
    // id still holds the id that failed, so the message names the missing view in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
