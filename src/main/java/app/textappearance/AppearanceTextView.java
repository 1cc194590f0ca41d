/*
 * Text view that, whenever a text appearance is applied, also sets the line height the appearance
 * defines, unless the theme's textAppearanceLineHeightEnabled flag, which defaults to true, is
 * false. The height is taken from MaterialTextAppearance indices 1 and then 2 through
 * resolveFirstDimension.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.renmerel.billassistant.R;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.CompatUtils;

public final class AppearanceTextView extends AppCompatTextView {
    public AppearanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // First of the given attributes that yields a pixel size; theme references are resolved.
    public static int resolveFirstDimension(Context context, TypedArray array, int... indices) {
        int size = -1;
        // The loop stops at the first index that yields a size of 0 or more; if none does, -1
        // comes back and setTextAppearance leaves the line height alone.
        for(int i = 0; i < indices.length && size < 0; ++i) {
            int index = indices[i];
            TypedValue value = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE: the value points at a theme attribute, so the
            // theme resolves it before a pixel size is read.
            if(array.getValue(index, value) && value.type == 2) {
                TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                size = themeArray.getDimensionPixelSize(0, -1);
                themeArray.recycle();
            }
            else {
                size = array.getDimensionPixelSize(index, -1);
            }
        }
        return size;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if(CompatUtils.getThemeBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray array = context.getTheme().obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
            int lineHeight = AppearanceTextView.resolveFirstDimension(this.getContext(), array, new int[]{1, 2});
            array.recycle();
            if(lineHeight >= 0) {
                this.setLineHeight(lineHeight);
            }
        }
    }
}
