/*
 * Passes long presses through to an ActionLongClickListener that is built once in the constructor
 * and kept in a public field; onLongClick returns that listener's answer as its own.
 */
package gestures;

import android.view.View;

import app.base.BaseThemedActivity;
import app.clicklisteners.ActionLongClickListener;

/**
 * Long press on the yearly summary's year: ActionLongClickListener for that screen.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final ActionLongClickListener action;

    /**
     * The activity and kind are handed to ActionLongClickListener unchanged; this class adds no
     * state of its own.
     */
    public LongClickHandler(BaseThemedActivity activity, int kind) {
        this.action = new ActionLongClickListener(activity, kind);
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true tells the view system that the press was consumed.
        return this.action.onLongClick(view);
    }
}
