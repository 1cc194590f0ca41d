/*
 * Handles a finished pattern drawing for two screens that share this one callback. The drawn cells
 * are first joined into a dash-separated key. Kind 1 checks that key to unlock, and every other
 * kind runs a two-step setup. Setup keeps the first accepted drawing in the activity's pattern
 * field and compares the next drawing with it as a list. Only on a match does it save the key and
 * close the screen; a mismatch hands control to the activity's resetPattern.
 */
package work;

import android.widget.Toast;

import app.lock.AppLock;

import binding.LockBinding;
import binding.PatternSetupBinding;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.lock.LockActivity;
import com.renmerel.billassistant.ui.lock.PatternSetupActivity;

import java.util.List;

import kotlin.Unit;

/**
 * Called by PatternView with the drawn cell indexes. Kind 1 (LockActivity) checks the pattern
 * against the stored one; kind 2 (PatternSetupActivity) takes a first drawing of at least four
 * cells, then saves it when the second drawing is the same.
 */
public final class PatternCompleteListener implements r5.l_2 {
    public final Object host;
    public final int kind;

    public PatternCompleteListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object h(Object cells) {
        List<?> drawn = (List<?>) cells;
        // Cells [0, 1, 2, 5] become "0-1-2-5"; no dash goes before the first cell.
        StringBuilder key = new StringBuilder();
        for (Object cell : drawn) {
            key.append(key.length() == 0 ? "" : "-").append(cell);
        }
        if (this.kind == 1) {
            LockActivity activity = (LockActivity) this.host;
            if (AppLock.checkPattern(activity, key.toString())) {
                activity.onUnlockSuccess();
            } else {
                ((LockBinding) activity.getBinding()).patternView.setError(true);
                Toast.makeText(activity, activity.getString(R.string.lock_pin_invalid), Toast.LENGTH_SHORT).show();
            }
            return Unit.INSTANCE;
        }
        PatternSetupActivity activity = (PatternSetupActivity) this.host;
        PatternSetupBinding binding = (PatternSetupBinding) activity.getBinding();
        // A drawing that is too short is only flagged: it does not become the first drawing and
        // does not reset one already kept.
        if (drawn.size() < 4) {
            binding.patternView.setError(true);
        } else if (activity.pattern == null) {
            // A copy is kept, so the stored first drawing is independent of the list passed in.
            activity.pattern = new java.util.ArrayList<>(drawn);
            binding.patternView.clearPattern();
        } else if (activity.pattern.equals(drawn)) {
            AppLock.savePattern(activity, key.toString());
            AppLock.onLockChanged();
            Toast.makeText(activity, activity.getString(R.string.lock_saved), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.lock_pin_mismatch), Toast.LENGTH_SHORT).show();
            activity.resetPattern();
        }
        return Unit.INSTANCE;
    }
}
