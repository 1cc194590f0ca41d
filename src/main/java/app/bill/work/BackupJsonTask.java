package app.bill.work;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.lifecycle.s0_2;

import app.core2.BrandInfo;
import app.tasks.ActionCoroutine;

import com.renmerel.billassistant.ui.setting.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * One-argument callback chosen by kind. Kind 1 receives the bank picked in the account dialog:
 * its name goes into the target field and the picker dialog held in the ref closes. Kind 2
 * receives the password for the "back up first" step of a restore: ActionCoroutine case 10 writes
 * an encrypted backup of the current data, then restores the held JSON.
 */
public final class BackupJsonTask implements Function1 {
    public final Object target;
    public final int kind;
    public final Object arg;

    public BackupJsonTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 1: {
                ((TextView) this.target).setText(((BrandInfo) value).name);
                // The bank picker hands its app.dialog.DialogRef; other callers a Ref.ObjectRef.
                Object dialog = this.arg instanceof app.dialog.DialogRef ? ((app.dialog.DialogRef) this.arg).dialog : ((Ref.ObjectRef) this.arg).element;
                if (dialog instanceof DialogInterface) {
                    ((DialogInterface) dialog).dismiss();
                }
                return Unit.INSTANCE;
            }
            default: {
                BackupActivity activity = (BackupActivity) this.target;
                a6.x_2.i(s0_2.e(activity), null, new ActionCoroutine(activity, this.arg, (String) value, null, 10), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
