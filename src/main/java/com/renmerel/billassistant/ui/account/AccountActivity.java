/*
 * Runs the account list screen and the shared logic of its add-account form. onCreate puts the
 * activity's one UnifiedListAdapter into a vertical RecyclerView, hooks up the add button and
 * swipe gestures, then calls loadAccounts. The static helpers work on the form's views plus two
 * shared holders: selectedTypeRef, the chosen type code, and nameRef, the last auto-built name.
 * setCreditMode syncs the mode toggle and field visibility, then runs updateAccountName and
 * updatePreview, both of which treat credit mode as type 7.
 */
package com.renmerel.billassistant.ui.account;

import a6.x_2;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.s0_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.listeners.AccountSortSaver;
import app.account.listeners.AccountSwipeCallback;
import app.account.listeners.BankAdapter;
import app.account.listeners.UnifiedListAdapter;
import app.base.BaseThemedActivity;
import app.bill.work.SwitchClickListener;
import app.core2.ApiClient;
import app.core2.BrandInfo;
import app.core2.ChannelRegistry;
import app.databinding.AccountBinding;
import app.util.AccountIconUtils;
import app.util.CompatUtils;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.renmerel.billassistant.R;


import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import z5.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 账户管理页面
 *
 * <p>展示账户列表（列表项支持手势操作），悬浮按钮用于添加账户。
 */
