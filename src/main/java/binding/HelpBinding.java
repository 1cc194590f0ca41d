// View binding for layout/activity_help.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package binding;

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
 * Holds the activity_help root and its three text views. bind resolves them by id and fails on the
 * first one it does not find.
 */
public final class HelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangelog;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvVersion;

  /**
   * Assigns the references as passed, with no lookups, so direct callers are responsible for
   * passing matching views.
   */
  public HelpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChangelog, @NonNull TextView tvHelp, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvChangelog = tvChangelog;
    this.tvHelp = tvHelp;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters; the root is added to it separately
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order: tv_changelog, tv_help, tv_version. The first null
    // jumps straight out of this block to the throw below.
    missingId: {
      id = R.id.tv_changelog;
      TextView tvChangelog = ViewBindings.findChildViewById(rootView, id);
      if (tvChangelog == null) {
        break missingId;
      }

      id = R.id.tv_help;
      // The result is assigned to a TextView through the lookup's generic return type, so a view
      // of another type under this id fails with ClassCastException instead of returning null.
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root itself must be a LinearLayout for
      // this cast to work.
      return new HelpBinding((LinearLayout) rootView, tvChangelog, tvHelp, tvVersion);
    }
    // Because id is reassigned before each lookup, it names the view that failed. For example, if
    // only tv_help is missing, the message ends with the resource name for id/tv_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
