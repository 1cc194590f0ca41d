package com.renmerel.billassistant.ui.setting

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.TimeUnit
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

/** Taps a laid-out view as a finger does: scrolled into sight, it must show, then a down and an up at its centre. */
fun tapLaidOut(view: View) {
    // a frame passes first, so a window shown since (a dialog, a drop-down) is laid out
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    idle()
    val shown = Rect()
    check(view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0) { "$view is not on screen" }
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0))
    }
    idle()
}

/** Opens a drop-down field by a touch on it and taps the row showing this text, as a finger does. */
fun pickByTouch(field: AutoCompleteTextView, text: String) {
    tapLaidOut(field)
    check(field.isPopupShowing) { "a touch on $field opens no list" }
    val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(field) as ListPopupWindow
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) // the list lays out its rows in the next frame
    val list = popup.listView!!
    tapLaidOut((0 until list.childCount).map(list::getChildAt).single { (it as TextView).text.toString() == text })
    // a list performs the click once its pressed state has shown
    ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration() + 1L, TimeUnit.MILLISECONDS)
    // the picked text starts below the field's label (the collapsed label is 12sp high, under the box's top padding)
    val box = generateSequence(field.parent) { it.parent }.filterIsInstance<TextInputLayout>().first()
    val labelTop = TextInputLayout::class.java.getDeclaredField("boxCollapsedPaddingTopPx").apply { isAccessible = true }.get(box) as Int
    val label = labelTop + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, field.resources.displayMetrics)
    check(field.compoundPaddingTop >= label) { "the text of $field is drawn over its label" }
}

/** Each test gets a fresh app with its own files: the database singleton must not outlive it. */
fun closeDatabase() {
    com.renmerel.billassistant.data.db.AppDatabase.INSTANCE?.close()
    com.renmerel.billassistant.data.db.AppDatabase.INSTANCE = null
}

/** WorkManager keeps one instance per process, bound to the app that first used it: drop it, so the next use binds this test's app. */
fun resetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
    androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
}
