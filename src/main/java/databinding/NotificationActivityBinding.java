// View binding for layout/activity_notification.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmerel.billassistant.R;

/**
 * Wraps the inflated activity_notification layout: its root LinearLayout plus the single child
 * llNotification, looked up under the id ll_notification.
 */
public final class NotificationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNotification;

  /**
   * Stores its arguments without checking them; building through bind is what makes sure
   * llNotification was actually found.
   */
  public NotificationActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNotification) {
    this.rootView = rootView;
    this.llNotification = llNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root then has no parent layout parameters until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent's layout parameters still apply; when
    // attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationActivityBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the labelled block either returns a binding or falls through to
    // the error with id set to ll_notification.
    missingId: {
      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new NotificationActivityBinding((LinearLayout) rootView, llNotification);
    }
    // The id is turned into its resource name only on failure, so the error text names the view,
    // as in a message ending in id/ll_notification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
