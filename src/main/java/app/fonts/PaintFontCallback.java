package app.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import a.a_2;

public final class PaintFontCallback extends a_2 {

    public final TextPaint paint;
    public final TextAppearance appearance;
    public final Context context;
    public final a_2 callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, a_2 callback) {
        super(0);
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    /**
     * On failure the paint keeps whatever font was applied before; only the wrapped callback is
     * told.
     */
    @Override // a.a_2
    public final void M(int reason) {
        this.callback.M(reason);
    }

    @Override // a.a_2
    public final void N(Typeface font, boolean fromCache) {
        // The paint is updated before the wrapped callback runs, so that callback already sees the
        // new typeface on the paint.
        this.appearance.applyToPaint(this.context, this.paint, font);
        this.callback.N(font, fromCache);
    }
}
