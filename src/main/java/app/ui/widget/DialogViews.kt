package app.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renmerel.billassistant.R

/** Small view builders for dialogs assembled in code: theme colours, group labels and cards. */
object DialogViews {
    /** The theme's colour for [attr], or [fallback] when the theme does not set it. */
    fun resolveColor(context: Context, attr: Int, fallback: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return fallback
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** A small group header above a card. */
    fun label(context: Context, color: Int, density: Float, text: String): TextView = TextView(context).apply {
        this.text = text
        textSize = 12f
        setTextColor(color)
        setPadding((4 * density).toInt(), (12 * density).toInt(), 0, (6 * density).toInt())
    }

    /** [content] on a rounded card in the theme's card colour. */
    fun card(context: Context, density: Float, content: View): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        background = GradientDrawable().apply {
            cornerRadius = 12 * density
            setColor(resolveColor(context, R.attr.themeCardBg, 0xFFF5F5F5.toInt()))
        }
        addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}
