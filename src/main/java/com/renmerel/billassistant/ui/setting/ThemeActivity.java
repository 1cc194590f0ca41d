/*
 * Builds a theme picker screen. onCreate reads the saved theme name from the "app_settings"
 * preferences and adds one card per theme to the ll_theme container, then a tip line. Each card
 * comes from createThemeCard, which draws a two-part color swatch, the display name (with a check
 * mark when selected) and a description. It also attaches a ThemeClickListener that carries the
 * theme key and premium flag. createBinding must find ll_theme or it throws, and toPx turns every
 * dp size here into pixels.
 */
package com.renmerel.billassistant.ui.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseThemedActivity;

import app.settings.callbacks.ThemeClickListener;

import app.task.PrefsHelper;

import databinding.ActivityThemeBinding;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.util.d_2;

public final class ThemeActivity extends BaseThemedActivity {
   public static final int DEFAULT_VALUE = 0;

   /**
    * themeName is the key handed to the click listener, while name is only the visible label. A
    * selected card gets a 2dp stroke and a check mark, both in the same accent color constant.
    */
   public final MaterialCardView createThemeCard(String themeName, String name, String desc, int primaryColor, int bgColor, boolean isPremium, boolean isSelected) {
      MaterialCardView card = new MaterialCardView(this, null);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the full width and is as
      // tall as its content.
      LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
      cardParams.bottomMargin = this.toPx(14);
      card.setLayoutParams(cardParams);
      card.setRadius(16.0F);
      card.setCardElevation(2.0F);
      if (isSelected) {
         card.setStrokeWidth(this.toPx(2));
         card.setStrokeColor(-1537780);
      }

      LinearLayout content = new LinearLayout(this);
      // Orientation 1 is vertical, stacking the swatch, name row and description.
      content.setOrientation(1);
      content.setPadding(this.toPx(16), this.toPx(16), this.toPx(16), this.toPx(16));
      LinearLayout colorBar = new LinearLayout(this);
      colorBar.setOrientation(0);
      View primaryView = new View(this);
      // Zero width plus weights splits the bar 55/45. On a 400px bar, for example, the primary
      // part gets 220px and the background part 180px.
      primaryView.setLayoutParams(new LinearLayout.LayoutParams(0, this.toPx(56), 0.55F));
      primaryView.setBackgroundColor(primaryColor);
      colorBar.addView(primaryView);
      View bgView = new View(this);
      bgView.setLayoutParams(new LinearLayout.LayoutParams(0, this.toPx(56), 0.45F));
      bgView.setBackgroundColor(bgColor);
      colorBar.addView(bgView);
      content.addView(colorBar);
      LinearLayout nameRow = new LinearLayout(this);
      nameRow.setOrientation(0);
      // Gravity 16 is CENTER_VERTICAL, which lines the check mark up with the name text.
      nameRow.setGravity(16);
      nameRow.setPadding(0, this.toPx(12), 0, 0);
      TextView nameView = new TextView(this);
      nameView.setText(name);
      nameView.setTextSize(16.0F);
      nameView.setTypeface(Typeface.DEFAULT_BOLD);
      nameView.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
      // Weight 1 with zero width makes the name fill the leftover space, pushing the check mark to
      // the right end.
      LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      nameView.setLayoutParams(nameParams);
      nameRow.addView(nameView);
      if (isSelected) {
         TextView checkIcon = new TextView(this);
         checkIcon.setText("✓");
         checkIcon.setTextSize(18.0F);
         checkIcon.setTypeface(Typeface.DEFAULT_BOLD);
         checkIcon.setTextColor(-1537780);
         checkIcon.setPadding(this.toPx(8), 0, 0, 0);
         nameRow.addView(checkIcon);
      }

      content.addView(nameRow);
      TextView descView = new TextView(this);
      descView.setText(desc);
      descView.setTextSize(13.0F);
      descView.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
      descView.setPadding(0, this.toPx(6), 0, 0);
      content.addView(descView);
      card.addView(content);
      card.setOnClickListener(new ThemeClickListener(themeName, isPremium, this));
      return card;
   }

   @Override
   public final androidx.viewbinding.ViewBinding createBinding() {
      View v = getLayoutInflater().inflate(R.layout.activity_theme, null, false);
      // A null result means the inflated layout lacks ll_theme, and binding fails at once, naming
      // the missing resource.
      LinearLayout container = (LinearLayout) d_2.p(v, R.id.ll_theme);
      if (container == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(R.id.ll_theme)));
      }
      // The cast requires the layout's root view to be a LinearLayout.
      return new ActivityThemeBinding((LinearLayout) v, container);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(this.getString(R.string.settings_theme));
      }

      ActivityThemeBinding bindingView = (ActivityThemeBinding) this.getBinding();
      ViewGroup container = bindingView.llTheme;
      // Clears anything the layout placed in the container, so only the cards built below are
      // shown.
      container.removeAllViews();
      BillAssistantApp app = BillAssistantApp.instance;
      // Falls back to "business" when nothing is saved. The null check below applies the same
      // default if the helper returns null.
      String current = PrefsHelper.getPrefString("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
      if (current == null) {
         current = "business";
      }

      String desc = this.getString(R.string.theme_lively_desc);
      // Only lively and business are flagged premium. Selection is an exact string match, so a
      // saved name matching no key leaves every card unselected.
      container.addView(this.createThemeCard("lively", "活力橙彩", desc,
              this.getColor(R.color.lively_primary), this.getColor(R.color.lively_page_bg),
              true, current.equals("lively")));

      desc = this.getString(R.string.theme_business_desc);
      container.addView(this.createThemeCard("business", "商务墨蓝", desc,
              this.getColor(R.color.business_primary), this.getColor(R.color.business_page_bg),
              true, current.equals("business")));

      desc = this.getString(R.string.theme_elderly_desc);
      container.addView(this.createThemeCard("elderly", "大字经典", desc,
              this.getColor(R.color.elderly_primary), this.getColor(R.color.elderly_page_bg),
              false, current.equals("elderly")));

      desc = this.getString(R.string.theme_pink_desc);
      container.addView(this.createThemeCard("pink", "蜜桃粉", desc,
              this.getColor(R.color.pink_primary), this.getColor(R.color.pink_page_bg),
              false, current.equals("pink")));

      desc = this.getString(R.string.theme_cream_desc);
      container.addView(this.createThemeCard("cream", "米白", desc,
              this.getColor(R.color.cream_primary), this.getColor(R.color.cream_page_bg),
              false, current.equals("cream")));

      // The tip is added last, so it sits below all theme cards.
      TextView tipView = new TextView(this);
      tipView.setText(this.getString(R.string.theme_tip));
      tipView.setTextSize(12.0F);
      tipView.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
      tipView.setPadding(this.toPx(4), this.toPx(8), this.toPx(4), 0);
      container.addView(tipView);
   }

   // Converts dp to pixels using the screen density.
   public final int toPx(int dp) {
      // The result is truncated, not rounded. For example, 14dp at density 2.75 gives 38.5, which
      // becomes 38px.
      return (int) ((float) dp * this.getResources().getDisplayMetrics().density);
   }
}
