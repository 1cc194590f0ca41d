// View binding for layout/activity_settings.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binds activity_settings: a LinearLayout root and one required LinearLayout child, ll_settings.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSettings;

  /**
   * Keeps the two given views without checking them, so only bind guarantees they come from this
   * layout.
   */
  public SettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSettings) {
    this.rootView = rootView;
    this.llSettings = llSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving the inflated root no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached in every case, and then attached only when asked. Attaching
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup breaks out to the throw when ll_settings is absent and returns the binding
    // when it is found.
    missingId: {
      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      // The root must be a LinearLayout, as the field type requires; any other type throws
      // ClassCastException here.
      return new SettingsBinding((LinearLayout) rootView, llSettings);
    }
    // The message names the missing child by its full resource name, ending in id/ll_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
