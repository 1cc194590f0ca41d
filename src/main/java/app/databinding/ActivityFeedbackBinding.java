// View binding for layout/activity_feedback.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.renmerel.billassistant.R;

/**
 * Gives the feedback screen typed handles on its page picker, submit button, text field, type chip
 * row, screenshot strip and counters; bind fills them from the root LinearLayout and fails on the
 * first missing id.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView actvPage;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout layoutTypeChips;

  @NonNull
  public final LinearLayout llShots;

  @NonNull
  public final HorizontalScrollView scrollShots;

  @NonNull
  public final TextView tvAddShot;

  @NonNull
  public final TextView tvChars;

  @NonNull
  public final TextView tvEnv;

  @NonNull
  public final TextView tvMyRecords;

  /**
   * Stores the ten views unchecked, so callers who build it by hand must pass the right non-null
   * views themselves.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MaterialAutoCompleteTextView actvPage, @NonNull MaterialButton btnSubmit, @NonNull EditText etContent, @NonNull LinearLayout layoutTypeChips, @NonNull LinearLayout llShots, @NonNull HorizontalScrollView scrollShots, @NonNull TextView tvAddShot, @NonNull TextView tvChars, @NonNull TextView tvEnv, @NonNull TextView tvMyRecords) {
    this.rootView = rootView;
    this.actvPage = actvPage;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.layoutTypeChips = layoutTypeChips;
    this.llShots = llShots;
    this.scrollShots = scrollShots;
    this.tvAddShot = tvAddShot;
    this.tvChars = tvChars;
    this.tvEnv = tvEnv;
    this.tvMyRecords = tvMyRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached and the root's layout attributes
    // are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so when a lookup comes back null the break leaves id
    // naming that view.
    missingId: {
      id = R.id.actv_page;
      MaterialAutoCompleteTextView actvPage = ViewBindings.findChildViewById(rootView, id);
      if (actvPage == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      // The generic lookup returns whatever type the variable asks for; if et_content is some
      // other view class, this assignment throws ClassCastException.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.layout_type_chips;
      LinearLayout layoutTypeChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeChips == null) {
        break missingId;
      }

      id = R.id.ll_shots;
      LinearLayout llShots = ViewBindings.findChildViewById(rootView, id);
      if (llShots == null) {
        break missingId;
      }

      id = R.id.scroll_shots;
      HorizontalScrollView scrollShots = ViewBindings.findChildViewById(rootView, id);
      if (scrollShots == null) {
        break missingId;
      }

      id = R.id.tv_add_shot;
      TextView tvAddShot = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShot == null) {
        break missingId;
      }

      id = R.id.tv_chars;
      TextView tvChars = ViewBindings.findChildViewById(rootView, id);
      if (tvChars == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvEnv == null) {
        break missingId;
      }

      id = R.id.tv_my_records;
      TextView tvMyRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRecords == null) {
        break missingId;
      }

      // tv_reward_tip has to exist for bind to return, yet no field keeps it.
      id = R.id.tv_reward_tip;
      TextView tvRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTip == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityFeedbackBinding((LinearLayout) rootView, actvPage, btnSubmit, etContent, layoutTypeChips, llShots, scrollShots, tvAddShot, tvChars, tvEnv, tvMyRecords);
    }
    // getResourceName turns the int id back into its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, not as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
