/*
 * Builds the security settings screen in code. The inflated layout supplies only an empty list,
 * and buildLockSection fills it with a lock toggle card, then grouped cards of tappable rows for
 * lock type, PIN change, timeout, biometric unlock and screenshot protection. Each row's summary
 * is read from the "app_lock" preferences or the security prefs at build time. Taps go to
 * SecurityActionCallback instances tagged 0 to 4. createRow, createHeader and createCardGroup are
 * the shared view factories, all sized through dpToPx. The lock switch is kept in a field so
 * onResume can resync its checked state when the screen returns.
 */
package com.renmerel.billassistant.ui.setting;

import app.settings.callbacks.PinSetCallback;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseThemedActivity;

import app.task.PrefsHelper;

import app.lock.AppLock;
import androidx.appcompat.app.ActionBar;

import databinding.SecurityBinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.tasks.AppContextHolder;

import d3.b_2;

import app.account.listeners.ClickDispatcher;
import app.account.listeners.DialogClickListener;

import kotlin.collections.CollectionsKt;

import i.e_2;

import java.util.List;


import app.settings.callbacks.SecurityActionCallback;
import app.settings.callbacks.SecurityOptionClickListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.debt.coroutine.ActionClickListener;

import androidx.viewbinding.ViewBindings;

public final class SecurityActivity extends BaseThemedActivity {
   public static final int DEFAULT_FLAG = 0, DEFAULT_STATE = 0, REQUEST_ID = 0;
   public static final int STABILITY;
   /**
    * Assigned only by buildLockSection, so it stays null until that has run; onResume checks for
    * this before using it.
    */
   public SwitchMaterial lockSwitch;

   static {
      STABILITY = 0;
   }

   @Override
   public final ViewBinding createBinding() {
      // Inflated without a parent. The root itself becomes the binding's root, so the later cast
      // assumes the layout's top element is a LinearLayout.
      View root = this.getLayoutInflater().inflate(R.layout.activity_security, null, false);
      LinearLayout securityList = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_security);
      // A missing list view fails at once, and the exception names the absent id's resource,
      // instead of failing later on a null dereference.
      if (securityList == null) {
         String resourceName = root.getResources().getResourceName(R.id.ll_security);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      return new SecurityBinding((LinearLayout) root, securityList);
   }

   /**
    * Scales by display density and truncates toward zero. At density 2.75, 16 dp gives 44 and 40
    * dp gives 110. At density 1.5, 3 dp gives 4.5, which truncates to 4.
    */
   public final int dpToPx(int dp) {
      return (int)((float)dp * this.getResources().getDisplayMetrics().density);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // When there is no title bar, no title is set and the screen still builds.
      androidx.appcompat.app.ActionBar titleBar = this.getSupportActionBar();
      if (titleBar != null) {
         titleBar.setTitle(this.getString(R.string.settings_security));
      }

      // The whole list is generated once per creation; onResume only refreshes the switch.
      this.buildLockSection();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Re-reads the stored flag each time the screen resumes; the read gives false when the key
      // is absent.
      if (this.lockSwitch != null) {
         BillAssistantApp app = BillAssistantApp.instance;
         this.lockSwitch.setChecked(AppContextHolder.getContext().getSharedPreferences("app_lock", 0).getBoolean("enabled", false));
      }
   }

