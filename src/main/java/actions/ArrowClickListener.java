package actions;

import android.view.View;

import app.base.BaseThemedActivity;
import app.ui.tasks.ActionClickListener;

/**
 * The year arrows of the yearly summary: ActionClickListener with the step as its position.
 */
public final class ArrowClickListener implements View.OnClickListener {
    public final ActionClickListener action;

    public ArrowClickListener(BaseThemedActivity activity, int step, int kind) {
        this.action = new ActionClickListener(activity, step, kind);
    }

    @Override
    public final void onClick(View view) {
        this.action.onClick(view);
    }
}
