package auth;

import android.view.View;

import com.renmerel.billassistant.ui.lock.LockActivity;

import binding.LockBinding;

/** Kind 0: the pattern "retry" text clears the drawn pattern and its error state. */
public final class LockClickListener implements View.OnClickListener {
    public final LockActivity activity;
    public final int kind;

    public LockClickListener(LockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((LockBinding) this.activity.getBinding()).patternView.clearPattern();
    }
}
