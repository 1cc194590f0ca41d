/*
 * Click listener for the language options that calls LanguageActivity.setLanguage with a fixed
 * code chosen by kind. Kind 0 gives "auto", kind 1 gives "zh", and any other value gives "en". The
 * clicked view is passed to the helpers, but they do not use it.
 */
package app.settings.callbacks;

import android.view.View;

import com.renmerel.billassistant.ui.setting.LanguageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final LanguageActivity activity;

    public LanguageClickListener(LanguageActivity languageActivity, int i) {
        this.kind = i;
        this.activity = languageActivity;
    }

    private static void selectAuto(LanguageActivity languageActivity, View view) {
        int i = LanguageActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(languageActivity, "this$0");
        languageActivity.setLanguage("auto");
    }

    private static void selectEnglish(LanguageActivity languageActivity, View view) {
        int i = LanguageActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(languageActivity, "this$0");
        languageActivity.setLanguage("en");
    }

    private static void selectChinese(LanguageActivity languageActivity, View view) {
        int i = LanguageActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(languageActivity, "this$0");
        languageActivity.setLanguage("zh");
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // English sits in the default branch, so an unexpected kind such as 5 quietly selects
        // English instead of failing.
        switch (this.kind) {
            case 0:
                selectAuto(this.activity, view);
                break;
            case 1:
                selectChinese(this.activity, view);
                break;
            default:
                selectEnglish(this.activity, view);
                break;
        }
    }
}
