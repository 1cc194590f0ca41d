// View binding for layout/activity_message_center.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;

/**
 * Holds the root LinearLayout and six child views; once bind returns, every field refers to a view
 * found under the root.
 */
public final class MessageCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReload;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Stores the references as given with no checks, so code that builds it by hand must pass the
   * views of the same layout itself.
   */
  public MessageCenterBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnReload, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llLoading, @NonNull LinearLayout llTabs, @NonNull RecyclerView rvMessages, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.llEmpty = llEmpty;
    this.llLoading = llLoading;
    this.llTabs = llTabs;
    this.rvMessages = rvMessages;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand, so the parent still supplies layout
    // params; attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view in
    // the order btn_reload, ll_empty, ll_loading, ll_tabs, rv_messages, tv_empty.
    int id;
    missingId: {
      id = R.id.btn_reload;
      MaterialButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_tabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new MessageCenterBinding((LinearLayout) rootView, btnReload, llEmpty, llLoading, llTabs, rvMessages, tvEmpty);
    }
    // Turns the numeric id into its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
