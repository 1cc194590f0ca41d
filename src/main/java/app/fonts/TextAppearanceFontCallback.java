package app.fonts;

import android.graphics.Typeface;

import a.a_2;

public final class TextAppearanceFontCallback extends h0.b_2 {
    public final a_2 callback;
    public final TextAppearance appearance;

    public TextAppearanceFontCallback(TextAppearance appearance, a_2 callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    /**
     * Marks the appearance resolved even on failure, so loadTypeface later returns the current
     * font instead of retrying.
     */
    @Override // h0.b_2
    public final void g(int reason) {
        this.appearance.fontResolved = true;
        this.callback.M(reason);
    }

    @Override // h0.b_2
    public final void h(Typeface typeface) {
        TextAppearance appearance = this.appearance;
        // The fetched font is restyled with textStyle before being stored and forwarded, and
        // fromCache is always reported false.
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        this.callback.N(appearance.font, false);
    }
}
