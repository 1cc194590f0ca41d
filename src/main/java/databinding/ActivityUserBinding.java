// View binding for layout/activity_user.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;

/**
 * Binds activity_user and keeps the save button, the nickname field and the avatar image. bind
 * also requires a fourth view, til_nickname, which no field holds.
 */
public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etNickname;

  @NonNull
  public final ShapeableImageView ivAvatar;

  public ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave, @NonNull TextInputEditText etNickname, @NonNull ShapeableImageView ivAvatar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no parent LayoutParams, and the view stays
   * detached for the caller to attach.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order written and stop at the first miss. With btn_save present but
      // et_nickname absent, the exception names et_nickname and iv_avatar is never searched.
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      TextInputEditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // til_nickname is only checked for presence: bind throws if it is missing, but the found
      // view is not passed to the constructor.
      id = R.id.til_nickname;
      TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilNickname == null) {
        break missingId;
      }

      // The three stored views differ in type, so arguments given out of constructor order would
      // not compile.
      return new ActivityUserBinding((LinearLayout) rootView, btnSave, etNickname, ivAvatar);
    }
    // The message comes from the id left by the failed lookup. An id these resources do not know
    // would instead make getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
