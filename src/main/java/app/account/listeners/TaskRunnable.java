/*
 * Performs one of five jobs, chosen by kind, from four untyped arguments: sending a bind
 * verification code, binding a target with a code, cancelling and rescheduling work, resetting a
 * password, and rebuilding the recycle bin lists. Kinds 0, 1 and 3 call the API on the current
 * thread and then post their result through the activity's runOnUiThread to DispatchRunnable or
 * BackgroundTask. Kinds 1 and 3 turn any request exception into a failed SendCodeResult instead of
 * throwing. The recycle bin kind creates and changes views directly, so it has to run on the UI
 * thread.
 */
package app.account.listeners;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.data.db.entity.Ledger;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.recycle.RecycleBinActivity;

import app.debt.coroutine.ActivityAction;
import app.core2.ApiClient;
import app.core2.SendCodeResult;
import binding.RecycleBinBinding;
import kotlin.jvm.internal.Intrinsics;
import app.billing.query.BillWithCategory;
import startup.DispatchRunnable;
import app.task.BackgroundTask;
import app.task.PrefsHelper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Values are 0 to send a bind code, 1 to bind a target, 2 to cancel and reschedule work, 3 to
     * reset a password, and any other value to render the recycle bin.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    /**
     * Fixes kind 1 and stores the code in fourthArg and the activity in thirdArg, which is the
     * layout the kind 1 branch reads back.
     */
    public TaskRunnable(String token, String email, String code, AccountManageActivity activity) {
        this.kind = 1;
        this.firstArg = token;
        this.secondArg = email;
        this.fourthArg = code;
        this.thirdArg = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        // Fallback text for a caught exception that has no message.
        String errorMessage = "";
        // Never set to false, so the combined success checks below depend only on the server code.
        boolean success = true;
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (kind) {
            case 0:
                String targetEmail = (String) first;
                String extra = (String) second;
                AccountManageActivity activity = (AccountManageActivity) third;
                TextView statusText = (TextView) fourth;
                int accountFlag = AccountManageActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(targetEmail, "$email");
                // The fixed "bind" purpose, the target email and the second argument go to the
                // verification-code request. The result, success or not, is handed to
                // DispatchRunnable kind 3 on the UI thread.
                SendCodeResult sendResult = ApiClient.DEFAULT.sendVerificationCode("bind", targetEmail, extra);
                activity.runOnUiThread(new DispatchRunnable(sendResult, activity, statusText, 3));
                break;
            case 1:
                String token = (String) first;
                String email = (String) second;
                String code = (String) fourth;
                AccountManageActivity dctx = (AccountManageActivity) third;
                int bindFlag = AccountManageActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(email, "$email");
                Intrinsics.checkNotNullParameter(code, "$code");
                ApiClient api = ApiClient.DEFAULT;
                Intrinsics.checkNotNullParameter(token, "token");
                SendCodeResult bindResult;
                try {
                    JSONObject body = new JSONObject().put("token", token).put("target", email).put("code", code);
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    JSONObject response = api.httpPost("/api/auth/bind_target", body);
                    // Server code 0 means success; the message is read with ApiClient.optText, and
                    // the trailing -1 is passed as given.
                    bindResult = new SendCodeResult((response.optInt("code") == 0) && success, ApiClient.optText("msg", response), -1);
                } catch (Exception exception) {
                    String message = exception.getMessage();
                    if (message != null) {
                        errorMessage = message;
                    }
                    bindResult = new SendCodeResult(false, errorMessage, -1);
                }
                // DispatchRunnable kind 2 receives the result, the activity and the bound email.
                dctx.runOnUiThread(new DispatchRunnable(bindResult, dctx, email, 2));
                break;
            case 2:
                List list = (List) first;
                WorkGenerationalId generationalId = (WorkGenerationalId) second;
                Configuration configuration = (Configuration) third;
                WorkDatabase db = (WorkDatabase) fourth;
                // Every scheduler in the list first cancels the work with this spec id; only after
                // all of them have done so does Schedulers.schedule run with the same
                // configuration, database and list.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((Scheduler) it.next()).cancel(generationalId.getWorkSpecId());
                }
                Schedulers.schedule(configuration, db, list);
                break;
            case 3:
                String resetEmail = (String) first;
                String resetCode = (String) second;
                String newPwd = (String) third;
                LoginActivity loginActivity = (LoginActivity) fourth;
                int loginFlag = LoginActivity.DEFAULT;
                Intrinsics.checkNotNullParameter(resetEmail, "$email");
                Intrinsics.checkNotNullParameter(resetCode, "$code");
                Intrinsics.checkNotNullParameter(newPwd, "$pwd");
                ApiClient resetApi = ApiClient.DEFAULT;
                SendCodeResult resetResult;
                try {
                    // The email is sent as target and the new password as new_password, exactly as
                    // entered.
                    JSONObject body = new JSONObject().put("target", resetEmail).put("code", resetCode).put("new_password", newPwd);
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    JSONObject response = resetApi.httpPost("/api/auth/reset_password", body);
                    resetResult = new SendCodeResult(response.optInt("code") == 0 && success, ApiClient.optText("msg", response), -1);
                } catch (Exception exception) {
                    String message = exception.getMessage();
                    if (message != null) {
                        errorMessage = message;
                    }
                    resetResult = new SendCodeResult(false, errorMessage, -1);
                }
                // BackgroundTask receives the activity, the value 14 as given, and the result, and
                // runs on the UI thread after either path.
                loginActivity.runOnUiThread(new BackgroundTask(loginActivity, 14, resetResult));
                break;
            default:
                RecycleBinActivity recycleActivity = (RecycleBinActivity) first;
                List ledgers = (List) second;
                List bills = (List) third;
                List accounts = (List) fourth;
                // All three containers are cleared first, so calling this again replaces the cards
                // instead of appending to them.
                int recycleFlag = RecycleBinActivity.DEFAULT_FLAGS;
                ((RecycleBinBinding) recycleActivity.getBinding()).layoutDeletedLedgers.removeAllViews();
                ((RecycleBinBinding) recycleActivity.getBinding()).layoutDeletedBills.removeAllViews();
                ((RecycleBinBinding) recycleActivity.getBinding()).layoutDeletedAccounts.removeAllViews();
                // When every list is empty, only the empty hint shows and all three section
                // headers are hidden; 0 and 8 are View.VISIBLE and View.GONE.
                if (ledgers.isEmpty() && bills.isEmpty() && accounts.isEmpty()) {
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvEmpty.setVisibility(0);
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvSectionLedgers.setVisibility(8);
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvSectionBills.setVisibility(8);
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvSectionAccounts.setVisibility(8);
                    break;
                } else {
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvEmpty.setVisibility(8);
                    // Sizes below are dp values scaled by density; for example, at density 2.75
                    // the 16 dp padding becomes 44 px and the 12 dp padding becomes 33 px.
                    float density = recycleActivity.getResources().getDisplayMetrics().density;
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvSectionLedgers.setVisibility(ledgers.isEmpty() ? 8 : 0);
                    // Each section header is visible only when its list has items. Each row is a
                    // horizontal LinearLayout (orientation 0) centred vertically (gravity 16),
                    // with the text column on the left and the action button on the right.
                    for (Ledger ledger : (List<Ledger>) ledgers) {
                        ViewGroup view = ((RecycleBinBinding) recycleActivity.getBinding()).layoutDeletedLedgers;
                        LinearLayout itemLayout = new LinearLayout(recycleActivity);
                        itemLayout.setOrientation(0);
                        itemLayout.setGravity(16);
                        int horizontalPadding = (int) (16 * density);
                        int verticalPadding = (int) (12 * density);
                        itemLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        LinearLayout infoLayout = new LinearLayout(recycleActivity);
                        infoLayout.setOrientation(1);
                        TextView nameTv = new TextView(recycleActivity);
                        nameTv.setText(ledger.getIcon() + " " + ledger.getName());
                        nameTv.setTextSize(14.0f);
                        nameTv.setTypeface(Typeface.DEFAULT_BOLD);
                        nameTv.setTextColor(recycleActivity.getThemeColor(R.attr.themeTextPrimary));
                        infoLayout.addView(nameTv);
                        TextView hintTv = new TextView(recycleActivity);
                        hintTv.setText(recycleActivity.getString(R.string.ledger_title));
                        hintTv.setTextSize(12.0f);
                        hintTv.setTextColor(recycleActivity.getThemeColor(R.attr.themeTextSecondary));
                        infoLayout.addView(hintTv);
                        // Width 0 with weight 1 lets the text column take all the space the action
                        // button leaves.
                        itemLayout.addView(infoLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        // Ledger rows use ActivityAction kind 1, bill rows kind 3 and account rows
                        // kind 2, each bound to the activity and that row's item.
                        itemLayout.addView(recycleActivity.createActionButton(new ActivityAction(recycleActivity, ledger, 1)));
                        // Every row is wrapped in a card with 14 dp corners, 2 dp elevation, the
                        // theme card colour, full width and a 10 dp bottom margin.
                        MaterialCardView cardView = new MaterialCardView(recycleActivity, null);
                        cardView.setRadius(14.0f * density);
                        cardView.setCardElevation(density * 2.0f);
                        cardView.setCardBackgroundColor(recycleActivity.getThemeColor(R.attr.themeCardBg));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.bottomMargin = (int) (10.0f * density);
                        cardView.setLayoutParams(params);
                        cardView.addView(itemLayout);
                        view.addView(cardView);
                    }
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvSectionBills.setVisibility(bills.isEmpty() ? 8 : 0);
                    for (BillWithCategory bwc : (List<BillWithCategory>) bills) {
                        ViewGroup baseView = ((RecycleBinBinding) recycleActivity.getBinding()).layoutDeletedBills;
                        LinearLayout layout = new LinearLayout(recycleActivity);
                        layout.setOrientation(0);
                        layout.setGravity(16);
                        int horizontalPadding = (int) (16 * density);
                        int verticalPadding = (int) (12 * density);
                        layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        LinearLayout core = new LinearLayout(recycleActivity);
                        core.setOrientation(1);
                        TextView titleChild = new TextView(recycleActivity);
                        String displayName;
                        // Bills without an item name are labelled by account type: the borrow
                        // label if either the from or the to type is 6, otherwise the transfer
                        // label.
                        if (bwc.acctitemName == null || bwc.acctitemName.length() == 0) {
                            Integer from = bwc.fromAccountType;
                            if ((from != null && from.intValue() == 6) || ((from = bwc.toAccountType) != null && from.intValue() == 6)) {
                                displayName = recycleActivity.getString(R.string.tab_borrow);
                                Intrinsics.checkNotNull(displayName);
                            } else {
                                String transferName = recycleActivity.getString(R.string.transfer_type);
                                Intrinsics.checkNotNull(transferName);
                                displayName = transferName;
                            }
                        } else {
                            // A named bill passes its parent name, "-" and its own name to
                            // PrefsHelper.join, but only when the parent is non-empty and differs
                            // from the item name; otherwise just the item name is shown.
                            String p = bwc.parentName != null ? bwc.parentName : "";
                            displayName = bwc.acctitemName;
                            Intrinsics.checkNotNull(displayName);
                            if (p.length() > 0 && !p.equals(displayName)) {
                                displayName = PrefsHelper.join(p, "-", displayName);
                            }
                        }
                        titleChild.setText(displayName);
                        titleChild.setTextSize(14.0f);
                        titleChild.setTypeface(Typeface.DEFAULT_BOLD);
                        titleChild.setTextColor(recycleActivity.getThemeColor(R.attr.themeTextPrimary));
                        TextView subTitleChild = new TextView(recycleActivity);
                        // fee is in hundredths: dividing by 100 and formatting to two places in
                        // the default locale turns 12345 into ¥123.45, shown after the bill date
                        // and time.
                        subTitleChild.setText(bwc.billDate + " " + bwc.billTime + "  ¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(bwc.fee / 100.0d)}, 1)));
                        subTitleChild.setTextSize(12.0f);
                        subTitleChild.setTextColor(recycleActivity.getThemeColor(R.attr.themeTextSecondary));
                        core.addView(titleChild);
                        core.addView(subTitleChild);
                        layout.addView(core, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        layout.addView(recycleActivity.createActionButton(new ActivityAction(recycleActivity, bwc, 3)));
                        MaterialCardView view2 = new MaterialCardView(recycleActivity, null);
                        view2.setRadius(14.0f * density);
                        view2.setCardElevation(density * 2.0f);
                        view2.setCardBackgroundColor(recycleActivity.getThemeColor(R.attr.themeCardBg));
                        LinearLayout.LayoutParams bllparams = new LinearLayout.LayoutParams(-1, -2);
                        bllparams.bottomMargin = (int) (10.0f * density);
                        view2.setLayoutParams(bllparams);
                        view2.addView(layout);
                        baseView.addView(view2);
                    }
                    ((RecycleBinBinding) recycleActivity.getBinding()).tvSectionAccounts.setVisibility(accounts.isEmpty() ? 8 : 0);
                    Iterator accountIterator = accounts.iterator();
                    while (accountIterator.hasNext()) {
                        Account account = (Account) accountIterator.next();
                        ViewGroup accGroup = ((RecycleBinBinding) recycleActivity.getBinding()).layoutDeletedAccounts;
                        LinearLayout acLayout = new LinearLayout(recycleActivity);
                        acLayout.setOrientation(0);
                        acLayout.setGravity(16);
                        int horizontalPadding = (int) (16 * density);
                        int verticalPadding = (int) (12 * density);
                        acLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        LinearLayout accountLayout = new LinearLayout(recycleActivity);
                        accountLayout.setOrientation(1);
                        TextView tvAccountName = new TextView(recycleActivity);
                        tvAccountName.setText(account.getName());
                        tvAccountName.setTextSize(14.0f);
                        tvAccountName.setTypeface(Typeface.DEFAULT_BOLD);
                        tvAccountName.setTextColor(recycleActivity.getThemeColor(R.attr.themeTextPrimary));
                        TextView tvAcBalance = new TextView(recycleActivity);
                        // The balance is also in hundredths and is formatted the same way before
                        // going into balance_format; for example, -500 gives ¥-5.00.
                        tvAcBalance.setText(recycleActivity.getString(R.string.balance_format, new Object[]{"¥" + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(account.getBalance() / 100.0d)}, 1))}));
                        tvAcBalance.setTextSize(12.0f);
                        tvAcBalance.setTextColor(recycleActivity.getThemeColor(R.attr.themeTextSecondary));
                        accountLayout.addView(tvAccountName);
                        accountLayout.addView(tvAcBalance);
                        acLayout.addView(accountLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        acLayout.addView(recycleActivity.createActionButton(new ActivityAction(recycleActivity, account, 2)));
                        MaterialCardView cardItem = new MaterialCardView(recycleActivity, null);
                        cardItem.setRadius(14.0f * density);
                        cardItem.setCardElevation(density * 2.0f);
                        cardItem.setCardBackgroundColor(recycleActivity.getThemeColor(R.attr.themeCardBg));
                        LinearLayout.LayoutParams acparams = new LinearLayout.LayoutParams(-1, -2);
                        acparams.bottomMargin = (int) (density * 10.0f);
                        cardItem.setLayoutParams(acparams);
                        cardItem.addView(acLayout);
                        accGroup.addView(cardItem);
                    }
                }
                break;
        }
    }
}
