// View binding for layout/activity_lock.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
 * Binds the activity_lock screen, which has the largest set of views in these bindings: a
 * biometric button, a forgot link, six dot indicators with their row, a keypad container, a
 * PatternView, the title and subtitle, and a pattern retry text. Every one of them is required by
 * bind.
 */
public final class LockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBiometric;

  @NonNull
  public final TextView btnForgot;

  /**
   * dot1 to dot6 are six separate TextView fields rather than an array, so any code that walks the
   * dots has to list all six names itself.
   */
  @NonNull
  public final TextView dot1;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView dot3;

  @NonNull
  public final TextView dot4;

  @NonNull
  public final TextView dot5;

  @NonNull
  public final TextView dot6;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout layoutKeypad;

  /**
   * A custom view from the lock UI package. bind only needs a view of this type under id
   * pattern_view, and does not configure it.
   */
  @NonNull
  public final PatternView patternView;

  @NonNull
  public final TextView tvLockSubtitle;

  @NonNull
  public final TextView tvLockTitle;

  @NonNull
  public final TextView tvPatternRetry;

  /**
   * The parameters must follow the field order exactly, because the six dot views share a type and
   * a swapped argument would still compile. bind passes them in that same order.
   */
  public LockBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBiometric, @NonNull TextView btnForgot, @NonNull TextView dot1, @NonNull TextView dot2, @NonNull TextView dot3, @NonNull TextView dot4, @NonNull TextView dot5, @NonNull TextView dot6, @NonNull LinearLayout layoutDots, @NonNull LinearLayout layoutKeypad, @NonNull PatternView patternView, @NonNull TextView tvLockSubtitle, @NonNull TextView tvLockTitle, @NonNull TextView tvPatternRetry) {
    this.rootView = rootView;
    this.btnBiometric = btnBiometric;
    this.btnForgot = btnForgot;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.layoutDots = layoutDots;
    this.layoutKeypad = layoutKeypad;
    this.patternView = patternView;
    this.tvLockSubtitle = tvLockSubtitle;
    this.tvLockTitle = tvLockTitle;
    this.tvPatternRetry = tvPatternRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. attachToParent adds the root afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in declaration order and each one can break out to the throw. Every
    // child of the lock layout is therefore mandatory; a layout variant without, say, the keypad
    // will not bind.
    missingId: {
      id = R.id.btn_biometric;
      MaterialButton btnBiometric = ViewBindings.findChildViewById(rootView, id);
      if (btnBiometric == null) {
        break missingId;
      }

      id = R.id.btn_forgot;
      TextView btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
        break missingId;
      }

      // The dots are checked one by one, from dot1 to dot6. If dot4 is absent, dot1 to dot3 pass,
      // id becomes the one for dot4, and the method throws before it reaches dot5.
      id = R.id.dot1;
      TextView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      TextView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      TextView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      TextView dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot6;
      TextView dot6 = ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      id = R.id.layout_dots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.layout_keypad;
      LinearLayout layoutKeypad = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeypad == null) {
        break missingId;
      }

      id = R.id.pattern_view;
      // This generic lookup infers PatternView from the variable. A plain view under pattern_view
      // is not caught by the null check and fails with ClassCastException at this assignment.
      PatternView patternView = ViewBindings.findChildViewById(rootView, id);
      if (patternView == null) {
        break missingId;
      }

      id = R.id.tv_lock_subtitle;
      TextView tvLockSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_lock_title;
      TextView tvLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockTitle == null) {
        break missingId;
      }

      id = R.id.tv_pattern_retry;
      TextView tvPatternRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternRetry == null) {
        break missingId;
      }

      // Built only after all fourteen children are found. The root cast requires activity_lock's
      // top-level view to be a LinearLayout.
      return new LockBinding((LinearLayout) rootView, btnBiometric, btnForgot, dot1, dot2, dot3, dot4, dot5, dot6, layoutDots, layoutKeypad, patternView, tvLockSubtitle, tvLockTitle, tvPatternRetry);
    }
    // The exception names only the first missing id. Any later ones are never looked up, so a
    // layout missing several views reports them one at a time as each is added back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
