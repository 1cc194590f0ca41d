/*
 * Receives the result of a ResourcesCompat font request, stores it in the shared TextAppearance
 * and then passes it on to a Material callback. Both outcomes set fontResolved, so later calls
 * reuse font instead of fetching again.
 */
package app.fonts;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class TextAppearanceFontCallback extends ResourcesCompat.FontCallback {
    public final com.google.android.material.resources.TextAppearanceFontCallback callback;
    public final TextAppearance appearance;

    public TextAppearanceFontCallback(TextAppearance appearance, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On failure, font keeps the fallback that loadFontAsync resolved before the request.
        this.appearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance appearance = this.appearance;
        // textStyle is reapplied to the fetched typeface, and fromCache false marks a fetched
        // result.
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        this.callback.onFontRetrieved(appearance.font, false);
    }
}
