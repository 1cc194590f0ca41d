// View binding for layout/activity_achievement.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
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
import com.renmerel.billassistant.R;

/**
 * Binding for the achievement layout: a LinearLayout root with badge and redeem sections, the
 * lists inside them and two text views, all six required by bind.
 */
public final class ActivityAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBadges;

  @NonNull
  public final LinearLayout llRedeem;

  @NonNull
  public final LinearLayout sectionBadges;

  @NonNull
  public final LinearLayout sectionRedeem;

  @NonNull
  public final TextView tvBadgeFooter;

  @NonNull
  public final TextView tvRedeemHint;

  /**
   * Stores the views exactly as passed; unlike bind it looks nothing up and checks nothing, so the
   * caller decides which views go into which field.
   */
  public ActivityAchievementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBadges, @NonNull LinearLayout llRedeem, @NonNull LinearLayout sectionBadges, @NonNull LinearLayout sectionRedeem, @NonNull TextView tvBadgeFooter, @NonNull TextView tvRedeemHint) {
    this.rootView = rootView;
    this.llBadges = llBadges;
    this.llRedeem = llRedeem;
    this.sectionBadges = sectionBadges;
    this.sectionRedeem = sectionRedeem;
    this.tvBadgeFooter = tvBadgeFooter;
    this.tvRedeemHint = tvRedeemHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attachToRoot stays false so inflate returns the
    // new root, which is added to parent when asked. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchievementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first view not found; id keeps that view's id for
    // the message after the block, and findChildViewById searches below the root rather than the
    // root itself.
    missingId: {
      id = R.id.ll_badges;
      LinearLayout llBadges = ViewBindings.findChildViewById(rootView, id);
      if (llBadges == null) {
        break missingId;
      }

      id = R.id.ll_redeem;
      LinearLayout llRedeem = ViewBindings.findChildViewById(rootView, id);
      if (llRedeem == null) {
        break missingId;
      }

      id = R.id.section_badges;
      LinearLayout sectionBadges = ViewBindings.findChildViewById(rootView, id);
      if (sectionBadges == null) {
        break missingId;
      }

      id = R.id.section_redeem;
      LinearLayout sectionRedeem = ViewBindings.findChildViewById(rootView, id);
      if (sectionRedeem == null) {
        break missingId;
      }

      id = R.id.tv_badge_footer;
      TextView tvBadgeFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeFooter == null) {
        break missingId;
      }

      id = R.id.tv_redeem_hint;
      TextView tvRedeemHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemHint == null) {
        break missingId;
      }

      // Reached only once all six views were found; the root is cast to LinearLayout and throws
      // ClassCastException if the layout's root is another type.
      return new ActivityAchievementBinding((LinearLayout) rootView, llBadges, llRedeem, sectionBadges, sectionRedeem, tvBadgeFooter, tvRedeemHint);
    }
    // For example, with ll_badges found but ll_redeem missing, id still holds R.id.ll_redeem and
    // getResourceName yields a name of the form package:id/ll_redeem, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
