package app.util;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.resources.MaterialAttributes;

import kotlin.ResultKt;

/** Hands on to androidx.viewbinding.ViewBindings, material MaterialAttributes and kotlin.ResultKt. */
public final class d_2 {
    private d_2() {
    }

    public static <T extends View> T p(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static boolean F(Context context, int attributeResId, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attributeResId, defaultValue);
    }

    public static Object l(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
