// View binding for layout/activity_language.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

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

/**
 * Binding for the language layout: three buttons btn_auto, btn_chinese and btn_english plus the
 * tv_current_lang text view, under a LinearLayout root.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAuto;

  @NonNull
  public final MaterialButton btnChinese;

  @NonNull
  public final MaterialButton btnEnglish;

  @NonNull
  public final TextView tvCurrentLang;

  /**
   * Takes the three buttons in the order auto, Chinese, English; all share one type, so passing
   * them in another order compiles but wires the wrong views.
   */
  public ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAuto, @NonNull MaterialButton btnChinese, @NonNull MaterialButton btnEnglish, @NonNull TextView tvCurrentLang) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnChinese = btnChinese;
    this.btnEnglish = btnEnglish;
    this.tvCurrentLang = tvCurrentLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so inflate returns the new root, which is added to parent
    // only when attachToParent is true; parent must then not be null.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order and stop at the first view not found, with id left on it;
    // findChildViewById looks below the root, not at the root itself.
    missingId: {
      id = R.id.btn_auto;
      MaterialButton btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      // A MaterialButton id that resolves to a view of another class throws ClassCastException on
      // this assignment rather than taking the missing-id path.
      id = R.id.btn_chinese;
      MaterialButton btnChinese = ViewBindings.findChildViewById(rootView, id);
      if (btnChinese == null) {
        break missingId;
      }

      id = R.id.btn_english;
      MaterialButton btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.tv_current_lang;
      TextView tvCurrentLang = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLang == null) {
        break missingId;
      }

      // Reached only with all four views found; the root cast throws ClassCastException if
      // activity_language's root is not a LinearLayout.
      return new ActivityLanguageBinding((LinearLayout) rootView, btnAuto, btnChinese, btnEnglish, tvCurrentLang);
    }
    // For example, with btn_auto found but btn_chinese missing, id holds R.id.btn_chinese and the
    // message ends with a name of the form package:id/btn_chinese.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
