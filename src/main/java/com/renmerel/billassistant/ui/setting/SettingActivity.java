/*
 * Shows the monthly budget settings for the current and the following month, each with a toggle,
 * an amount field and a save button. The two month keys, in "year-MM" form, are fixed when the
 * activity is constructed. They are passed to bindBudgetRow, which restores each toggle from the
 * "app_settings" preferences and wires its listeners. onCreate then launches two background tasks,
 * one of them MonthlyBudgetLoader, and hides the upgrade hint.
 */
package com.renmerel.billassistant.ui.setting;

import a6.x_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.s0_2;

import databinding.ActivityBinding;

import app.bill.work.ActionClickListener2;
import app.bill.work.SuspendTask;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.tasks.AppContextHolder;

import app.base.BaseThemedActivity;

import app.export.MonthlyBudgetLoader;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Objects;

import app.settings.callbacks.BudgetToggleListener;

import androidx.viewbinding.ViewBindings;

import app.core2.PlanDefaults;

public final class SettingActivity extends BaseThemedActivity<ActivityBinding> {
   public static final int $r8$clinit = 0, REQUEST_ID = 0;
   public static final int STABILITY;
   /**
    * Both keys are computed once, in the constructor, and are not updated while the activity
    * lives.
    */
   public final String currentMonth;
   public final String nextMonth;
   /** The current month under the name the budget switch compares with. */
   public final String thisMonth;

   static {
      STABILITY = 0;
   }

   public SettingActivity() {
      Calendar calendar = Calendar.getInstance();
      DecimalFormat twoDigits = new DecimalFormat("00");
      // Calendar.MONTH counts from zero, so one is added. The "00" format pads single digits, so
      // March becomes "-03".
      this.currentMonth = calendar.get(1) + "-" + twoDigits.format((long)(calendar.get(2) + 1));
      byte january = 1;
      // MONTH + 2 gives the following month as a 1-based number, which reaches 13 only in
      // December.
      int month = calendar.get(2) + 2;
      int year = calendar.get(1);
      // December rolls over to January of the following year.
      if (month > 12) {
         ++year;
      }

      // Both checks test the same unadjusted month, so the year is bumped before the month is
      // reset. In December of year Y, currentMonth is "Y-12", month becomes 13, and nextMonth
      // becomes "(Y+1)-01".
      if (month > 12) {
         month = january;
      }

      this.nextMonth = year + "-" + twoDigits.format((long)month);
      this.thisMonth = this.currentMonth;
   }

