package app.stats

import android.widget.ProgressBar
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Pie slice labels as the share of the total: "12.5%". Kind 1 (the expense pie) leaves slices
 * under 3% unlabelled so that small slices do not overprint each other.
 */
class SendCodeResult(private val total: Float, private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        if (total <= 0f) return ""
        val percent = value * 100f / total
        if (kind == 1 && percent < 3f) return ""
        return String.format(Locale.US, "%.1f%%", percent)
    }
}

/** Bar values in whole yuan; kind 0 (budget against expense) leaves a zero bar unlabelled. */
class IntValueFormatter(private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        if (kind == 0 && value == 0f) return ""
        return value.roundToLong().toString()
    }
}

/** Progress from a Long percentage (0..100). */
fun ProgressBar.setProgress(progress: Long) {
    setProgress(progress.toInt())
}

/** Cents shown in yuan, whether the total came as an Int or a Long. */
operator fun Number.div(divisor: Double): Double = toDouble() / divisor
