package app.fonts;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.TextAppearanceFontCallback;

/** Applies a retrieved font, or the fallback font on failure, unless it has been cancelled. */
public final class TextViewFontCallback extends TextAppearanceFontCallback {

    /**
     * typeface is the fallback that onFontRetrievalFailed offers when the font fetch fails.
     */
    public final Typeface typeface;
    public final CollapsingTextHelper requester;
    public boolean cancelled;

    public TextViewFontCallback(CollapsingTextHelper requester, Typeface typeface) {
        this.typeface = typeface;
        this.requester = requester;
    }

    /**
     * On failure the stored fallback typeface goes to the requester; the reason code is ignored,
     * and nothing happens once cancelled is set.
     */
    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            requester.setCollapsedTypeface(typeface);
        }
    }

    /**
     * The delivered font goes to the requester; fromCache is ignored.
     */
    @Override
    public final void onFontRetrieved(Typeface font, boolean fromCache) {
        if (!cancelled) {
            requester.setCollapsedTypeface(font);
        }
    }
}