public final class AccountActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0;

    /**
     * Created once per activity instance and given to the RecyclerView in onCreate;
     * getAccountAdapter returns this same object.
     */
    public final UnifiedListAdapter adapter = new UnifiedListAdapter(this);

    public static final int DEFAULT_FLAG = 0;

    public final UnifiedListAdapter getAccountAdapter() {
        return adapter;
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_account, null, false);
        // id always holds the view currently being looked up, so the exception names the first
        // required view that is missing; e.g. if fab_add is found but rv_accounts is not, the
        // message names rv_accounts.
        int id = R.id.fab_add;
        FloatingActionButton fab = (FloatingActionButton) CompatUtils.findViewByIdRecursive(view, id);
        if (fab != null) {
            id = R.id.rv_accounts;
            RecyclerView rv = (RecyclerView) CompatUtils.findViewByIdRecursive(view, id);
            if (rv != null) {
                return new AccountBinding((FrameLayout) view, fab, rv);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.title_accounts));
        }


        ((AccountBinding) getBinding()).rvAccounts.setLayoutManager(new LinearLayoutManager(this));
        ((AccountBinding) getBinding()).rvAccounts.setAdapter(this.adapter);

        ((AccountBinding) getBinding()).fabAdd.setOnClickListener(new SwitchClickListener(2, this));

        // ItemTouchHelper delivers the list's swipe and drag gestures to this callback once
        // attached below.
        final AccountSwipeCallback onChanged = new AccountSwipeCallback(this);

        final ItemTouchHelper touchHelper = new ItemTouchHelper(onChanged);

        final RecyclerView recyclerView = ((AccountBinding) this.getBinding()).rvAccounts;

        // 将手势辅助类绑定到账户列表：先解除与旧列表的绑定，再挂到新列表上
        touchHelper.attachToRecyclerView(recyclerView);

        this.loadAccounts();
    }


    public final void loadAccounts() {
        // Hands a new AccountSortSaver, built with this activity, a null second argument and
        // DEFAULT_FLAG, to x_2.i together with s0_2.e(this); each call creates a fresh task.
        x_2.i(s0_2.e(this), null, new AccountSortSaver(this, null, DEFAULT_FLAG), 3);
    }

    // dp 转像素
    public final int dpToPx(final int dp) {
        // Multiplies by screen density and truncates toward zero: at density 2.75, 36 dp gives 99
        // px and 10 dp gives 27 px (27.5 truncated).
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 按关键字过滤可选列表（匹配名称、别名、代码或图标文字）
     */
    public static final void filterAccounts(final BankAdapter adapter, final String query) {
        final List<BrandInfo> source = ChannelRegistry.allChannels;

        List<BrandInfo> filtered;
        // A query flagged by h_2.N0 shows every channel; otherwise it goes through h_2.d1 and is
        // lowercased with Locale.ROOT, so case mapping does not depend on the device language.
        if (!h_2.N0(query)) {
            final String s = h_2.d1(query).toString().toLowerCase(Locale.ROOT);
            // If the prepared query ends up empty, every channel is shown as well.
            if (s.length() == 0) {
                filtered = source;
            } else {
                filtered = new ArrayList<>();
                for (final BrandInfo brandInfo : source) {
                    final String lowerCase = brandInfo.name.toLowerCase(Locale.ROOT);
                    // A brand is kept on the first match in this order: lowercased name, any
                    // lowercased alias, lowercased code (all via h_2.E0), then exact equality of
                    // the stored, non-lowercased glyph with the query; only when all four fail
                    // does the loop continue, so each brand is added at most once in
                    // ChannelRegistry order.
                    if (!h_2.E0(lowerCase, s, false) && !brandInfo.aliases.stream().anyMatch(alias -> h_2.E0(((String) alias).toLowerCase(Locale.ROOT), s, false))) {
                        final String lowerCase2 = brandInfo.code.toLowerCase(Locale.ROOT);
                        if (h_2.E0(lowerCase2, s, false)) {
                        } else if (Objects.equals(brandInfo.glyph, s)) {
                        } else {
                            continue;
                        }
                    }
                    filtered.add((brandInfo));
                }
            }
        } else {
            filtered = source;
        }
        // The adapter's own list is cleared and refilled in place rather than replaced, and
        // adapter.d() is called afterwards.
        final ArrayList<BrandInfo> items = adapter.items;
        items.clear();
        items.addAll(filtered);
        adapter.d();
    }


    /**
     * Maps a type code to its display string: 0 type_cash, 1 type_debit, 3 type_alipay, 4
     * type_wechat; every other code, including 2 and 7, gets type_other, e.g. 7 fails the 0, 1 and
     * 3 tests and is not 4.
     */
    public static final String getTypeLabel(AccountActivity activity, int type) {
        String string;
        if (type == 0) {
            string = activity.getString(R.string.type_cash);
        } else if (type == 1) {
            string = activity.getString(R.string.type_debit);
        } else if (type == 3) {
            string = activity.getString(R.string.type_alipay);
        } else if (type != 4) {
            string = activity.getString(R.string.type_other);
        } else {
            string = activity.getString(R.string.type_wechat);
        }

        return string;
    }


    public static final void updateAccountName(final com.google.android.material.button.MaterialButtonToggleGroup modeGroup, final EditText etBGN, final EditText etLBL, final EditText etName, final ObjectRef nameRef, final com.google.android.material.textfield.TextInputLayout tilName, final AccountActivity dialog, final IntRef selectedTypeRef) {
        // 判断是否为信用模式
        final boolean creditMode = modeGroup.getCheckedButtonId() == R.id.rb_credit;
        // Credit mode ignores selectedTypeRef and uses 7, the credit card code.
        final int type = creditMode ? 7 : selectedTypeRef.element;
        final boolean fixed = creditMode || type == 1 || type == 2 || type == 7; // 信用模式及类型 1/2/7 使用自动生成的名称
        // Built from the two text fields and the type; this is the value nameRef holds after the
        // call.
        final String label = ApiClient.buildAccountLabel(etBGN.getText().toString(), type, etLBL.getText().toString());
        final Editable text = etName.getText();
        String s = null;
        if (text != null) s = text.toString();
        if (s == null) s = "";
        // The field is overwritten when the name is fixed, when its text is flagged by h_2.N0, or
        // when it still equals the previous automatic name, and setText is skipped if it already
        // shows the label. Example: field and nameRef both "A", new label "B" gives "B"; with type
        // 0 a typed "Salary" stays.
        if ((fixed || h_2.N0(s) || s.equals(nameRef.element)) && !Objects.equals(label, s)) {
            etName.setText(label);
        }
        // Updated even when the field kept user text, so the next call compares against the newest
        // automatic name.
        nameRef.element = label;
        // 自动命名时不可编辑
        final boolean editable = !fixed;
        // Fixed names cannot be focused, clicked or show a cursor; switching back to an editable
        // type restores all three.
        etName.setFocusable(editable);
        etName.setClickable(editable);
        etName.setCursorVisible(editable);
        tilName.setHint(dialog.getString(fixed ? R.string.account_name_auto_hint : R.string.account_name_hint));
    }

    public static final void updatePreview(final TextView previewIcon, final EditText etBGN, final EditText etName, final AccountActivity dialog, final TextView previewLabel, final com.google.android.material.button.MaterialButtonToggleGroup modeGroup, final IntRef selectedTypeRef) {
        if (previewIcon != null) {
            final boolean creditMode = modeGroup.getCheckedButtonId() == R.id.rb_credit;
            final int type = creditMode ? 7 : selectedTypeRef.element;
            AccountIconUtils.setAccountIcon(previewIcon, type, etBGN.getText().toString(), etName.getText().toString(), dialog.getResources().getDisplayMetrics().density);
            // 预览图标固定为 36dp
            final ViewGroup.LayoutParams lp = previewIcon.getLayoutParams();
            // Applied after setAccountIcon, so the preview ends up 36 dp square, e.g. 99 px on
            // each side at density 2.75.
            lp.width = dialog.dpToPx(36);
            lp.height = dialog.dpToPx(36);
            previewIcon.setLayoutParams(lp);
            // The label shows the name after h_2.d1, or account_preview_hint when that result is
            // empty.
            String text = h_2.d1(etName.getText().toString()).toString();
            final TextView textView = previewLabel;
            if (textView != null) {
                if (text.length() == 0) {
                    text = dialog.getString(R.string.account_preview_hint);
                }
                textView.setText(text);
            }
        }
    }

    public static final void setCreditMode(MaterialButtonToggleGroup modeGroup, View fundFields, View creditFields, View creditPaymentHint, EditText etBGN, EditText etLBL, EditText etName, ObjectRef nameRef, TextInputLayout tilName, AccountActivity dialog, IntRef selectedTypeRef, TextView previewIcon, TextView previewLabel, boolean creditMode) {
        final int buttonId = creditMode ? R.id.rb_credit : R.id.rb_fund;

        // 同步 toggle 按钮选中状态
        if (modeGroup.getCheckedButtonId() != buttonId) {
            // updateAccountName and updatePreview below read credit mode from modeGroup's checked
            // id, not from the creditMode flag, so the group must be synced before they run; check
            // is called only when a different button is currently checked.
            modeGroup.check(buttonId);
        }
        // 切换输入区显隐
        fundFields.setVisibility(creditMode ? View.GONE : View.VISIBLE);
        creditFields.setVisibility(creditMode ? View.VISIBLE : View.GONE);
        creditPaymentHint.setVisibility(creditMode ? View.VISIBLE : View.GONE);
        // 账户名称
        updateAccountName(modeGroup, etBGN, etLBL, etName, nameRef, tilName, dialog, selectedTypeRef);
        // 预览图标
        updatePreview(previewIcon, etBGN, etName, dialog, previewLabel, modeGroup, selectedTypeRef);
    }

    // The add-account dialog's names for getTypeLabel, updateAccountName and setCreditMode.
    public static final String fundTypeLabel(AccountActivity activity, int type) {
        return getTypeLabel(activity, type);
    }

    public static final void updateAutoName(MaterialButtonToggleGroup modeGroup, EditText etBGN, EditText etLBL, EditText etName, ObjectRef nameRef, TextInputLayout tilName, AccountActivity dialog, IntRef selectedTypeRef) {
        updateAccountName(modeGroup, etBGN, etLBL, etName, nameRef, tilName, dialog, selectedTypeRef);
    }

    public static final void applyKindSelection(MaterialButtonToggleGroup modeGroup, View fundFields, View creditFields, View creditPaymentHint, EditText etBGN, EditText etLBL, EditText etName, ObjectRef nameRef, TextInputLayout tilName, AccountActivity dialog, IntRef selectedTypeRef, TextView previewIcon, TextView previewLabel, boolean creditMode) {
        setCreditMode(modeGroup, fundFields, creditFields, creditPaymentHint, etBGN, etLBL, etName, nameRef, tilName, dialog, selectedTypeRef, previewIcon, previewLabel, creditMode);
    }
}
