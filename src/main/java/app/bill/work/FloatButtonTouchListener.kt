/*
 * Handles touches on the floating overlay button, both dragging the overlay window and treating a
 * still press as a tap. DOWN, MOVE and UP share the start positions and the dragged flag through
 * AppContextHolder, so DOWN must reset them before a gesture. A tap asks the live AutoBillService
 * for a screenshot. If no instance exists, it checks whether the system lists the service as
 * enabled, then either broadcasts a capture request or opens accessibility settings.
 */
package app.bill.work

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import app.tasks.AppContextHolder
import com.renmerel.billassistant.R
import com.renmerel.billassistant.service.AutoBillService

class FloatButtonTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Without an overlay view and layout params the event is not consumed.
        val view = AppContextHolder.overlayView ?: return false
        val params = AppContextHolder.layoutParams ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The view-local touch point is the offset that keeps the finger over the same
                // spot of the button while the window moves.
                AppContextHolder.touchStartX = event.x
                AppContextHolder.touchStartY = event.y
                AppContextHolder.rawStartX = event.rawX
                AppContextHolder.rawStartY = event.rawY
                AppContextHolder.dragged = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - AppContextHolder.rawStartX
                val dy = event.rawY - AppContextHolder.rawStartY
                // Only movement past 10 px from the press counts as a drag: 6 px right and 8 px
                // down still taps, 12 px right does not. The window follows the finger either way.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    AppContextHolder.dragged = true
                }
                // With a press at local (20, 30) and the finger at raw (200, 500), the window goes
                // to (180, 470).
                params.x = (event.rawX - AppContextHolder.touchStartX).toInt()
                params.y = (event.rawY - AppContextHolder.touchStartY).toInt()
                try {
                    val wm = view.context.getSystemService(android.content.Context.WINDOW_SERVICE)
                        as android.view.WindowManager
                    // If this update fails the params keep the new position and the next MOVE
                    // applies it again.
                    wm.updateViewLayout(view, params)
                } catch (_: Exception) {
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!AppContextHolder.dragged) {
                    val ctx = view.context
                    val autoBillService = AutoBillService.instance
                    if (autoBillService != null) {
                        // While OCR is running a second screenshot is refused with a busy toast.
                        if (!AutoBillService.ocrRunning) {
                            autoBillService.takeScreenshot()
                        } else {
                            Toast.makeText(ctx, ctx.getString(R.string.autobill_ocr_busy), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val serviceName = AutoBillService::class.java.name
                        var isEnabled = false
                        try {
                            val am = ctx.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE)
                                as AccessibilityManager
                            val list = am.getEnabledAccessibilityServiceList(
                                AccessibilityServiceInfo.FEEDBACK_ALL_MASK
                            )
                            // Services are matched by class name; if the query throws, isEnabled
                            // stays false and the settings screen opens.
                            isEnabled = list.any { it.resolveInfo?.serviceInfo?.name == serviceName }
                        } catch (_: Exception) {
                        }
                        if (isEnabled) {
                            try {
                                val intent = Intent("com.renmerel.billassistant.ACTION_FLOAT_CAPTURE")
                                // Restricting the broadcast to this package keeps other apps from
                                // receiving it.
                                intent.setPackage(ctx.packageName)
                                ctx.sendBroadcast(intent)
                                Toast.makeText(ctx, ctx.getString(R.string.autobill_service_waking), Toast.LENGTH_SHORT).show()
                            } catch (_: Exception) {
                            }
                        } else {
                            Toast.makeText(ctx, ctx.getString(R.string.autobill_service_not_running), Toast.LENGTH_LONG).show()
                            try {
                                ctx.startActivity(
                                    Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
                return true
            }
        }
        // Other actions, such as CANCEL, are left unconsumed and leave the dragged flag as it was.
        return false
    }
}
