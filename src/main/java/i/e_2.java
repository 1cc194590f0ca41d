package i;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stands for androidx.appcompat.app.AlertController.AlertParams, which is not public: holds the
 * fields callers set; d3.b_2 hands them on to the real AlertDialog.Builder when it creates the dialog.
 */
public final class e_2 {
    public final Context a;
    public CharSequence d;
    public CharSequence f;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public boolean m = true;
    public DialogInterface.OnDismissListener n;
    public CharSequence[] p;
    public DialogInterface.OnClickListener r;
    public View s;
    public boolean[] t;
    public boolean u;
    public boolean v;
    public int w = -1;
    public DialogInterface.OnMultiChoiceClickListener x;

    public e_2(Context context) {
        this.a = context;
    }
}
