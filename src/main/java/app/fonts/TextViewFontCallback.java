package app.fonts;

import android.graphics.Typeface;

import androidx.lifecycle.i0_2;

import a.a_2;

/** Applies a retrieved font, or the fallback font on failure, unless it has been cancelled. */
public final class TextViewFontCallback extends a_2 {

    /**
     * typeface is the fallback that M offers when the font fetch fails.
     */
    public final Typeface typeface;
    public final i0_2 requestHolder;
    public boolean cancelled;

    public TextViewFontCallback(i0_2 scope, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.requestHolder = scope;
    }

    /**
     * On failure the stored fallback typeface goes to the requester; the reason code is ignored,
     * and nothing happens once cancelled is set.
     */
    @Override // a.a_2
    public final void M(int reason) {
        if (!cancelled) {
            j3.b_2 requester = (j3.b_2) requestHolder.b;
            if (requester.j(typeface)) {
                requester.h(false);
            }
        }
    }

    /**
     * The delivered font goes to the requester; fromCache is ignored.
     */
    @Override // a.a_2
    public final void N(Typeface font, boolean fromCache) {
        if (!cancelled) {
            j3.b_2 requester = (j3.b_2) requestHolder.b;
            if (requester.j(font)) {
                requester.h(false);
            }
        }
    }
}
