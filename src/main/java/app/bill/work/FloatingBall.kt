/*
 * Adds a 48dp ball as an overlay window on the application context. Once the window manager
 * accepts it, the view, its layout and its touch listener are recorded in AppContextHolder.
 */
package app.bill.work

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.tasks.AppContextHolder

/**
 * The floating capture ball over other apps: a tap captures the screen, a drag moves it
 * (FloatButtonTouchListener). Its view and layout are kept in AppContextHolder's overlay fields.
 */
object FloatingBall {
    @JvmStatic
    fun start(context: Context) {
        // While a ball is already shown this call does nothing, so only one ball is ever added.
        if (AppContextHolder.floatingView != null) return
        val app = context.applicationContext
        val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val density = app.resources.displayMetrics.density
        val ball = TextView(app).apply {
            text = "\u00a5"
            textSize = 22f
            gravity = Gravity.CENTER
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0xCC3F51B5.toInt())
        }
        val size = (density * 48).toInt()
        // From API 26 an overlay must use TYPE_APPLICATION_OVERLAY; older versions take
        // TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
        val lp = WindowManager.LayoutParams(size, size, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        lp.gravity = Gravity.TOP or Gravity.START
        lp.y = (density * 200).toInt()
        val listener = FloatButtonTouchListener()
        ball.setOnTouchListener(listener)
        // If adding fails, nothing is stored and floatingView stays null, so the next start tries
        // again.
        try {
            wm.addView(ball, lp)
        } catch (e: Exception) {
            return
        }
        AppContextHolder.overlayView = ball
        AppContextHolder.floatingView = ball
        AppContextHolder.layoutParams = lp
        AppContextHolder.floatingController = listener
    }
}
