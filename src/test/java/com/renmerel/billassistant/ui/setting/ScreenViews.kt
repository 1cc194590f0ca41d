package com.renmerel.billassistant.ui.setting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Every view of the activity's window, depth first. */
fun Activity.allViews(): List<View> {
    val out = ArrayList<View>()
    fun walk(v: View) {
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(window.decorView)
    return out
}

/** The view whose click listener passes the test. */
fun Activity.clickable(test: (View.OnClickListener) -> Boolean): View =
    allViews().first { v -> shadowOf(v).onClickListener?.let(test) == true }

/** The clickable row that shows this text (the text view itself or the row holding it). */
fun Activity.rowWithText(text: String): View {
    val label = allViews().first { it is TextView && it.text.toString().contains(text) }
    var v: View? = label
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    return v ?: label
}

fun idle() = ShadowLooper.idleMainLooper()

/** Each test gets a fresh app with its own files: the database singleton must not outlive it. */
fun closeDatabase() {
    com.renmerel.billassistant.data.db.AppDatabase.INSTANCE?.close()
    com.renmerel.billassistant.data.db.AppDatabase.INSTANCE = null
}

/** WorkManager keeps one instance per process, bound to the app that first used it: drop it, so the next use binds this test's app. */
fun resetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
    androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
}
