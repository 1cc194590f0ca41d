/*
 * Runs when an account is chosen: records the account's id, name and a flag derived from its type
 * on the activity, highlights the matching chip, then either fills the sub-category area with that
 * account's bills from the shared map or clears and hides that area when there are none. The
 * activity, root view, map and container are all passed in; this code only reads or mutates them
 * and never replaces them.
 */
package app.ui.bills;

import android.view.View;
import android.widget.LinearLayout;

import app.core2.PlanDefaults;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class AccountLoadCallback implements Function0 {

    public final RecurringBillActivity activity;
    public final AccountItem account;
    public final View view;
    public final LinkedHashMap billsByAccount;
    public final LinearLayout container;

    public AccountLoadCallback(RecurringBillActivity activity, AccountItem account, View view, LinkedHashMap billsByAccount, LinearLayout container) {
        this.activity = activity;
        this.account = account;
        this.view = view;
        this.billsByAccount = billsByAccount;
        this.container = container;
    }

    @Override // r5.Function0
    public final Object invoke() {
        AccountItem account = this.account;

        this.activity.selectedCategoryId = account.getId();

        this.activity.note = account.getName();
        // enabled is true only for type 0; any other type value sets it false.
        this.activity.enabled = account.getType() == 0;

        this.activity.highlightSelectedChip(this.view, account.getId());

        // A missing key and a key mapped to an empty list both end up on the same hide path below.
        Object obj = this.billsByAccount.get(account.getId());

        if (obj == null) {
            EmptyList emptyList = EmptyList.INSTANCE;
            obj = emptyList;
        }
        List list = (List) obj;

        if (!list.isEmpty()) {
            Object planDefaults = PlanDefaults.INSTANCE;
            RecurringBillActivity activity = this.activity;
            View view = this.view;

            RecurringBillActivity.populateSubCategories(activity, view, list);
        } else {
            LinearLayout linearLayout = this.container;

            linearLayout.removeAllViews();

            // 8 is View.GONE, so the emptied container and the divider take no layout space.
            linearLayout.setVisibility(8);

            this.view.findViewById(R.id.divider_sub).setVisibility(8);
        }

        return Unit.INSTANCE;
    }
}
