// View binding for layout/activity_pattern_setup.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.lock.PatternView;

/**
 * Binds activity_pattern_setup: a retry button, the PatternView used to draw a pattern, and a hint
 * text. The LinearLayout root is returned by getRoot.
 */
public final class PatternSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  /**
   * The same PatternView type and id name as in the lock screen binding, but looked up inside this
   * layout's own root.
   */
  @NonNull
  public final PatternView patternView;

  @NonNull
  public final TextView tvPatternHint;

  /**
   * Stores the views as given. Direct callers skip every presence check that bind performs.
   */
  public PatternSetupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnRetry, @NonNull PatternView patternView, @NonNull TextView tvPatternHint) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.patternView = patternView;
    this.tvPatternHint = tvPatternHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here. The parent only shapes its layout parameters, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pattern_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternSetupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_retry, pattern_view, tv_pattern_hint, and each null result
    // breaks out to the throw.
    missingId: {
      id = R.id.btn_retry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.pattern_view;
      // The lookup's generic return type is inferred from the variable, so the view under
      // pattern_view must actually be a PatternView or the assignment fails.
      PatternView patternView = ViewBindings.findChildViewById(rootView, id);
      if (patternView == null) {
        break missingId;
      }

      id = R.id.tv_pattern_hint;
      TextView tvPatternHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternHint == null) {
        break missingId;
      }

      // Reached only when all three children exist. The cast requires a LinearLayout root.
      return new PatternSetupBinding((LinearLayout) rootView, btnRetry, patternView, tvPatternHint);
    }
    // For example, if the hint text is missing, the first two lookups pass and the message ends
    // with the resource name for id/tv_pattern_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
