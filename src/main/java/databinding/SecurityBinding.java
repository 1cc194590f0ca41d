// View binding for layout/activity_security.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Pairs the root LinearLayout of activity_security with its one required child, llSecurity, which
 * is found under the id ll_security.
 */
public final class SecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSecurity;

  /**
   * Plain field assignment; bind is the only path here that checks the child exists first.
   */
  public SecurityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSecurity) {
    this.rootView = rootView;
    this.llSecurity = llSecurity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added to the parent afterwards
    // instead, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leads to the error with id still set to
    // ll_security.
    missingId: {
      id = R.id.ll_security;
      LinearLayout llSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llSecurity == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new SecurityBinding((LinearLayout) rootView, llSecurity);
    }
    // The id is resolved to its full resource name for the message, for example one ending in
    // id/ll_security.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
