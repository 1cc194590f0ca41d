package listeners;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.login.LoginActivity;

/**
 * The 60 s wait after a code was sent: the send button counts down disabled, then takes its label
 * back and is enabled again. Kind 0 belongs to AccountManageActivity (bind email), 1 to
 * LoginActivity (reset password); the finished timer is cleared from its screen.
 */
public final class ResendTimer extends CountDownTimer {
    public final TextView button;
    public final Activity activity;
    public final int kind;

    public ResendTimer(TextView button, Activity activity, int kind) {
        super(60000L, 1000L);
        this.button = button;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999L) / 1000L + "s");
    }

    @Override
    public final void onFinish() {
        button.setEnabled(true);
        button.setText(activity.getString(R.string.forgot_send));
        if (kind == 0) {
            ((AccountManageActivity) activity).countDownTimer = null;
        } else {
            ((LoginActivity) activity).countDownTimer = null;
        }
    }
}
