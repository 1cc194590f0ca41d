/*
 * Forwards the outcome of a font fetch to a wrapped Material callback. On success it first applies
 * the typeface to paint through appearance.applyToPaint. TextAppearance.applyFontWithFallback
 * creates it after painting a fallback font, so a failure leaves that fallback on the paint.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {

    public final TextPaint paint;
    public final TextAppearance appearance;
    public final Context context;
    public final TextAppearanceFontCallback callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface font, boolean fromCache) {
        // The paint is updated before forwarding, so the wrapped callback already finds the new
        // typeface, size and faked style on it.
        this.appearance.applyToPaint(this.context, this.paint, font);
        this.callback.onFontRetrieved(font, fromCache);
    }
}
