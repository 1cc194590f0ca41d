// View binding for layout/activity_font_size.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binding for the font size layout, keeping the root LinearLayout and the ll_font container
 * beneath it.
 */
public final class ActivityFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFont;

  public ActivityFontSizeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFont) {
    this.rootView = rootView;
    this.llFont = llFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the layout's own root; it joins parent only when
    // attachToParent is true, and then a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the block either returns a binding or breaks with id equal to
    // R.id.ll_font, whose resource name the NullPointerException below reports.
    missingId: {
      id = R.id.ll_font;
      LinearLayout llFont = ViewBindings.findChildViewById(rootView, id);
      if (llFont == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if activity_font_size's root is not a
      // LinearLayout.
      return new ActivityFontSizeBinding((LinearLayout) rootView, llFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
