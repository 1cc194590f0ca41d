// View binding for layout/bottom_sheet_add_bill_chip.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;

/**
 * Binds bottom_sheet_add_bill_chip. bind requires 35 child views and keeps 30 in fields; for
 * til_account, til_fee, til_from_account, til_remark and til_to_account it only checks that they
 * exist.
 */
public final class BottomSheetAddBillChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDate;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnTime;

  @NonNull
  public final CheckBox cbBudget;

  @NonNull
  public final CheckBox cbStats;

  @NonNull
  public final CheckBox cbTemplate;

  /**
   * etAccount, etFromAccount and etToAccount are AppCompatAutoCompleteTextView, unlike the other
   * et_ fields, which are TextInputEditText. The matching XML views must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView etAccount;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etCounterparty;

  @NonNull
  public final TextInputEditText etFee;

  @NonNull
  public final AppCompatAutoCompleteTextView etFromAccount;

  @NonNull
  public final TextInputEditText etRemark;

  @NonNull
  public final AppCompatAutoCompleteTextView etToAccount;

  /**
   * The seven LinearLayout fields are separate lookups by id; bind does not check how they nest,
   * only that each exists somewhere under rootView.
   */
  @NonNull
  public final LinearLayout layoutAccountRow;

  @NonNull
  public final LinearLayout layoutBorrowFields;

  @NonNull
  public final LinearLayout layoutCategory;

  @NonNull
  public final LinearLayout layoutFlags;

  @NonNull
  public final LinearLayout layoutSubCategory;

  @NonNull
  public final LinearLayout layoutTemplates;

  @NonNull
  public final LinearLayout layoutTransferFields;

  @NonNull
  public final HorizontalScrollView scrollTemplates;

  /**
   * The six tab_ fields are plain TextViews, so any view of a TextView subclass with these ids
   * also satisfies bind.
   */
  @NonNull
  public final TextView tabBorrow;

  @NonNull
  public final TextView tabBorrowIn;

  @NonNull
  public final TextView tabBorrowOut;

  @NonNull
  public final TextView tabExpense;

  @NonNull
  public final TextView tabIncome;

  @NonNull
  public final TextView tabTransfer;

  /**
   * tilAmount and tilCounterparty are the only two of the seven TextInputLayouts that bind looks
   * up to be kept as fields.
   */
  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilCounterparty;

  /**
   * Takes the root plus 30 views in field order. Several share a type (four MaterialButtons, seven
   * LinearLayouts besides the root, six TextViews, three CheckBoxes), so the compiler cannot catch
   * two same-typed arguments swapped. The constructor runs none of bind's checks.
   */
  public BottomSheetAddBillChipBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnDate, @NonNull MaterialButton btnSave, @NonNull MaterialButton btnTime, @NonNull CheckBox cbBudget, @NonNull CheckBox cbStats, @NonNull CheckBox cbTemplate, @NonNull AppCompatAutoCompleteTextView etAccount, @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etCounterparty, @NonNull TextInputEditText etFee, @NonNull AppCompatAutoCompleteTextView etFromAccount, @NonNull TextInputEditText etRemark, @NonNull AppCompatAutoCompleteTextView etToAccount, @NonNull LinearLayout layoutAccountRow, @NonNull LinearLayout layoutBorrowFields, @NonNull LinearLayout layoutCategory, @NonNull LinearLayout layoutFlags, @NonNull LinearLayout layoutSubCategory, @NonNull LinearLayout layoutTemplates, @NonNull LinearLayout layoutTransferFields, @NonNull HorizontalScrollView scrollTemplates, @NonNull TextView tabBorrow, @NonNull TextView tabBorrowIn, @NonNull TextView tabBorrowOut, @NonNull TextView tabExpense, @NonNull TextView tabIncome, @NonNull TextView tabTransfer, @NonNull TextInputLayout tilAmount, @NonNull TextInputLayout tilCounterparty) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDate = btnDate;
    this.btnSave = btnSave;
    this.btnTime = btnTime;
    this.cbBudget = cbBudget;
    this.cbStats = cbStats;
    this.cbTemplate = cbTemplate;
    this.etAccount = etAccount;
    this.etAmount = etAmount;
    this.etCounterparty = etCounterparty;
    this.etFee = etFee;
    this.etFromAccount = etFromAccount;
    this.etRemark = etRemark;
    this.etToAccount = etToAccount;
    this.layoutAccountRow = layoutAccountRow;
    this.layoutBorrowFields = layoutBorrowFields;
    this.layoutCategory = layoutCategory;
    this.layoutFlags = layoutFlags;
    this.layoutSubCategory = layoutSubCategory;
    this.layoutTemplates = layoutTemplates;
    this.layoutTransferFields = layoutTransferFields;
    this.scrollTemplates = scrollTemplates;
    this.tabBorrow = tabBorrow;
    this.tabBorrowIn = tabBorrowIn;
    this.tabBorrowOut = tabBorrowOut;
    this.tabExpense = tabExpense;
    this.tabIncome = tabIncome;
    this.tabTransfer = tabTransfer;
    this.tilAmount = tilAmount;
    this.tilCounterparty = tilCounterparty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddBillChipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the sheet's root layout_ attributes produce no parent LayoutParams, and
    // the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddBillChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the sheet's own root and not parent; bind casts
    // that root to LinearLayout.
    View root = inflater.inflate(R.layout.bottom_sheet_add_bill_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddBillChipBinding bind(@NonNull View rootView) {
    int id;
    // All 35 lookups share this labeled block, so a single error path serves every missing id.
    missingId: {
      // Lookups run in the order written, alphabetical by id, and stop at the first null. A layout
      // missing both btn_date and tab_income reports btn_date, and nothing after it is searched.
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_date;
      MaterialButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_time;
      MaterialButton btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      // The CheckBox lookups follow the same pattern; a view of another class under cb_budget,
      // cb_stats or cb_template throws ClassCastException, not the missing-id exception.
      id = R.id.cb_budget;
      CheckBox cbBudget = ViewBindings.findChildViewById(rootView, id);
      if (cbBudget == null) {
        break missingId;
      }

      id = R.id.cb_stats;
      CheckBox cbStats = ViewBindings.findChildViewById(rootView, id);
      if (cbStats == null) {
        break missingId;
      }

      id = R.id.cb_template;
      CheckBox cbTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cbTemplate == null) {
        break missingId;
      }

      // The first of the three auto-complete lookups; a TextInputEditText or other
      // non-AppCompatAutoCompleteTextView here fails on the cast.
      id = R.id.et_account;
      AppCompatAutoCompleteTextView etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_amount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_counterparty;
      TextInputEditText etCounterparty = ViewBindings.findChildViewById(rootView, id);
      if (etCounterparty == null) {
        break missingId;
      }

      id = R.id.et_fee;
      TextInputEditText etFee = ViewBindings.findChildViewById(rootView, id);
      if (etFee == null) {
        break missingId;
      }

      id = R.id.et_from_account;
      AppCompatAutoCompleteTextView etFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (etFromAccount == null) {
        break missingId;
      }

      id = R.id.et_remark;
      TextInputEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.et_to_account;
      AppCompatAutoCompleteTextView etToAccount = ViewBindings.findChildViewById(rootView, id);
      if (etToAccount == null) {
        break missingId;
      }

      // From here the layout_ containers are required too, so hiding a section in XML is fine, but
      // removing its view breaks bind.
      id = R.id.layout_account_row;
      LinearLayout layoutAccountRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountRow == null) {
        break missingId;
      }

      id = R.id.layout_borrow_fields;
      LinearLayout layoutBorrowFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorrowFields == null) {
        break missingId;
      }

      id = R.id.layout_category;
      LinearLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layout_flags;
      LinearLayout layoutFlags = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlags == null) {
        break missingId;
      }

      id = R.id.layout_sub_category;
      LinearLayout layoutSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubCategory == null) {
        break missingId;
      }

      id = R.id.layout_templates;
      LinearLayout layoutTemplates = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemplates == null) {
        break missingId;
      }

      id = R.id.layout_transfer_fields;
      LinearLayout layoutTransferFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransferFields == null) {
        break missingId;
      }

      // scroll_templates must be a HorizontalScrollView or a subclass; a vertical ScrollView under
      // this id throws ClassCastException.
      id = R.id.scroll_templates;
      HorizontalScrollView scrollTemplates = ViewBindings.findChildViewById(rootView, id);
      if (scrollTemplates == null) {
        break missingId;
      }

      id = R.id.tab_borrow;
      TextView tabBorrow = ViewBindings.findChildViewById(rootView, id);
      if (tabBorrow == null) {
        break missingId;
      }

      id = R.id.tab_borrow_in;
      TextView tabBorrowIn = ViewBindings.findChildViewById(rootView, id);
      if (tabBorrowIn == null) {
        break missingId;
      }

      id = R.id.tab_borrow_out;
      TextView tabBorrowOut = ViewBindings.findChildViewById(rootView, id);
      if (tabBorrowOut == null) {
        break missingId;
      }

      id = R.id.tab_expense;
      TextView tabExpense = ViewBindings.findChildViewById(rootView, id);
      if (tabExpense == null) {
        break missingId;
      }

      id = R.id.tab_income;
      TextView tabIncome = ViewBindings.findChildViewById(rootView, id);
      if (tabIncome == null) {
        break missingId;
      }

      id = R.id.tab_transfer;
      TextView tabTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tabTransfer == null) {
        break missingId;
      }

      // til_account is found and then dropped: its absence still makes bind throw, although no
      // field receives it.
      id = R.id.til_account;
      TextInputLayout tilAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilAccount == null) {
        break missingId;
      }

      id = R.id.til_amount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.til_counterparty;
      TextInputLayout tilCounterparty = ViewBindings.findChildViewById(rootView, id);
      if (tilCounterparty == null) {
        break missingId;
      }

      // til_fee, til_from_account, til_remark and til_to_account are likewise presence checks
      // only; each one missing aborts the whole bind, even though nothing outside this method can
      // reach them.
      id = R.id.til_fee;
      TextInputLayout tilFee = ViewBindings.findChildViewById(rootView, id);
      if (tilFee == null) {
        break missingId;
      }

      id = R.id.til_from_account;
      TextInputLayout tilFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilFromAccount == null) {
        break missingId;
      }

      id = R.id.til_remark;
      TextInputLayout tilRemark = ViewBindings.findChildViewById(rootView, id);
      if (tilRemark == null) {
        break missingId;
      }

      id = R.id.til_to_account;
      TextInputLayout tilToAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilToAccount == null) {
        break missingId;
      }

      // Reached only after all 35 lookups succeed. The seven TextInputLayouts are looked up, but
      // only tilAmount and tilCounterparty are passed, in the same order as the constructor
      // parameters.
      return new BottomSheetAddBillChipBinding((LinearLayout) rootView, btnCancel, btnDate, btnSave, btnTime, cbBudget, cbStats, cbTemplate, etAccount, etAmount, etCounterparty, etFee, etFromAccount, etRemark, etToAccount, layoutAccountRow, layoutBorrowFields, layoutCategory, layoutFlags, layoutSubCategory, layoutTemplates, layoutTransferFields, scrollTemplates, tabBorrow, tabBorrowIn, tabBorrowOut, tabExpense, tabIncome, tabTransfer, tilAmount, tilCounterparty);
    }
    // id still holds the last assigned lookup, so the message names exactly the first view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
