/*
 * Reads a text appearance style once into fields and turns it into a typeface and paint settings.
 * The typeface comes from a font resource (cached, loaded synchronously or fetched with a
 * callback), else a named family, else the generic family code in fontFamily. The fields font and
 * fontResolved hold the result and are shared with TextAppearanceFontCallback. applyDrawState and
 * applyFontWithFallback paint with what is available now and, when a fetch is needed, reapply the
 * result later through PaintFontCallback.
 */
package app.fonts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;

public final class TextAppearance {

    public final ColorStateList textColor;
    public float textSize;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public final int fontFamily;

    public final int textStyle;
    /**
     * Written by resolveTypeface, loadTypeface and TextAppearanceFontCallback; it stays null until
     * one of them fills it.
     */
    public Typeface font;
    /**
     * Set once a lookup has finished, successfully or not. After that, loadTypeface returns font
     * as is and loadFontAsync answers at once with fromCache true.
     */
    public boolean fontResolved;
    public final int fontResId;

    public final String fontFamilyName;

    /**
     * Tells an unset letter spacing apart from an explicit 0, so applyToPaint leaves the paint's
     * spacing alone when the style sets none.
     */
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int attrResId) {
        this.fontResolved = false;
        // The indices below are positions within the TextAppearance attribute array, not resource ids.
        TypedArray typedArray = context.obtainStyledAttributes(attrResId, R.styleable.TextAppearance);
        this.textSize = typedArray.getDimension(0, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, typedArray, 3);
        MaterialResources.getColorStateList(context, typedArray, 4);
        MaterialResources.getColorStateList(context, typedArray, 5);
        this.textStyle = typedArray.getInt(2, 0);
        // Defaults to 1, which resolveTypeface maps to sans-serif, so a style with no font
        // resource and no family name ends up sans-serif in textStyle.
        this.fontFamily = typedArray.getInt(1, 1);
        // fontFamily wins over android:fontFamily when both are set; the font id and the family name
        // always come from the same index.
        int fontIndex = typedArray.hasValue(R.styleable.TextAppearance_fontFamily)
                ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
        this.fontResId = typedArray.getResourceId(fontIndex, 0);
        this.fontFamilyName = typedArray.getString(fontIndex);
        typedArray.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = MaterialResources.getColorStateList(context, typedArray, 6);
        this.shadowDx = typedArray.getFloat(7, 0.0f);
        this.shadowDy = typedArray.getFloat(8, 0.0f);
        this.shadowRadius = typedArray.getFloat(9, 0.0f);
        typedArray.recycle();
        TypedArray ls = context.obtainStyledAttributes(attrResId, R.styleable.MaterialTextAppearance);
        this.hasLetterSpacing = ls.hasValue(0);
        this.letterSpacing = ls.getFloat(0, 0.0f);
        ls.recycle();
    }

    /**
     * Fills font only while it is null: first from fontFamilyName with textStyle, then from the
     * family code (1 sans-serif, 2 serif, 3 monospace, any other value the default typeface) with
     * textStyle applied. For example, no family name, fontFamily 2 and textStyle 1 give
     * Typeface.create(SERIF, 1), a bold serif.
     */
    public final void resolveTypeface() {
        if (this.font == null) {
            String fontFamilyName = this.fontFamilyName;
            if (fontFamilyName != null) {
                this.font = Typeface.create(fontFamilyName, this.textStyle);
            }
        }
        if (this.font == null) {
            int family = this.fontFamily;
            if (family != 1) {
                if (family != 2) {
                    if (family != 3) {
                        this.font = Typeface.DEFAULT;
                    } else {
                        this.font = Typeface.MONOSPACE;
                    }
                } else {
                    this.font = Typeface.SERIF;
                }
            } else {
                this.font = Typeface.SANS_SERIF;
            }
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    /**
     * Once fontResolved is set, returns the stored font without touching context. A restricted
     * context skips the resource lookup, and the method marks the font resolved whatever happens,
     * so a failed load is never retried.
     */
    public final Typeface loadTypeface(Context context) {
        if (this.fontResolved) {
            return this.font;
        }
        if (!context.isRestricted()) {
            try {
                Typeface loaded = ResourcesCompat.getFont(context, this.fontResId);
                // The raw result is stored even when null, which clears any earlier fallback so
                // resolveTypeface recomputes it.
                this.font = loaded;
                if (loaded != null) {
                    this.font = Typeface.create(loaded, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        // Runs after every load attempt, so a null or failed load still ends with a typeface from
        // the family name or family code.
        resolveTypeface();
        this.fontResolved = true;
        return this.font;
    }

    /**
     * Resolves what it can now; if the font is settled, onFontRetrieved gets it with fromCache true, otherwise a
     * fetch is started whose outcome reaches callback through TextAppearanceFontCallback.
     */
    public final void loadFontAsync(Context context, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        // A cached font is taken synchronously; otherwise a fallback is resolved now, so font
        // holds something while the fetch runs.
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        int resId = this.fontResId;
        // With no font resource there is nothing to fetch, so the fallback counts as final.
        if (resId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            callback.onFontRetrieved(this.font, true);
            return;
        }
        try {
            // This is the app.fonts class from this package; it stores the result into this object
            // and then calls callback. The Material type is always written with its full name
            // here.
            ResourcesCompat.FontCallback fontRequest = new TextAppearanceFontCallback(this, callback);
            TypedValue typedValue = new TypedValue();
            if (context.isRestricted()) {
                // A restricted context is never asked for the font; failure code -4 is reported
                // through fontRequest instead, which also sets fontResolved.
                fontRequest.callbackFailAsync(-4, null);
            } else {
                // The outcome arrives later at fontRequest. fontResolved stays false until then,
                // so a second call in between starts another fetch.
                ResourcesCompat.getFont(context, resId, typedValue, 0, fontRequest);
            }
        } catch (Resources.NotFoundException unused) {
            // A missing resource ends in onFontRetrievalFailed with reason 1, any other error with -3; both mark the
            // font resolved.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * True only when a cached typeface exists for fontResId; a zero id or a restricted context
     * gives false without looking.
     */
    public final boolean hasFontResource(Context context) {
        Typeface result = null;
        int resId = this.fontResId;
        if (resId != 0) {
            if (!context.isRestricted()) {
                result = ResourcesCompat.getCachedFont(context, resId);
            }
        }
        return result != null;
    }

    public final void applyDrawState(Context context, TextPaint textPaint, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        applyFontWithFallback(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        // -16777216 is 0xFF000000, opaque black, used when the style has no text color.
        int color = -16777216;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        }
        textPaint.setColor(color);
        ColorStateList shadowColorList = this.shadowColor;
        // 0 is fully transparent, so with no shadow color the shadow layer draws nothing visible.
        int shadow = 0;
        if (shadowColorList != null) {
            shadow = shadowColorList.getColorForState(textPaint.drawableState, shadowColorList.getDefaultColor());
        }
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadow);
    }

    /**
     * On a cache hit the font is applied synchronously and callback is never called. Otherwise the
     * fallback is painted now, and the fetched result is applied to paint through
     * PaintFontCallback before callback hears of it.
     */
    public final void applyFontWithFallback(Context context, TextPaint paint, com.google.android.material.resources.TextAppearanceFontCallback callback) {
        if (hasFontResource(context)) {
            applyToPaint(context, paint, loadTypeface(context));
            return;
        }
        resolveTypeface();
        applyToPaint(context, paint, this.font);
        loadFontAsync(context, new PaintFontCallback(this, context, paint, callback));
    }

    public final void applyToPaint(Context context, TextPaint paint, Typeface base) {
        // Material 1.4.0 applies no font weight adjustment, so the base typeface is used unchanged.
        Typeface typeface = base;
        paint.setTypeface(typeface);
        // Style bits the typeface itself lacks are faked on the paint.
        int missingStyle = this.textStyle & (~typeface.getStyle());
        paint.setFakeBoldText((missingStyle & 1) != 0);
        paint.setTextSkewX(((missingStyle & 2) != 0) ? -0.25f : 0.0f);
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }
}
