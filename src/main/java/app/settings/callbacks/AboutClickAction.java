/*
 * Turns one About-screen choice, fixed by the integer kind given at construction, into a
 * no-argument callback that opens the matching page. Kinds 0 to 3 start LegalActivity with a
 * string extra "kind" of "terms", "privacy", "datalist" or "thirdparty". Any other kind opens a
 * fixed web address through a system VIEW intent. Each call returns Unit, so the object fits
 * wherever a Kotlin Function0 is expected.
 */
package app.settings.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.renmerel.billassistant.ui.setting.AboutActivity;
import com.renmerel.billassistant.ui.setting.LegalActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AboutClickAction implements Function0 {
    /**
     * Read only by invoke and never changed, so one instance always opens the same page.
     */
    public final int kind;
    public final AboutActivity activity;

    public AboutClickAction(AboutActivity aboutActivity, int i) {
        this.kind = i;
        this.activity = aboutActivity;
    }

    private static Unit openPrivacy(AboutActivity aboutActivity) {
        int i = AboutActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
        // The "kind" extra is the only thing that differs between the four LegalActivity openers,
        // so a new document needs its own string here and a matching case in invoke.
        Intent putExtra = new Intent(aboutActivity, (Class<?>) LegalActivity.class).putExtra("kind", "privacy");
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        aboutActivity.startActivity(putExtra);
        return Unit.INSTANCE;
    }

    private static Unit openTerms(AboutActivity aboutActivity) {
        int i = AboutActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
        Intent putExtra = new Intent(aboutActivity, (Class<?>) LegalActivity.class).putExtra("kind", "terms");
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        aboutActivity.startActivity(putExtra);
        return Unit.INSTANCE;
    }

    private static Unit openDataList(AboutActivity aboutActivity) {
        int i = AboutActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
        Intent putExtra = new Intent(aboutActivity, (Class<?>) LegalActivity.class).putExtra("kind", "datalist");
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        aboutActivity.startActivity(putExtra);
        return Unit.INSTANCE;
    }

    private static Unit openThirdParty(AboutActivity aboutActivity) {
        int i = AboutActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
        Intent putExtra = new Intent(aboutActivity, (Class<?>) LegalActivity.class).putExtra("kind", "thirdparty");
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        aboutActivity.startActivity(putExtra);
        return Unit.INSTANCE;
    }

    private static Unit openFilingSite(AboutActivity aboutActivity) {
        int i = AboutActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
        // Any exception from startActivity, such as no app being able to handle the VIEW intent,
        // is swallowed, so the tap does nothing instead of crashing.
        try {
            aboutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://beian.miit.gov.cn/")));
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        int i = this.kind;
        // Kind 0 opens terms and kind 1 opens privacy. Every value outside 0 to 3, negatives
        // included, falls through to the web link.
        switch (i) {
            case 0:
                return openTerms(this.activity);
            case 1:
                return openPrivacy(this.activity);
            case 2:
                return openDataList(this.activity);
            case 3:
                return openThirdParty(this.activity);
            default:
                return openFilingSite(this.activity);
        }
    }
}
