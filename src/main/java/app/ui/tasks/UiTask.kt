// SuspendLambda and Result.throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.ui.tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.o_2
import databinding.BottomSheetAddBillChipBinding as AccountListBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.ui.feedback.FeedbackActivity
import com.renmerel.billassistant.ui.main.MainActivity
import com.renmerel.billassistant.ui.message.MessageCenterActivity
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity
import com.renmerel.billassistant.ui.user.AchievementActivity
import com.renmerel.billassistant.ui.welcome.WelcomeActivity
import app.budget.AccountItemClickListener
import app.budget.MainMenuClickListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.bill.work.ItemClickHandler
import messages.MessageUiTask
import app.core2.ApiClient
import app.core2.ImageLoader

/**
 * Coroutine body shared by several screens; [index] selects the task, and [primary], [secondary]
 * and [payload] hold the values it works on.
 */
class UiTask(
    var payload: Any?,
    val primary: Any?,
    val secondary: Any?,
    completion: Continuation<Any?>?,
    val index: Int
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    constructor(primary: Any?, secondary: Any?, completion: Continuation<Any?>?, index: Int) : this(null, primary, secondary, completion, index)

    /**
     * Each branch first rethrows any failure carried in $result. It then casts primary, secondary
     * and payload to the types that branch expects, so a constructor call with the wrong types
     * fails with ClassCastException. Every branch yields Unit except the else branch, which yields
     * whatever submitFeedback returns.
     */
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        return when (index) {3 -> {
            `$result`.throwOnFailure()
            val tv = primary as TextView
            val count = secondary as Int
            // Zero and negative counts hide the badge rather than showing "0".
            if (count <= 0) {
                tv.visibility = View.GONE
            } else {
                tv.visibility = View.VISIBLE
                // Counts above 99 are capped for display: 150 shows "99+" and 42 shows "42".
                tv.text = if (count > 99) "99+" else count.toString()
            }
            Unit
        }
        4 -> {
            // markMessagesRead runs here, in this coroutine's own context. Its result and the
            // activity are passed to MessageUiTask, which is launched on Dispatchers.Main from the
            // scope that create stored in payload.
            `$result`.throwOnFailure()
            (payload as CoroutineScope).launch(Dispatchers.Main, block = MessageUiTask(ApiClient.markMessagesRead(primary as String, null), secondary as MessageCenterActivity, null, 0) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        5 -> {
            val actv = primary as MaterialAutoCompleteTextView; val activity = secondary as RecurringBillActivity
            `$result`.throwOnFailure()
            // Here payload is the account list given at construction. create keeps it because
            // index 5 is not among the indices whose payload is replaced by the scope.
            val allAccounts = payload as List<Account>
            // With an empty list, the dropdown, its text and the activity's accountId are all left
            // untouched.
            if (allAccounts.isNotEmpty()) {
                val accountNames = allAccounts.map { it.name }
                actv.setAdapter(ArrayAdapter(activity, R.layout.dropdown_item, accountNames))
                // Falls back to the first account when accountId matches none. For ids [7, 9], an
                // accountId of 9 picks index 1 and an accountId of 3 picks index 0.
                val preselect = allAccounts.indexOfFirst { it.id == activity.accountId }.takeIf { it >= 0 } ?: 0
                // Writes the chosen id back, so after this the activity's accountId names an
                // account in the list.
                activity.accountId = allAccounts[preselect].id
                allAccounts[preselect].name
                // Passing false as the filter argument sets the text without running the
                // autocomplete filter.
                actv.setText(accountNames[preselect], false)
                // The handler receives the same list the adapter was built from, so dropdown
                // positions line up with list entries.
                actv.setOnItemClickListener(ItemClickHandler(activity, 3, allAccounts))
            }
            Unit
        }
        6 -> {
            val activity = primary as YearlySummaryActivity; val bitmap = secondary as Bitmap
            `$result`.throwOnFailure()
            val scope = payload as CoroutineScope
            try {
                // There is one cache file per selected year, and it is rewritten each time the
                // branch runs for that year.
                val imgFile = File(activity.cacheDir, "yearly_summary_${activity.selectedYear}.png")
                // The quality argument has no effect on PNG output, which is lossless.
                FileOutputStream(imgFile).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
                // getUriForFile needs a provider declared with the authority packageName +
                // ".fileprovider" that covers the cache directory. If that lookup fails, the
                // exception is caught below.
                scope.launch(Dispatchers.Main, block = o_2(activity, androidx.core.content.FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", imgFile), null, 16) as suspend CoroutineScope.() -> Unit)
            } catch (e: Exception) {
                // Any failure while writing the file or building the URI is handed to the
                // main-thread step in place of the URI.
                scope.launch(Dispatchers.Main, block = o_2(activity, e, null, 17) as suspend CoroutineScope.() -> Unit)
            }
            Unit
        }
        7 -> {
            // The badges are fetched in this coroutine's context, and the result and activity are
            // handed to a main-thread launch.
            `$result`.throwOnFailure()
            (payload as CoroutineScope).launch(Dispatchers.Main, block = o_2(ApiClient.fetchBadges(primary as String), secondary as AchievementActivity, null, 18) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        0 -> {
            `$result`.throwOnFailure()
            val activity = primary as FeedbackActivity
            val uri = secondary as Uri
            // jpeg ends up null if the URI cannot be opened, the image does not decode,
            // compression fails or anything throws. The main-thread step then receives null.
            val jpeg = try {
                val resolver = activity.contentResolver
                // The sample size doubles until both sides fit within 1600. For a 4000x3000
                // source, 4000/1 and 4000/2 exceed 1600 but 4000/4 = 1000 does not, so the image
                // decodes at 1000x750.
                var inSampleSize = 1
                try {
                    // inJustDecodeBounds reads only the dimensions without allocating pixels.
                    resolver.openInputStream(uri)?.use { stream ->
                        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeStream(stream, null, bounds)
                        while (bounds.outWidth / inSampleSize > 1600 || bounds.outHeight / inSampleSize > 1600) inSampleSize *= 2
                    }
                } catch (e: Exception) {
                    // decode with the sample size found so far
                }
                // A second stream is opened because the bounds pass has already read through the
                // first one.
                val bitmap = activity.contentResolver.openInputStream(uri)?.use { stream -> BitmapFactory.decodeStream(stream, null, BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }) }
                // recycle runs in finally, so the bitmap's pixel memory is released whether
                // compress succeeds, fails or throws.
                if (bitmap != null) { try { val out = ByteArrayOutputStream(); if (bitmap.compress(Bitmap.CompressFormat.JPEG, 82, out)) out.toByteArray() else null } finally { bitmap.recycle() } } else null
            } catch (e: Exception) {
                null
            }
            (payload as CoroutineScope).launch(Dispatchers.Main, block = o_2(jpeg, activity, null, 5) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        1 -> {
            `$result`.throwOnFailure()
            // The download runs on whatever dispatcher started this coroutine. When bytes is null,
            // decoding is skipped and null is passed to the main-thread step with the ImageView.
            val bytes = ImageLoader.fetchBytes(ImageLoader.resolveUrl(primary as String))
            (payload as CoroutineScope).launch(Dispatchers.Main, block = o_2(bytes?.let { ImageLoader.decodeBitmap(480, it) }, secondary as ImageView, null, 6) as suspend CoroutineScope.() -> Unit)
            Unit
         }
        2 -> { val activity = secondary as MainActivity
            `$result`.throwOnFailure()
            val b = payload as AccountListBinding
            // Clearing first means repeated runs replace the grid rather than appending to it.
            b.layoutCategory.removeAllViews()
            val container = b.layoutCategory
            var currentRow: LinearLayout? = null
            val visibleItems = primary as List<AccountItem>
            // A new row starts at indices 0, 4, 8 and so on, so 10 items give rows of 4, 4 and 2.
            visibleItems.forEachIndexed { index, item ->
                if (index % 4 == 0) {
                    currentRow = LinearLayout(activity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(-1, -2).also {
                            // Dimensions are dp multiplied by the display density and truncated.
                            // For example, 5dp at density 2.75 becomes 13px.
                            it.setMargins(0, 0, 0, (5 * resources.displayMetrics.density).toInt())
                        }
                    }
                    container.addView(currentRow)
                }
                val tv = TextView(activity).apply {
                    // Width 0 with weight 1 splits each row's width equally among its cells,
                    // including the padding cells added after the loop.
                    layoutParams = LinearLayout.LayoutParams(0, -2, 1f).also {
                        it.setMargins((4 * resources.displayMetrics.density).toInt(), 0, (4 * resources.displayMetrics.density).toInt(), 0)
                    }
                    text = item.name
                    setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
                    textSize = 13f
                    // The item id is kept as the view's tag, and the listener also receives the
                    // item itself.
                    tag = item.id
                    gravity = 17 /* center */
                    setPadding((10 * resources.displayMetrics.density).toInt(), (5 * resources.displayMetrics.density).toInt(), (10 * resources.displayMetrics.density).toInt(), (5 * resources.displayMetrics.density).toInt())
                    background = GradientDrawable().apply {
                        setColor(activity.getThemeColor(R.attr.themeDivider)); setStroke(1, activity.getThemeColor(R.attr.themeTextSecondary))
                        cornerRadius = 14 * resources.displayMetrics.density
                    }
                    setOnClickListener(AccountItemClickListener(activity, b, item)) }
                // currentRow is never null here, because index 0 always opens a row before any
                // cell is added.
                currentRow!!.addView(tv)
            }
            // pad the last row with empty cells so its items keep the same width
            if (visibleItems.isNotEmpty()) { val lastRow = container.getChildAt(container.childCount - 1) as LinearLayout; while (lastRow.childCount < 4) { val seeView = View(activity).apply { layoutParams = LinearLayout.LayoutParams(0, 1, 1f).also { it.setMargins((4 * resources.displayMetrics.density).toInt(), 0, (4 * resources.displayMetrics.density).toInt(), 0) } }; lastRow.addView(seeView) } }
            // The button row is added after the chip rows, so it sits below the grid even when the
            // list is empty.
            val btnRow = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL; layoutParams = LinearLayout.LayoutParams(-1, -2).also { it.setMargins(0, (6 * resources.displayMetrics.density).toInt(), 0, 0) }
            }
            val addBtn = TextView(activity).apply { text = activity.getString(R.string.category_add); setTextColor(activity.getPrimaryColor()); textSize = 12f; gravity = 17 /* center */
                // A color of -1 is opaque white as an ARGB int.
                setPadding((8 * resources.displayMetrics.density).toInt(), (6 * resources.displayMetrics.density).toInt(), (8 * resources.displayMetrics.density).toInt(), (6 * resources.displayMetrics.density).toInt()); layoutParams = LinearLayout.LayoutParams(0, -2, 1f); background = GradientDrawable().apply { setStroke(1, activity.getPrimaryColor()); cornerRadius = 14 * resources.displayMetrics.density; setColor(-1) }
                // Add and edit share one listener class and are told apart only by the codes 13
                // and 14.
                setOnClickListener(MainMenuClickListener(activity, 13))
            }
            val editBtn = TextView(activity).apply { text = activity.getString(R.string.category_edit); setTextColor(activity.getThemeColor(R.attr.themeTextSecondary)); textSize = 12f; gravity = 17 /* center */
                setPadding((8 * resources.displayMetrics.density).toInt(), (6 * resources.displayMetrics.density).toInt(), (8 * resources.displayMetrics.density).toInt(), (6 * resources.displayMetrics.density).toInt()); layoutParams = LinearLayout.LayoutParams(0, -2, 1f).also { it.setMargins((8 * resources.displayMetrics.density).toInt(), 0, 0, 0) }
                background = GradientDrawable().apply { setStroke(1, activity.getThemeColor(R.attr.themeTextSecondary)); cornerRadius = 14 * resources.displayMetrics.density; setColor(activity.getThemeColor(R.attr.themePageBg)) }
                setOnClickListener(MainMenuClickListener(activity, 14))
            }
            btnRow.addView(addBtn); btnRow.addView(editBtn)
            container.addView(btnRow)
             Unit
        }
        else -> {
            // This branch handles every index not matched above. payload carries the report text,
            // and secondary is passed as the fifth argument.
            `$result`.throwOnFailure()
            val activity = primary as WelcomeActivity
            // The version name becomes "" when the lookup throws or returns null. The device field
            // is the brand and model joined by a space.
            ApiClient.submitFeedback(payload as String, "crash", activity.getString(R.string.crash_report_page), "bug", secondary as String, try { activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: "" } catch (e: Exception) { "" }, "${android.os.Build.BRAND} ${android.os.Build.MODEL}")
         } }
    }

    /**
     * For indices 0, 1, 4, 6 and 7, the value handed in (the scope at launch) becomes payload. The
     * other indices copy this instance's payload and drop the value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (index) {
            0, 1, 4, 6, 7 -> UiTask(primary, secondary, completion as Continuation<Any?>, index).also { it.payload = value }
            else -> UiTask(payload, primary, secondary, completion as Continuation<Any?>, index)
        }
    }

    /**
     * Each invocation builds a fresh instance through create and runs it at once with a successful
     * Unit result, so concurrent launches never share one instance's payload.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as UiTask).invokeSuspend(Result.success(Unit))
}
