// View binding for layout/activity_theme.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binds activity_theme, whose LinearLayout root must contain a LinearLayout with id ll_theme, the
 * only child view kept.
 */
public final class ActivityThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTheme;

  public ActivityThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTheme) {
    this.rootView = rootView;
    this.llTheme = llTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot true would return parent instead of the layout root, so the root
   * is added by hand afterwards and bind still gets the layout's own root.
   */
  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_theme;
      // findChildViewById is generic, so the result is cast on assignment. An ll_theme of another
      // class throws ClassCastException here rather than reaching the missing-id path.
      LinearLayout llTheme = ViewBindings.findChildViewById(rootView, id);
      if (llTheme == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, matching getRoot's return type; any other root
      // throws ClassCastException.
      return new ActivityThemeBinding((LinearLayout) rootView, llTheme);
    }
    // Reached only through a break, so id names the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
