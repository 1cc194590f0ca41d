package app.settings.callbacks;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.renmerel.billassistant.ui.setting.AutoBillActivity;
import com.renmerel.billassistant.ui.setting.NotificationActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Checked-change listener shared by several screens. The kind decides what type target is cast to
 * and how the change is passed on.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private static void notifyNotificationChange(Function1 pinCallback, CompoundButton compoundButton, boolean z) {
        int i = NotificationActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(pinCallback, "$onChange");
        Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        pinCallback.invoke(Boolean.valueOf(z));
    }

    private static void notifyAutoBillChange(Function1 pinCallback, CompoundButton compoundButton, boolean z) {
        int i = AutoBillActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(pinCallback, "$onChange");
        Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
        pinCallback.invoke(Boolean.valueOf(z));
    }

/* left out: library code that needs the library's private internals
    private static void forwardChipChange(Chip chip, CompoundButton compoundButton, boolean z) {
        // Does nothing when chip.j is null. Otherwise it passes the same button and checked state
        // to it.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.j;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }

*/
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Kinds 0 and 1 expect target to be a PinCallback and give it the new state as a Boolean.
        // A target of the wrong type throws ClassCastException here.
        switch (this.kind) {
            case 0:
                notifyAutoBillChange((Function1) this.target, compoundButton, z);
                break;
            case 1:
                notifyNotificationChange((Function1) this.target, compoundButton, z);
                break;
        }
    }
}
