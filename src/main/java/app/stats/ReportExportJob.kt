/*
 * Exports a ReportActivity report as a PNG when format is 0 and as a PDF for any other value, then
 * passes the file to activity.shareFile with the matching MIME type. Rendering runs on
 * Dispatchers.IO. Any exception from rendering, writing or sharing ends in a short failure toast
 * instead of propagating.
 */
package app.stats

import kotlin.coroutines.Continuation
import android.graphics.Bitmap
import android.widget.Toast
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.stats.ReportActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 报告导出作业：
 * 后台生成图片（format = 0）或 PDF，完成后调起系统分享，失败时提示。
 */
class ReportExportJob(
    private val activity: ReportActivity,
    private val scope: Triple<*, *, *>, cont: Continuation<*>?,
    private val format: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Inside run, scope refers to the Triple field, not this CoroutineScope, and is passed
     * unchanged to the render calls.
     */
    override suspend fun invoke(scope: CoroutineScope) = this.run.invoke(scope)


    val run: suspend CoroutineScope.() -> Unit = {
        when (format) {
            0 -> {
                try {
                    val bitmap = withContext(Dispatchers.IO) {
                        activity.renderReportBitmap(scope)
                    }
                    // The image always uses the same name in cacheDir, so each export overwrites
                    // the previous one. The write happens after withContext returns, on the
                    // caller's dispatcher, and use closes the stream even if compress throws.
                    // Quality 100 has no effect for lossless PNG.
                    val file = File(activity.cacheDir, "report_share.png")
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    activity.shareFile(file, "image/png")
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.report_export_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> try {
                // As with the image, a failed render also shows the failure toast.
                val file = withContext(Dispatchers.IO) {
                    activity.renderReportPdf(scope)
                }
                activity.shareFile(file, "application/pdf")
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.report_export_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
