package q6;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.util.regex.Matcher;

import kotlin.ResultKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** Hands on to kotlin.ResultKt (throwOnFailure, createFailure), kotlin.text.Regex.find and androidx.viewbinding.ViewBindings. */
public final class d_2 {
    private d_2() {
    }

    public static void M(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object l(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static View p(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static MatchResult d(Matcher matcher, int from, CharSequence input) {
        return new Regex(matcher.pattern()).find(input, from);
    }
}
