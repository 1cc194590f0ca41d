// View binding for layout/activity_backup.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binding for the backup layout, keeping the root LinearLayout and the ll_backup container beneath
 * it.
 */
public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackup;

  public ActivityBackupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackup) {
    this.rootView = rootView;
    this.llBackup = llBackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the layout's own root; it joins parent only when
    // attachToParent is true, and then parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the block either returns a binding or breaks with id equal to
    // R.id.ll_backup, whose resource name goes into the NullPointerException below.
    missingId: {
      id = R.id.ll_backup;
      LinearLayout llBackup = ViewBindings.findChildViewById(rootView, id);
      if (llBackup == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityBackupBinding((LinearLayout) rootView, llBackup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
