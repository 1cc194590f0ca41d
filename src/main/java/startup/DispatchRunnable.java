package startup;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.databinding.AccountManageBinding;
import databinding.ActivityBinding;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.Budget;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;
import com.renmerel.billassistant.ui.setting.SettingActivity;

import app.core2.ApiClient;
import app.core2.SendCodeResult;

import app.task.PrefsHelper;

import app.account.listeners.ToastRunnable;
import listeners.ResendTimer;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import kotlin.Pair;

/**
 * Runs one of several small tasks, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * kind picks the branch and fixes the types of arg1 to arg3; a mismatch fails with
     * ClassCastException. Any kind above 7 runs the budget branch.
     */
    public final int kind;

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public DispatchRunnable(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch(this.kind) {
/* left out: library code (emoji2 font loader internals) that needs the library's private internals
            case 0:
                BackgroundLoader tmpThis = (BackgroundLoader) this.arg1;
                final m2.f_2 tmpLoader = (m2.f_2) this.arg2;
                final ThreadPoolExecutor tmpExecutor = (ThreadPoolExecutor) this.arg3;
                try {
                    // Without a font provider this throws. The catch below reports it and shuts
                    // the executor down, because ShutdownCallback is never created on that path.
                    d1.g_2 installRequirements = d2.y_2.o(tmpThis.context);
                    if (installRequirements == null) {
                        throw new RuntimeException(
                                "EmojiCompat font provider not available on this device.");
                    }

                    d1.s_2 fontsInfoLoader = (d1.s_2) (InitLoader) installRequirements.b;
                    // The executor is set under the loader's lock so that its later work uses this
                    // same executor.
                    synchronized (fontsInfoLoader.d) {
                        fontsInfoLoader.f = tmpExecutor;
                    }

                    ((InitLoader) installRequirements.b)
                            .load(
                                    new ShutdownCallback(tmpLoader, tmpExecutor));
                } catch (Throwable throwable) {
                    tmpLoader.I(throwable);
                    tmpExecutor.shutdown();
                }

                break;
*/
            case 1:
                String token = (String) this.arg1;
                String inviteCode = (String) this.arg2;
                final AccountManageActivity me = (AccountManageActivity) this.arg3;
                ApiClient apiClient = ApiClient.INSTANCE;
                Pair chatPresetResponse;
                try {
                    JSONObject json = new JSONObject().put("token", token).put("code", inviteCode);
                    JSONObject jsonobject = apiClient.httpPost("/api/invite/redeem", json);
                    // optInt returns 0 when "code" is absent, so such a response counts as
                    // success. Any exception becomes failure with an empty message.
                    boolean ok = jsonobject.optInt("code") == 0;
                    String msg = jsonobject.optString("msg");
                    chatPresetResponse = new Pair(ok, msg);
                } catch (Exception e) {
                    chatPresetResponse = new Pair(Boolean.FALSE, "");
                }

                final boolean completelyRedeemed = (Boolean) chatPresetResponse.getFirst();
                final String message = (String) chatPresetResponse.getSecond();
                // The result reaches the activity through runOnUiThread, since this branch may run
                // on a worker thread.
                me.runOnUiThread(new ToastRunnable(completelyRedeemed, me, message));
                break;
            case 2:
                SendCodeResult sendCodeResult = (SendCodeResult) this.arg1;
                AccountManageActivity accountManageActivity = (AccountManageActivity) this.arg2;
                String emailCopy = (String) this.arg3;
                if (sendCodeResult.ok) {
                    TextView emailView =
                            ((AccountManageBinding) accountManageActivity.getBinding()).tvBindEmail;
                    int atIndex = z5.h_2.K0(emailCopy, '@', 0, 6);
                    // Mask the local part, keeping only its first character
                    if (atIndex > 1) {
                        String local = emailCopy.substring(0, 1);
                        String domain = emailCopy.substring(atIndex);
                        emailCopy = PrefsHelper.concat(local, "***", domain);
                    }

                    emailView.setText(emailCopy);
                    Toast.makeText(
                                    accountManageActivity,
                                    accountManageActivity.getString(
                                            R.string.account_bind_email_ok),
                                    1)
                            .show();
                    // Runs only after the masked address and the toast are shown.
                    accountManageActivity.refreshProfile();
                } else {
                    String msg2 = sendCodeResult.msg;
                    if (z5.h_2.N0(msg2)) {
                        msg2 = accountManageActivity.getString(R.string.forgot_fail);
                    }

                    Toast.makeText(accountManageActivity, msg2, 1).show();
                }

                break;
            case 3:
                SendCodeResult sendCodeResult1 = (SendCodeResult) this.arg1;
                AccountManageActivity accountManageActivity1 = (AccountManageActivity) this.arg2;
                TextView tvSend = (TextView) this.arg3;
                if (sendCodeResult1.ok) {
                    Toast.makeText(
                                    accountManageActivity1,
                                    accountManageActivity1.getString(R.string.forgot_sent_tip),
                                    1)
                            .show();
                    CountDownTimer runningTimer = accountManageActivity1.countDownTimer;
                    if (runningTimer != null) {
                        // The old timer is cancelled first so two timers never drive the same
                        // button.
                        runningTimer.cancel();
                    }

                    accountManageActivity1.countDownTimer = new ResendTimer(tvSend, accountManageActivity1, 0).start();
                } else {
                    // On failure the button is re-enabled with its original label so the user can
                    // retry.
                    tvSend.setEnabled(true);
                    tvSend.setText(accountManageActivity1.getString(R.string.forgot_send));
                    String msg3 = sendCodeResult1.msg;
                    if (z5.h_2.N0(msg3)) {
                        msg3 = accountManageActivity1.getString(R.string.forgot_fail);
                    }

                    Toast.makeText(accountManageActivity1, msg3, 1).show();
                }

/* left out: library code (emoji2 font loader internals) that needs the library's private internals
                break;
            case 4:
                final e2.f_2 scheduler = (e2.f_2) this.arg1;
                Future fut = (x3.a_2) this.arg2;
                final e2.s_2 runningTask = (e2.s_2) this.arg3;
                // Stays true if get() is interrupted or the task failed.
                boolean reschedule = true;

                try {
                    reschedule = (Boolean) fut.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }

                synchronized (scheduler.k) {
                    m2.j record = d2.y_2.q(runningTask.d);
                    String id = record.a;
                    // The entry is removed only if it still maps to this task, so a newer run
                    // under the same id is kept.
                    if (scheduler.c(id) == runningTask) {
                        scheduler.b(id);
                    }

                    StringBuilder logMessage = new StringBuilder();
                    logMessage.append(e2.f_2.class.getSimpleName());
                    logMessage.append(" ");
                    logMessage.append(id);
                    logMessage.append(" executed; reschedule = ");
                    logMessage.append(reschedule);
                    d2.p_2.d().a(e2.f_2.l, logMessage.toString());
                    ArrayList listeners = scheduler.j;
                    int size = listeners.size();
                    int index = 0;
                    // Listeners are notified while the scheduler lock is still held.
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((e2.c_2) listener).d(record, reschedule);
                    }
                }

                break;
            case 5:
                h1.k_2 animationHost = (h1.k_2) this.arg1;
                View operationView = (View) this.arg2;
                h1.g_2 animationInfo = (h1.f_2) this.arg3;
                // The transition is ended before the animation info is notified.
                animationHost.a.endViewTransition(operationView);
                animationInfo.d();
*/
                break;
            case 6:
                String email2 = (String) this.arg1;
                LoginActivity mactivity1 = (LoginActivity) this.arg2;
                TextView tvEmail = (TextView) this.arg3;
                // Blocks on the calling thread, then hands the result to kind 7 on the UI thread.
                SendCodeResult res =
                        ApiClient.INSTANCE.sendVerificationCode("reset", email2, null);
                mactivity1.runOnUiThread(
                        new DispatchRunnable(res, mactivity1, tvEmail, 7));
                break;
            case 7:
                SendCodeResult resetResult = (SendCodeResult) this.arg1;
                LoginActivity mactivity = (LoginActivity) this.arg2;
                TextView tvResetSend = (TextView) this.arg3;
                if (resetResult.ok) {
                    Toast.makeText(
                                    mactivity,
                                    mactivity.getString(R.string.forgot_sent_tip),
                                    1)
                            .show();
                    CountDownTimer loginTimer = mactivity.countDownTimer;
                    if (loginTimer != null) {
                        loginTimer.cancel();
                    }

                    mactivity.countDownTimer = new ResendTimer(tvResetSend, mactivity, 1).start();
                } else {
                    tvResetSend.setEnabled(true);
                    tvResetSend.setText(mactivity.getString(R.string.forgot_send));
                    String resetMsg = resetResult.msg;
                    if (z5.h_2.N0(resetMsg)) {
                        resetMsg = mactivity.getString(R.string.forgot_fail);
                    }

                    Toast.makeText(mactivity, resetMsg, 1).show();
                }

                break;
            default:
                Budget totalBudget = (Budget) this.arg1;
                Budget otherBudget = (Budget) this.arg2;
                SettingActivity self = (SettingActivity) this.arg3;
                // Budgets are stored in hundredths and shown divided by 100; for example, 12345
                // shows "123.45" and 10000 shows "100.0". A null budget leaves its field
                // untouched.
                if (totalBudget != null) {
                    ((ActivityBinding) self.getBinding())
                            .etBudgetThis
                            .setText(String.valueOf((double) totalBudget.getBudget() / 100.0));
                }

                if (otherBudget != null) {
                    ((ActivityBinding) self.getBinding())
                            .etBudgetNext
                            .setText(String.valueOf((double) otherBudget.getBudget() / 100.0));
                }
        }
    }
}
