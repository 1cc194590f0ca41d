// View binding for layout/activity_my_feedback.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Gives the my-feedback screen its layout_list container and tv_empty text; bind requires both
 * under a LinearLayout root.
 */
public final class ActivityMyFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The views are stored as passed, and nothing here checks them.
   */
  public ActivityMyFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.layoutList = layoutList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params; attaching happens through
    // addView.
    View root = inflater.inflate(R.layout.activity_my_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Checks layout_list, then tv_empty; if both are missing, the message names layout_list
    // because the search stops at the first gap.
    missingId: {
      id = R.id.layout_list;
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ActivityMyFeedbackBinding((LinearLayout) rootView, layoutList, tvEmpty);
    }
    // The name comes from the id left by the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
