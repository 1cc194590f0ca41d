package com.renmerel.billassistant

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.io.File
import java.time.Duration
import standin.server.ApiServer

/**
 * Not a test: starts the app the way a launcher does (launch intent -> activity set up -> looper idled),
 * prints the view tree and writes a screenshot.
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.seconds=3] [-Dlaunch.out=target/screenshots/launch.png] [-Dlaunch.agree=true]
 * A dialog the start shows (the first-run consent) is printed and drawn; with launch.agree=true its positive
 * button is tapped and the start goes on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // the app's server is the loopback stand-in (stubs/server), pointed at through the app's own setting
        val server = try { ApiServer.start(18080) } catch (e: java.io.IOException) { ApiServer.start(0) }
        app.getSharedPreferences("app_settings", 0).edit().putString("server_api_base", server.baseUrl()).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val name = intent.component!!.className
        val cls = try { Class.forName(name) } catch (e: ClassNotFoundException) {
            println("launcher activity $name is not in the build yet"); return
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(System.getProperty("launch.seconds", "3").toLong()))
        var dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        if (dialog != null && System.getProperty("launch.agree") == "true") {
            println("== dialog over ${cls.simpleName} (tapping its positive button)")
            dump(dialog.window!!.decorView, 0)
            (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            dialog = null
        }
        // the launcher may hand on to another screen and finish: show the one that is on top
        val next = shadowOf(app).nextStartedActivity
        var activity: Activity = controller.get()
        if (activity.isFinishing && next != null) {
            println("${cls.simpleName} started ${next.component?.className} and finished")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("== ${activity.javaClass.name}")
        dump(activity.window.decorView, 0)
        if (dialog != null) {
            println("== dialog")
            dump(dialog.window!!.decorView, 0)
        }
        val root = dialog?.window?.decorView ?: activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("launch.out", "target/screenshots/launch.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) try { " #" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