   public final void buildLockSection() {
      LinearLayout container = ((SecurityBinding)this.getBinding()).llSecurity;
      // Cleared first so that a repeated call replaces the rows instead of stacking a second copy.
      container.removeAllViews();
      MaterialCardView lockCard = new MaterialCardView(this, null);
      // Full width (-1, match parent) and wrapped height (-2). The 12 bottom margin is set in raw
      // pixels and does not go through dpToPx.
      LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
      cardParams.bottomMargin = 12;
      lockCard.setLayoutParams(cardParams);
      lockCard.setRadius(16.0F);
      lockCard.setCardElevation(1.5F);
      LinearLayout lockRow = new LinearLayout(this);
      // 0 is horizontal, and gravity 16 centres the children vertically, matching the rows built
      // by createRow.
      lockRow.setOrientation(0);
      lockRow.setGravity(16);
      lockRow.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), this.dpToPx(12));
      TextView lockIcon = new TextView(this);
      lockIcon.setText("\ud83d\udd12");
      lockIcon.setTextSize(22.0F);
      lockIcon.setGravity(17);
      lockIcon.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(40), this.dpToPx(40)));
      lockRow.addView(lockIcon);
      TextView lockTitle = new TextView(this);
      lockTitle.setText(this.getString(R.string.lock_title));
      lockTitle.setTextSize(15.0F);
      lockTitle.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
      // Zero width with weight 1 lets the title take all the space between the icon and the
      // switch, which pushes the switch to the end.
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      lockTitle.setLayoutParams(titleParams);
      lockRow.addView(lockTitle);
      this.lockSwitch = new SwitchMaterial(this, null);
      lockRow.addView(this.lockSwitch);
      lockCard.addView(lockRow);
      container.addView(lockCard);
      // The checked state is set before a click listener, not a checked-change listener, is
      // attached, so only user taps are dispatched.
      this.lockSwitch.setChecked(AppLock.isLockEnabled());
      this.lockSwitch.setOnClickListener(new ClickDispatcher(this.lockSwitch, 16, this));
      String unlockGroup = this.getString(R.string.security_group_unlock);
      container.addView(this.createHeader(unlockGroup));
      String lockTypeLabel = this.getString(R.string.lock_type_label);
      BillAssistantApp app = BillAssistantApp.instance;
      // Falls back to "pin" twice: through the default argument here and, below, when the helper
      // returns null.
      String storedType = PrefsHelper.readString("app_lock", 0, "getSharedPreferences(...)", "lock_type", "pin");
      String lockType;
      if (storedType == null) {
         lockType = "pin";
      } else {
         lockType = storedType;
      }

      String summary;
      // Any stored value other than "pattern" or "biometric", including an unrecognised one, is
      // summarised as PIN.
      if (lockType.equals("pattern")) {
         summary = this.getString(R.string.lock_type_pattern);
      } else if (lockType.equals("biometric")) {
         summary = this.getString(R.string.lock_type_biometric);
      } else {
         summary = this.getString(R.string.lock_type_pin);
      }

      // Each row gets its own SecurityActionCallback, told apart only by the integer passed here:
      // 0 to 4 in row order.
      SecurityActionCallback lockTypeAction = new SecurityActionCallback(this, 0);
      LinearLayout lockTypeRow = this.createRow("\ud83d\udddd\ufe0f", lockTypeLabel, summary, lockTypeAction);
      String changePinLabel = this.getString(R.string.lock_change_pin);
      SecurityActionCallback changePinAction = new SecurityActionCallback(this, 1);
      // The change-PIN row passes a null subtitle, so createRow leaves out its second line.
      container.addView(this.createCardGroup(CollectionsKt.listOf(new LinearLayout[]{lockTypeRow, this.createRow("\ud83d\udd22", changePinLabel, null, changePinAction)})));
      String behaviorGroup = this.getString(R.string.security_group_lock_behavior);
      container.addView(this.createHeader(behaviorGroup));
      String timeoutLabel = this.getString(R.string.lock_timeout_label);
      SharedPreferences lockPrefs = AppContextHolder.getContext().getSharedPreferences("app_lock", 0);
      // Defaults to 5 when unset. Only 0 and 30 have their own labels. Any other value, such as a
      // stored 10 or 60, falls to the default branch and is shown with the 5-second label.
      int timeoutSeconds = lockPrefs.getInt("timeout_seconds", 5);
      switch(timeoutSeconds) {
         case 0:
            summary = this.getString(R.string.lock_timeout_0);
            break;
         case 30:
            summary = this.getString(R.string.lock_timeout_30);
            break;
         default:
            summary = this.getString(R.string.lock_timeout_5);
      }

      SecurityActionCallback timeoutAction = new SecurityActionCallback(this, 2);
      LinearLayout timeoutRow = this.createRow("\u23f1\ufe0f", timeoutLabel, summary, timeoutAction);
      container.addView(this.createCardGroup(CollectionsKt.listOf(timeoutRow)));
      String privacyGroup = this.getString(R.string.security_group_privacy);
      container.addView(this.createHeader(privacyGroup));
      String biometricLabel = this.getString(R.string.lock_biometric);
      // Biometric unlock reads as enabled when the key is missing (default true), whereas
      // screenshot protection below defaults to off.
      if (AppLock.prefs(AppContextHolder.getContext()).getBoolean("biometric", true)) {
         summary = this.getString(R.string.enabled);
      } else {
         summary = this.getString(R.string.lock_off);
      }

      SecurityActionCallback biometricAction = new SecurityActionCallback(this, 3);
      LinearLayout biometricRow = this.createRow("\ud83e\uddec", biometricLabel, summary, biometricAction);
      String screenshotLabel = this.getString(R.string.lock_screenshot);
      if (AppLock.prefs(AppContextHolder.getContext()).getBoolean("screenshot_protect", false)) {
         summary = this.getString(R.string.enabled);
      } else {
         summary = this.getString(R.string.lock_off);
      }

      SecurityActionCallback screenshotAction = new SecurityActionCallback(this, 4);
      container.addView(this.createCardGroup(CollectionsKt.listOf(new LinearLayout[]{biometricRow, this.createRow("\ud83d\udcf5", screenshotLabel, summary, screenshotAction)})));
   }

   /**
    * Lays out an icon cell, a weighted text column and a trailing chevron, matching the
    * horizontal, vertically centred layout of the lock row.
    */
   public final LinearLayout createRow(String icon, String title, String subtitle, Function0 action) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(0);
      row.setGravity(16);
      row.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), this.dpToPx(12));
      TextView textView = new TextView(this);
      textView.setText(icon);
      textView.setTextSize(22.0F);
      textView.setGravity(17);
      textView.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(40), this.dpToPx(40)));
      row.addView(textView);
      LinearLayout textColumn = new LinearLayout(this);
      textColumn.setOrientation(1);
      // Zero width with weight 1 makes the text column absorb the free space, which keeps the
      // chevron at the end.
      LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      textColumn.setLayoutParams(columnParams);
      textView = new TextView(this);
      textView.setText(title);
      textView.setTextSize(15.0F);
      textView.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
      textColumn.addView(textView);
      // Null and empty subtitles both skip the secondary line, leaving the title alone in the
      // column.
      if (subtitle != null && subtitle.length() != 0) {
         TextView subtitleView = new TextView(this);
         subtitleView.setText(subtitle);
         subtitleView.setTextSize(12.0F);
         subtitleView.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
         subtitleView.setPadding(0, this.dpToPx(2), 0, 0);
         textColumn.addView(subtitleView);
      }

      row.addView(textColumn);
      TextView arrow = new TextView(this);
      arrow.setText("\u203a");
      arrow.setTextSize(18.0F);
      arrow.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
      row.addView(arrow);
      // The action is given to an ActionClickListener with tag 6 and set on the whole row, so a
      // tap anywhere on it is routed there, not only on the chevron.
      row.setOnClickListener(new ActionClickListener(6, action));
      return row;
   }

   public final TextView createHeader(String text) {
      TextView header = new TextView(this);
      header.setText(text);
      header.setTextSize(13.0F);
      header.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
      // 4 dp start, 18 dp above to separate the header from the previous card, 6 dp below; the end
      // padding is zero.
      header.setPadding(this.dpToPx(4), this.dpToPx(18), 0, this.dpToPx(6));
      return header;
   }

   /**
    * Stacks the given rows in one rounded card in list order. An empty list gives a card holding
    * only the padded, empty column.
    */
   public final MaterialCardView createCardGroup(List<? extends LinearLayout> rows) {
      MaterialCardView card = new MaterialCardView(this, null);
      LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
      card.setLayoutParams(cardParams);
      card.setRadius(16.0F);
      card.setCardElevation(1.5F);
      LinearLayout column = new LinearLayout(this);
      column.setOrientation(1);
      column.setPadding(0, this.dpToPx(4), 0, this.dpToPx(4));
      int index = 0;

      for (Object item : rows) {
         int nextIndex = index + 1;
         // index turns negative only if the count overflows int. In that case the helper is called
         // and the loop ends by throwing.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         LinearLayout row = (LinearLayout)item;
         // Rows after the first are separated by an indented divider.
         if (index > 0) {
            View divider = new View(this);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, this.dpToPx(1));
            // The 56 dp start margin equals the 16 dp row padding plus the 40 dp icon cell, so the
            // divider starts under the text column. The 16 dp end margin matches the row's end
            // padding.
            dividerParams.setMarginStart(this.dpToPx(56));
            dividerParams.setMarginEnd(this.dpToPx(16));
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(this.getThemeColor(R.attr.themeDivider));
            column.addView(divider);
         }

         column.addView(row);
         index = nextIndex;
      }

      card.addView(column);
      return card;
   }

   /** Redraws every row from the stored lock settings. */
   public final void refreshState() {
      this.buildLockSection();
   }

   /** Asks for a new PIN (entered twice) and hands it to the callback. */
   public final void requestPin(Function1 callback) {
      this.showSetPinDialog(callback);
   }

   /** Sets up the PIN lock: the entered PIN is saved and the lock switched on (PinSetCallback mode 0). */
   public final void startPinSetup() {
      this.showSetPinDialog(new PinSetCallback(this, 0));
   }

   /** The lock was switched on with none configured: pick the lock type to set one up. */
   public final void showSetup() {
      this.showLockTypeDialog();
   }

   public final void showLockTypeDialog() {
      // Options appear in the order PIN, pattern, biometric. The chosen index goes to
      // SecurityOptionClickListener tagged 0.
      String[] options = new String[]{this.getString(R.string.lock_type_pin), this.getString(R.string.lock_type_pattern), this.getString(R.string.lock_type_biometric)};
      (new AlertDialog.Builder(this)).setTitle(this.getString(R.string.lock_type_label)).setItems(options, new SecurityOptionClickListener(this, 0)).show();
   }

   public final void showSetPinDialog(Function1 callback) {
      View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_set_pin, null);
      TextInputEditText pinInput = (TextInputEditText) dialogView.findViewById(R.id.et_pin1);
      TextInputEditText confirmInput = (TextInputEditText) dialogView.findViewById(R.id.et_pin2);
      b_2 builder = new b_2(this);
      String title = this.getString(R.string.lock_set_pin_title);
      // The title and the inflated view are written directly into the builder's params object
      // before the buttons are added.
      e_2 params = (e_2) builder.c;
      params.d = title;
      params.s = dialogView;
      // The OK listener receives both PIN input views, the activity and the callback. Cancel is
      // given no listener.
      builder.setPositiveButton(R.string.ok, new DialogClickListener(pinInput, confirmInput, this, callback, 4));
      builder.setNegativeButton(R.string.cancel_btn, null);
      builder.show();
   }
}
