package app.account.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.lifecycle.s0_2;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.ui.account.AccountActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.feedback.FeedbackActivity;

import kotlinx.coroutines.Job;
import a6.x_2;
import app.bill.work.SuspendTask;
import b4.ActivityBillsDetailBinding;
import app.export.ReportPeriod;
import z5.h_2;

/**
 * One watcher class serves several screens: kind decides how target is cast, so pairing a kind
 * with the wrong target type throws ClassCastException. Kinds 0–2 act in afterTextChanged.
 */
public final class SwitchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SwitchTextWatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    private final void handleAfterText(Editable editable) {
    }

    private final void handleTextEventB(int start, int before, int count, CharSequence text) {
    }

    private final void handleTextEventC(int start, int before, int count, CharSequence text) {
    }

    private final void handleTextEventD(int start, int before, int count, CharSequence text) {
    }

    private final void handleTextEventE(int start, int before, int count, CharSequence text) {
    }

    private final void handleTextEventF(int start, int before, int count, CharSequence text) {
    }

    private final void handleTextEventG(int start, int before, int count, CharSequence text) {
    }

    private final void handleTextEventH(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                BankAdapter bankAdapter = (BankAdapter) obj;
                String query;
                // A null Editable becomes an empty query, so the filter still runs and receives
                // "".
                if (editable == null || (query = editable.toString()) == null) {
                    query = "";
                }
                AccountActivity.filterAccounts(bankAdapter, query);
                break;
            case 1:
                BillsDetailActivity billsDetailActivity = (BillsDetailActivity) obj;
                String keyword = h_2.d1(String.valueOf(editable)).toString();
                // Any previous loadJob is passed to c(null) and then replaced by the new search,
                // so loadJob always refers to the latest keyword.
                if (keyword.length() != 0) {
                    ((MaterialButton) ((ActivityBillsDetailBinding) billsDetailActivity.getBinding()).content.btnClearSearch).setVisibility(0);
                    Job job = billsDetailActivity.loadJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    billsDetailActivity.footerDone = true;
                    billsDetailActivity.loadJob = x_2.i(s0_2.e(billsDetailActivity), null, new SuspendTask(billsDetailActivity, keyword, null, 7), 3);
                    break;
                } else {
                    ((MaterialButton) ((ActivityBillsDetailBinding) billsDetailActivity.getBinding()).content.btnClearSearch).setVisibility(8);
                    // Clearing the keyword returns to the default listing: the recent period, 30
                    // per page and paging reopened, followed by a fresh load.
                    billsDetailActivity.groupMode = ReportPeriod.RECENT;
                    billsDetailActivity.pageSize = 30;
                    billsDetailActivity.noMoreData = false;
                    billsDetailActivity.loadBills();
                    break;
                }
            case 2:
                FeedbackActivity feedbackActivity = (FeedbackActivity) obj;
                feedbackActivity.updateCharCount();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
/* left out: library code that needs the library's private internals
            default:
                SearchView searchView = (SearchView) this.target;
                // The current text is stored in W before any view is updated from it.
                boolean isEmpty = TextUtils.isEmpty(searchView.W = searchView.q.getText());
                searchView.v(!isEmpty);
                int visibility = 8;
                // x is made visible only when V is set, O is clear and the text is empty, and in
                // that case v is hidden. Otherwise x is hidden.
                if (searchView.V && !searchView.O && isEmpty) {
                    searchView.v.setVisibility(8);
                    visibility = 0;
                }
                searchView.x.setVisibility(visibility);
                searchView.r();
                searchView.u();
                charSequence.toString();
                break;
*/
        }
    }
}
