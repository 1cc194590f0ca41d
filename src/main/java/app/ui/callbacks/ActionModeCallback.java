/*
 * Tracks whether a view animation finished or was cancelled, using three callbacks from the v0_2
 * interface. c() resets dismissed, and for an ActionBarContextView calls ActionBarContextView.a.
 * b() marks a cancel, and a() applies the final step only when no cancel was seen.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import r0.v0_2;

public final class ActionModeCallback implements v0_2 {
    public final View view;

    /**
     * Set by b() and cleared by c(); a() checks it to skip its update.
     */
    public boolean dismissed = false;

    /**
     * Passed to ActionBarContextView.b in a(); it stays 0 unless set from outside.
     */
    public int mode = 0;

    public ActionModeCallback(ActionBarContextView view) {
        this.view = view;
        this.dismissed = false;
    }

    public ActionModeCallback(FloatingActionButton view) {
        this.view = view;
    }

    // Skips the final update when the animation was cancelled.
    @Override
    public void a() {
        if (dismissed) {
            return;
        }
        ActionBarContextView abcv = (ActionBarContextView) view;
        // The g field is cleared before ActionBarContextView.b runs with the stored mode.
        abcv.g = null;
        ActionBarContextView.b(abcv, mode);
    }

    @Override
    public void b() {
        dismissed = true;
    }

    @Override
    public void c() {
        // Only an ActionBarContextView gets the start call; for a FloatingActionButton, c() just
        // resets the flag.
        if (view instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView) view);
        }
        dismissed = false;
    }
}
