/*
 * Dialog click listener that ignores every click and keeps no state.
 */
package app.ui.tasks;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