   @Override
   public final ActivityBinding createBinding() {
      View root = this.getLayoutInflater().inflate(R.layout.activity_setting, null, false);
      // missingId moves to each id just before that view is looked up, so if any lookup returns
      // null, the exception below names exactly the first absent view.
      int missingId = R.id.btn_save_next;
      MaterialButton saveNextButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_save_next);
      if (saveNextButton != null) {
         missingId = R.id.btn_save_this;
         MaterialButton saveThisButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_save_this);
         if (saveThisButton != null) {
            missingId = R.id.card_budget_compare;
            // The comparison card and the notification switch are checked for presence but are not
            // passed to the binding.
            if ((MaterialCardView) ViewBindings.findChildViewById(root, R.id.card_budget_compare) != null) {
               missingId = R.id.et_budget_next;
               TextInputEditText budgetNextInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.et_budget_next);
               if (budgetNextInput != null) {
                  missingId = R.id.et_budget_this;
                  TextInputEditText budgetThisInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.et_budget_this);
                  if (budgetThisInput != null) {
                     missingId = R.id.layout_budget_compare;
                     LinearLayout budgetCompareLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_budget_compare);
                     if (budgetCompareLayout != null) {
                        missingId = R.id.switch_next_month;
                        SwitchMaterial nextMonthSwitch = (SwitchMaterial) ViewBindings.findChildViewById(root, R.id.switch_next_month);
                        if (nextMonthSwitch != null) {
                           missingId = R.id.switch_notification;
                           if ((SwitchMaterial) ViewBindings.findChildViewById(root, R.id.switch_notification) != null) {
                              missingId = R.id.switch_this_month;
                              SwitchMaterial thisMonthSwitch = (SwitchMaterial) ViewBindings.findChildViewById(root, R.id.switch_this_month);
                              if (thisMonthSwitch != null) {
                                 missingId = R.id.til_budget_next;
                                 TextInputLayout budgetNextLayout = (TextInputLayout) ViewBindings.findChildViewById(root,
                                       R.id.til_budget_next);
                                 if (budgetNextLayout != null) {
                                    missingId = R.id.til_budget_this;
                                    TextInputLayout budgetThisLayout = (TextInputLayout) ViewBindings.findChildViewById(root,
                                          R.id.til_budget_this);
                                    if (budgetThisLayout != null) {
                                       missingId = R.id.tv_upgrade_hint;
                                       TextView upgradeHint = (TextView) ViewBindings.findChildViewById(root, R.id.tv_upgrade_hint);
                                       if (upgradeHint != null) {
                                          // The root is cast to LinearLayout, so the layout's top
                                          // element must be one.
                                          return new ActivityBinding((LinearLayout) root, saveNextButton, saveThisButton,
                                                budgetNextInput, budgetThisInput, budgetCompareLayout, nextMonthSwitch,
                                                thisMonthSwitch, budgetNextLayout, budgetThisLayout, upgradeHint);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Both rows go through the same method and differ only in their views and month key. The
      // month decides which preference key is read.
      this.bindBudgetRow(((ActivityBinding)this.getBinding()).switchThisMonth, ((ActivityBinding)this.getBinding()).tilBudgetThis, ((ActivityBinding)this.getBinding()).etBudgetThis, ((ActivityBinding)this.getBinding()).btnSaveThis, this.currentMonth);
      this.bindBudgetRow(((ActivityBinding)this.getBinding()).switchNextMonth, ((ActivityBinding)this.getBinding()).tilBudgetNext, ((ActivityBinding)this.getBinding()).etBudgetNext, ((ActivityBinding)this.getBinding()).btnSaveNext, this.nextMonth);
      // Background work starts only after both rows have their initial state and listeners.
      x_2.i(s0_2.e(this), null, new SuspendTask(this, null, 17), 3);
      Object plan = PlanDefaults.placeholder;
      ((ActivityBinding)this.getBinding()).tvUpgradeHint.setVisibility(8);
      x_2.i(s0_2.e(this), null, new MonthlyBudgetLoader(this, null), 3);
   }

   public final void bindBudgetRow(SwitchMaterial toggle, TextInputLayout inputLayout, TextInputEditText input, MaterialButton saveButton, String month) {
      // Any month other than currentMonth, which here means nextMonth, reads the next-month key.
      boolean isCurrentMonth = Objects.equals(month, this.currentMonth);
      boolean enabled;
      if (isCurrentMonth) {
         BillAssistantApp app = BillAssistantApp.instance;
         Context context = AppContextHolder.getContext();
         SharedPreferences settings = context.getSharedPreferences("app_settings", 0);
         // Both keys default to false, so with no stored settings both rows start collapsed.
         enabled = settings.getBoolean("budget_this_month_enabled", false);
      } else {
         BillAssistantApp app = BillAssistantApp.instance;
         Context context = AppContextHolder.getContext();
         SharedPreferences settings = context.getSharedPreferences("app_settings", 0);
         enabled = settings.getBoolean("budget_next_month_enabled", false);
      }

      // The state is applied before the listener is attached, so restoring it does not trigger
      // BudgetToggleListener.
      toggle.setChecked(enabled);
      // 0 is VISIBLE and 8 is GONE. The field and the save button are shown only while the toggle
      // is on.
      inputLayout.setVisibility(enabled?0:8);
      saveButton.setVisibility(enabled?0:8);
      toggle.setOnCheckedChangeListener(new BudgetToggleListener(inputLayout, saveButton, month, this));
      // The save listener gets the input view itself, not its current text, together with the
      // month key and tag 6.
      saveButton.setOnClickListener(new ActionClickListener2(input, this, month, 6));
   }

   /** After a month budget was stored: confirms it and refreshes the budget history rows. */
   public final void onBudgetSaved() {
      android.widget.Toast.makeText(this, getString(R.string.save_success), android.widget.Toast.LENGTH_SHORT).show();
      x_2.i(s0_2.e(this), null, new MonthlyBudgetLoader(this, null), 3);
   }
}
