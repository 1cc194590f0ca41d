// View binding for layout/activity_reminder.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package binding;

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
 * Binds activity_reminder, whose only required child is the LinearLayout container ll_reminder
 * under a LinearLayout root.
 */
public final class ReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReminder;

  /**
   * Stores both views directly. Nothing checks that llReminder belongs to rootView.
   */
  public ReminderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReminder) {
    this.rootView = rootView;
    this.llReminder = llReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so no parent layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the lines below, so a non-null parent only supplies layout
    // parameters during inflation.
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block either returns the binding or falls through to the
    // throw naming ll_reminder.
    missingId: {
      id = R.id.ll_reminder;
      LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root fails with ClassCastException.
      return new ReminderBinding((LinearLayout) rootView, llReminder);
    }
    // If ll_reminder is missing, the exception message ends with its resource name, for example
    // id/ll_reminder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
