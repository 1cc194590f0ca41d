// View binding for layout/activity_legal.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmerel.billassistant.R;

/**
 * Holds the root LinearLayout of activity_legal and the two views found under it; every field is
 * final, so a binding always refers to the views that bind found.
 */
public final class LegalActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLegalOnline;

  @NonNull
  public final WebView webLegal;

  /**
   * The constructor only stores its arguments and checks nothing; bind is the path that makes sure
   * both child views exist before it calls this.
   */
  public LegalActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLegalOnline, @NonNull WebView webLegal) {
    this.rootView = rootView;
    this.llLegalOnline = llLegalOnline;
    this.webLegal = webLegal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout
    // parameters and the attaching happens below. Passing true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id holding the first
    // missing view; llLegalOnline is checked before webLegal.
    missingId: {
      id = R.id.llLegalOnline;
      LinearLayout llLegalOnline = ViewBindings.findChildViewById(rootView, id);
      if (llLegalOnline == null) {
        break missingId;
      }

      id = R.id.webLegal;
      WebView webLegal = ViewBindings.findChildViewById(rootView, id);
      if (webLegal == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LegalActivityBinding((LinearLayout) rootView, llLegalOnline, webLegal);
    }
    // getResourceName returns the full package:type/entry name, so a missing web view yields a
    // message ending in id/webLegal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
