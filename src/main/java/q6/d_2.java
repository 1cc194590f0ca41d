package q6;

import android.view.View;

import java.util.regex.Matcher;

import kotlin.ResultKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** Hands on to kotlin.ResultKt.throwOnFailure and kotlin.text.Regex.find; l and p are app.util.d_2's (the same merged class). */
public final class d_2 {
    private d_2() {
    }

    public static void M(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object l(Throwable exception) {
        return app.util.d_2.l(exception);
    }

    public static View p(View rootView, int id) {
        return app.util.d_2.p(rootView, id);
    }

    public static MatchResult d(Matcher matcher, int from, CharSequence input) {
        return new Regex(matcher.pattern()).find(input, from);
    }
}
