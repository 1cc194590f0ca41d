/*
 * Recomputes an account form on every edit of a watched field. Each change calls
 * AccountActivity.updateAccountName and then AccountActivity.updatePreview, passing the views and
 * state this watcher was built with.
 */
package app.account.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.ui.account.AccountActivity;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class AccountFormWatcher implements TextWatcher {
   public final MaterialButtonToggleGroup toggleGroup;
   public final EditText firstInput;
   public final EditText secondInput;
   public final EditText thirdInput;
   /**
    * The Kotlin Ref holders are shared by reference. Any change made through formState or
    * pickerState is therefore seen by every holder of the same Ref, including later calls of this
    * watcher.
    */
   public final ObjectRef formState;
   public final TextInputLayout inputLayout;
   public final AccountActivity activity;
   public final IntRef pickerState;
   public final TextView summaryView;
   public final TextView totalView;

   public AccountFormWatcher(MaterialButtonToggleGroup toggleGroup, EditText firstInput, EditText secondInput, EditText thirdInput, ObjectRef formState, TextInputLayout inputLayout, AccountActivity activity, IntRef pickerState, TextView summaryView, TextView totalView) {
      this.toggleGroup = toggleGroup;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
      this.thirdInput = thirdInput;
      this.formState = formState;
      this.inputLayout = inputLayout;
      this.activity = activity;
      this.pickerState = pickerState;
      this.summaryView = summaryView;
      this.totalView = totalView;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      // The name update runs before the preview for the same edit; the two earlier callbacks do
      // nothing.
      AccountActivity.updateAccountName(
         this.toggleGroup, this.firstInput, this.secondInput, this.thirdInput, this.formState, this.inputLayout, this.activity, this.pickerState
      );
      AccountActivity.updatePreview(
         this.summaryView, this.firstInput, this.thirdInput, this.activity, this.totalView, this.toggleGroup, this.pickerState
      );
   }
}
