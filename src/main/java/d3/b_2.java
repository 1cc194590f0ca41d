/*
 * Chained setters that each return this wrap the Material dialog builder, and d shows the result.
 * Values placed straight into c are copied into the builder by create just before the dialog is
 * built, so they replace whatever the chained setters set for the same part.
 */
package d3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import i.e_2;

/** Hands on to com.google.android.material.dialog.MaterialAlertDialogBuilder; field c holds the directly set params. */
public class b_2 extends MaterialAlertDialogBuilder {
    public final e_2 c;

    public b_2(Context context) {
        super(context);
        this.c = new e_2(getContext());
    }

    public final b_2 k(int titleId) {
        setTitle(titleId);
        return this;
    }

    public final b_2 f(int messageId) {
        setMessage(messageId);
        return this;
    }

    public final b_2 i(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public final b_2 g(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public final b_2 j(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public final b_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public final b_2 e(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return this;
    }

    /**
     * show() goes through create, so the values held in c are applied on this path too.
     */
    public final AlertDialog d() {
        return show();
    }

    @Override
    public AlertDialog create() {
        e_2 p = this.c;
        if (p.d != null) setTitle(p.d);
        if (p.f != null) setMessage(p.f);
        if (p.s != null) setView(p.s);
        if (p.k != null) setNeutralButton(p.k, p.l);
        if (p.n != null) setOnDismissListener(p.n);
        if (p.p != null) {
            // u selects multi-choice items with t and x, else v selects single choice with w and
            // r, else a plain list with r; u wins when both are set.
            if (p.u) setMultiChoiceItems(p.p, p.t, p.x);
            else if (p.v) setSingleChoiceItems(p.p, p.w, p.r);
            else setItems(p.p, p.r);
        }
        // Only a false m turns cancelling off; a true m leaves the builder's own cancelable
        // setting as it is.
        if (!p.m) setCancelable(false);
        return super.create();
    }
}
