/*
 * Gathers static helpers used across the app. They build coroutine channels from a capacity, an
 * overflow policy and a defaults bitmask; read theme attributes; resolve an activity's parent from
 * the manifest; wrap okio and okhttp calls; read a font's metadata table; and post message-center
 * notifications. Every parent-activity helper goes through getParentActivityName, which reads the
 * activity's manifest entry. The message helpers share the "msg_center" preferences.
 * showMessageNotifications stores the server's unread count and compares message ids with
 * "last_seen_id". Each of its normal returns after a response passes the highest server id to
 * saveLastSeenId, which only ever raises the stored id. Subclasses supply view lookup, result and
 * intent behaviour through the abstract members.
 */
package app.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.TooltipCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.lifecycle.ViewModel

import app.bill.work.NotificationHelper
import app.core2.ApiClient
import app.core2.FileSortComparator
import app.core2.NotificationChannels

import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.MaterialShapeUtils
import com.google.android.material.shape.RoundedCornerTreatment

import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.message.MessageCenterActivity

import java.io.IOException
import java.lang.reflect.Field
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.regex.Matcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okio.Sink
import okio.Source
import okio.sink
import okio.source

/**
 * The helpers live in the companion object; instances exist only through subclasses implementing
 * the five abstract members, and createViewModelStore returns null unless overridden.
 */
abstract class CompatUtils {

    companion object {
        /**
         * Only a failed Result is treated as failure and its exception is thrown; any other value, null
         * included, returns normally.
         */
        @JvmStatic
        fun throwIfFailure(result: Any?) {
            q6.d_2.M(result)
            /* left out: kotlin.Result.Failure is internal to the Kotlin standard library
            if (result is f5.c_2) {
                throw result.b
            }
            */
        }

        /**
         * Capacity and overflow are first taken from the mask, then the special capacities are
         * mapped: -1 gives a one-slot channel dropping the oldest element, -2 the library's
         * default buffered channel, 0 a rendezvous channel, Int.MAX_VALUE an unlimited one. For
         * example, defaultsMask 3 yields capacity 0 and SUSPEND, so the result is Channel(0)
         * whatever arguments were passed. A null policy without mask bit 2 is not SUSPEND, so the
         * non-SUSPEND branches reach !! and throw NullPointerException.
         */
        fun <T> createChannel(
            capacity: Int,
            onBufferOverflow: BufferOverflow?,
            defaultsMask: Int
        ): Channel<T> {
            // defaultsMask 的第1位表示容量取默认值0，第2位表示溢出策略取默认值SUSPEND
            val resolvedCapacity = if ((defaultsMask and 1) != 0) 0 else capacity
            val resolvedOverflow = if ((defaultsMask and 2) != 0) BufferOverflow.SUSPEND else onBufferOverflow
            return when (resolvedCapacity) {
                -1 -> {
                    // -1 only accepts SUSPEND, since the channel built below already drops the
                    // oldest element; any other policy, null included, fails this require with
                    // IllegalArgumentException.
                    require(resolvedOverflow == BufferOverflow.SUSPEND) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    Channel<T>(1, BufferOverflow.DROP_OLDEST)
                }
                -2 -> {
                    // Under a non-suspending policy, -2 and 0 both become a single-slot channel
                    // with that policy instead of a buffered or rendezvous one.
                    if (resolvedOverflow == BufferOverflow.SUSPEND) Channel<T>(Channel.BUFFERED)
                    else Channel<T>(1, resolvedOverflow!!)
                }
                0 -> {
                    if (resolvedOverflow == BufferOverflow.SUSPEND) Channel<T>(0)
                    else Channel<T>(1, resolvedOverflow!!)
                }
                // An unlimited buffer never overflows, so the policy is ignored here and may even
                // be null.
                Int.MAX_VALUE -> Channel<T>(Int.MAX_VALUE)
                else -> {
                    // Positive capacities are used as given; e.g. 8 with DROP_LATEST gives an
                    // eight-slot channel that drops new elements when full. Negative values other
                    // than -1 and -2 also land here and are passed to the Channel factory
                    // unchanged.
                    if (resolvedOverflow == BufferOverflow.SUSPEND) Channel<T>(resolvedCapacity)
                    else Channel<T>(resolvedCapacity, resolvedOverflow!!)
                }
            }
        }

        /**
         * The Java matcher serves only as a gate: find(startIndex) resets it and throws
         * IndexOutOfBoundsException when startIndex is outside its input. The returned MatchResult
         * comes from a new Kotlin Regex with the same pattern, searched over inputItem from
         * startIndex, so it reflects inputItem even if the matcher was built on other text.
         */
        @JvmStatic
        fun findMatch(matcher: Matcher, startIndex: Int, inputItem: CharSequence): MatchResult? {
            if (!matcher.find(startIndex)) return null
            return matcher.pattern().toRegex().find(inputItem, startIndex)
        }

        fun requireCondition(message: String, condition: Boolean) {
            if (!condition) throw IllegalArgumentException(message)
        }

        fun checkNonNegative(value: Int) {
            if (value < 0) throw IllegalArgumentException()
        }

        /**
         * Unlike Kotlin's own checkNotNull, this throws NullPointerException with the given
         * message rather than IllegalStateException.
         */
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) throw NullPointerException(message)
        }

        /**
         * Only 1 selects cut corners; 0 and every other value fall back to rounded corners.
         */
        fun createStrategy(strategy: Int): CornerTreatment {
            return when (strategy) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        fun createFailure(exception: Throwable): Any {
            return q6.d_2.l(exception)
        }

        /**
         * Needs a declared no-argument constructor; each of the three reflective failures is
         * rewrapped as RuntimeException naming the class. An exception thrown inside the
         * constructor arrives as InvocationTargetException and is not caught here, and an instance
         * that is not a ViewModel fails the cast with ClassCastException.
         */
        fun createViewModel(clsRef: Class<*>): ViewModel {
            return try {
                val constructor = clsRef.getDeclaredConstructor()
                constructor.newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $clsRef", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $clsRef", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $clsRef", e)
            }
        }

        /**
         * True when current equals pattern2 outright, or when current is pattern2 wrapped in
         * exactly one outer pair of parentheses, with the inner whitespace trimmed. Tracing "( ab
         * )" against "ab": depth rises to 1 and only returns to 0 at the last character, so the
         * inner " ab " trims to "ab" and matches. "((ab))" fails because only one layer is
         * stripped. An empty current matches only an empty pattern2, and that case is caught by
         * the first check.
         */
        fun matchesPattern(current: String, pattern2: String): Boolean {
            if (current == pattern2) return true
            if (current.isEmpty()) return false
            var depth = 0 // 括号深度
            var index = 0 // 当前字符索引
            while (index < current.length) {
                val char = current[index]
                // The index is advanced here, so at a closing parenthesis it already points past
                // it; "(a)(b)" closes its first group with index 3, not 6, and is rejected.
                val isFirst = index++ == 0
                if (isFirst && char != '(') { // 如果模式不以左括号开头，则不匹配
                    return false
                }
                if (char == '(') {
                    depth++
                } else if (char == ')') {
                    depth--
                    if (depth == 0 && index != current.length) { // 最外层括号在结尾之前就闭合，则不匹配
                        return false
                    }
                }
            }
            // Unbalanced text such as "(ab" ends with depth 1 and is rejected without taking a
            // substring.
            return if (depth == 0) {
                val innerContent = current.substring(1, current.length - 1).trim()
                innerContent == pattern2
            } else {
                false
            }
        }

        @JvmField
        var reflectedField: Field? = null
        @JvmField
        var reflectedFieldLoaded = false

        /**
         * child.findViewById checks the child itself and all its descendants, so this searches the
         * whole subtree below view in child order, excluding view itself. A view that is not a
         * ViewGroup always gives null.
         */
        @JvmStatic
        fun findViewByIdRecursive(view: View, id: Int): View? {
            if (view is ViewGroup) {
                val viewGroup = view
                val count = viewGroup.childCount
                for (i in 0 until count) {
                    val child = viewGroup.getChildAt(i)
                    val result = child.findViewById<View>(id)
                    if (result != null) {
                        return result
                    }
                }
            }
            return null
        }

        /**
         * Resolves through the context's theme with references followed, so an attribute pointing
         * at another resource comes back as that resource's final value; null when the theme does
         * not define the attribute.
         */
        fun resolveThemeAttribute(context: Context, @AttrRes attributeResId: Int): TypedValue? {
            val tmpTypedValue = TypedValue()
            val wasAttributeFound = context.theme.resolveAttribute(attributeResId, tmpTypedValue, true)
            return if (wasAttributeFound) tmpTypedValue else null
        }

        @JvmStatic
        fun getThemeBoolean(
            context: Context, @AttrRes attributeResId: Int, defaultValue: Boolean
        ): Boolean {
            val tv = resolveThemeAttribute(context, attributeResId)
            // Only a boolean-typed value counts; an attribute set with another type, such as an
            // integer, still yields defaultValue.
            return if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) tv.data != 0 else defaultValue
        }

        /**
         * Failure names componentName and the attribute's resource name in the
         * IllegalArgumentException; getResourceName itself throws Resources.NotFoundException for
         * an id unknown to the resources.
         */
        fun resolveThemeAttributeOrThrow(
            context: Context, @AttrRes attributeResId: Int, componentName: String
        ): TypedValue {
            val tv = resolveThemeAttribute(context, attributeResId)
            if (tv == null) {
                throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        componentName, context.resources.getResourceName(attributeResId)
                    )
                )
            }
            return tv
        }

        fun updateParentElevation(view: View, mtrlShape: MaterialShapeDrawable) {
            // Nothing is done unless the shape has an elevation overlay; the parents' elevations
            // are summed up to the first parent that is not a View.
            MaterialShapeUtils.setParentAbsoluteElevation(view, mtrlShape)
        }

        /**
         * 为drawable设置颜色
         *
         * @param drawable 目标drawable
         * @param color    颜色
         */
        fun setDrawableTint(drawable: Drawable, @ColorInt color: Int) {
            DrawableCompat.setTint(drawable, color)
        }

        /**
         * 为View设置tooltip
         *
         * @param view        视图
         * @param tooltipText tooltip文本（null为移除tooltip）
         */
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            // Null and "" both remove the tooltip.
            TooltipCompat.setTooltipText(view, tooltipText)
        }

        @Throws(IOException::class)
        fun newSocketSink(socket: Socket): Sink {
            // Writes time out through one AsyncTimeout on the socket.
            return socket.sink()
            /* left out: okio's OutputStreamSink, AsyncTimeout wrapper and SocketAsyncTimeout are internal
            val timeout = v6.u_2(socket)
            val rawSink = v6.c_2(socket.getOutputStream(), timeout)
            // The same v6.u_2 instance is passed to both the raw sink and the wrapper, so both
            // layers use one timeout.
            return v6.c_2(timeout, rawSink)
            */
        }

        @Throws(IOException::class)
        fun newSocketSource(socket: Socket): Source {
            // Reads time out the same way as writes in newSocketSink.
            return socket.source()
            /* left out: okio's InputStreamSource, AsyncTimeout wrapper and SocketAsyncTimeout are internal
            val timeout = v6.u_2(socket)
            val rawSource = v6.d_2(socket.getInputStream(), 1, timeout)
            return v6.d_2(timeout, 0, rawSource)
            */
        }

        @JvmField
        var reflectedClass: Class<*>? = null
        @JvmField
        var reflectedClassLoaded = false
        fun parseMediaType(mediaType: String): MediaType {
            // Text that is not a "type/subtype; name=value" media type throws IllegalArgumentException.
            return mediaType.toMediaType()
            /* left out: MediaType's TYPE_SUBTYPE/PARAMETER patterns and constructor are private in okhttp
            val typeSubtypeMatcher = i6.p_2.c.matcher(mediaType)
            require(typeSubtypeMatcher.lookingAt()) { "No subtype found for: \"$mediaType\"" }
            typeSubtypeMatcher.group(1).lowercase(Locale.US)
            typeSubtypeMatcher.group(2).lowercase(Locale.US)
            val parameterNamesAndValues = mutableListOf<String?>()
            val parameterMatcher = i6.p_2.d.matcher(mediaType)
            // Each parameter match starts where the previous one ended; text that does not match
            // throws IllegalArgumentException quoting the rest.
            var s = typeSubtypeMatcher.end()
            while (s < mediaType.length) {
                parameterMatcher.region(s, mediaType.length)
                require(parameterMatcher.lookingAt()) {
                    "Parameter is not formatted correctly: \"${mediaType.substring(s)}\" for: \"$mediaType\""
                }
                val name = parameterMatcher.group(1)
                // A match with no name is consumed but adds nothing to the list.
                if (name == null) {
                    s = parameterMatcher.end()
                    continue // 没有参数名，跳过
                }
                val token = parameterMatcher.group(2)
                val value = when {
                    // A token wrapped in single quotes loses them only when something lies
                    // between, so "'x'" becomes "x" but "''" stays as is.
                    token == null -> parameterMatcher.group(3)
                    // 去掉包裹值的单引号
                    token.startsWith("'") && token.endsWith("'") && token.length > 2 ->
                        token.substring(1, token.length - 1)
                    else -> token
                }
                // Names and values are stored alternately: [name0, value0, name1, value1, ...].
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                s = parameterMatcher.end()
            }
            return i6.p_2(mediaType, parameterNamesAndValues.toTypedArray())
            */
        }

        /**
         * 获取一个Parcelable实例化对象
         *
         * @param key  键
         * @param from 来源
         * @return Parcelable实例
         */
        @Suppress("DEPRECATION")
        fun getParcelableCompat(key: String, from: Bundle): Any? {
            // From API 34 on, the typed lookup returns an ActivityResult or null. Older releases
            // use the untyped call and keep the value only if it is an ActivityResult. So on every
            // release a missing key or another Parcelable type gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return from.getParcelable(key, ActivityResult::class.java)
            }
            val value: Parcelable? = from.getParcelable(key)
            if (ActivityResult::class.java.isInstance(value)) {
                return value
            }
            return null
        }

        /**
         * The activity's own parentActivityIntent wins; only when it is null is the manifest
         * consulted. A missing source component is rethrown as IllegalArgumentException, while a
         * parent name that cannot be looked up is logged and gives null.
         */
        fun getParentActivityIntentCompat(source: AppCompatActivity): Intent? {
            val parentIntent = source.parentActivityIntent
            if (parentIntent != null) return parentIntent
            val parentName = try {
                getParentActivityName(source, source.componentName) ?: return null
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            }
            // The parent is placed in this app's own package via the Context constructor, unlike
            // getParentActivityIntentFor, which uses the source component's package.
            val target = ComponentName(source, parentName)
            try {
                val grandparentName = getParentActivityName(source, target)
                return if (grandparentName == null) {
                    // A parent that declares no parent of its own gets ACTION_MAIN with
                    // CATEGORY_LAUNCHER, so it starts like an app entry point; otherwise a plain
                    // explicit intent is used.
                    Intent.makeMainActivity(target)
                } else {
                    Intent().setComponent(target)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentName' in manifest")
                return null
            }
        }

        /**
         * 查找指定Activity的父Activity的Intent
         *
         * @param sourceActivity Activity实例
         * @param componentName  Activity组件名称
         * @return 如果有则返回，否则返回null
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityIntentFor(sourceActivity: AppCompatActivity, componentName: ComponentName): Intent? {
            val parentActivity = getParentActivityName(sourceActivity, componentName)
            if (parentActivity == null) { // 没有声明父Activity
                return null
            }
            // NameNotFoundException from either lookup propagates to the caller here instead of
            // being logged.
            val target = ComponentName(componentName.packageName, parentActivity)
            return if (getParentActivityName(sourceActivity, target) == null) { // 父Activity没有再声明父Activity时使用Main intent
                Intent.makeMainActivity(target)
            } else {
                Intent().setComponent(target)
            }
        }

        /**
         * 查询指定的Activity的父Activity
         *
         * @param context        上下文Context
         * @param componentName  Activity组件的名称
         * @return 如果有父Activity则返回其组件名，否则返回null
         * @throws PackageManager.NameNotFoundException 包名不存在时抛出
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, componentName: ComponentName): String? {
            val pm = context.packageManager
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                269222528
            } else {
                787072
            }
            // Throws NameNotFoundException when the package manager cannot find the component.
            val activityInfo = pm.getActivityInfo(componentName, flags)
            // The manifest's parentActivityName attribute takes precedence; the meta-data entry is
            // read only when it is absent.
            activityInfo.parentActivityName?.let {
                return it
            }

            // 再从meta-data中查找
            if (activityInfo.metaData == null) return null
            // A missing entry, or one that is not a string, gives null from getString and so null
            // from this method.
            var parentActivity = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY")
                ?: return null
            // A leading '.' marks a name relative to the app's package: ".Main" in package
            // com.example.app becomes "com.example.app.Main".
            if (parentActivity[0] == '.') {
                parentActivity = "${context.packageName}$parentActivity"
            }
            return parentActivity
        }

        @JvmField
        var reflectedField2: Field? = null
        @JvmField
        var reflectedField2Loaded = false

        @JvmField
        var reflectedField3: Field? = null
        @JvmField
        var reflectedField3Loaded = false
        /**
         * Maps each single-bit value from 1 to 256 to its bit position; e.g. 16, bit 4, gives 4.
         * Zero, combined values such as 3, and anything above 256 throw IllegalArgumentException.
         */
        fun typeToIndex(type: Int): Int {
            when (type) {
                1 -> {
                    return 0
                }

                2 -> {
                    return 1
                }

                4 -> {
                    return 2
                }

                8 -> {
                    return 3
                }

                16 -> {
                    return 4
                }

                32 -> {
                    return 5
                }

                64 -> {
                    return 6
                }

                128 -> {
                    return 7
                }

                256 -> {
                    return 8
                }

                else -> throw IllegalArgumentException(
                    "type needs to be >= FIRST and <= LAST, type=" + type
                )
            }
        }

        /**
         * True only for an AssertionError that has a cause and whose message contains "getsockname
         * failed"; a matching message without a cause gives false.
         */
        fun isGetsocknameFailure(error: AssertionError): Boolean {
            if (error.cause != null) {
                val message = error.message
                if (message != null && message.contains("getsockname failed")) {
                    return true
                }
            }
            return false
        }

        /**
         * Reads the font's table directory from the buffer's current position and finds the table
         * whose tag matches the first constant. It then scans that table's data maps for either of
         * two tags and hands the buffer, positioned at the matching data, to the flatbuffer
         * reader. A duplicate is used, so the caller's position and byte order stay untouched; the
         * header is read big-endian.
         */
        @Throws(IOException::class)
        fun readFontMetadata(fontBuffer: MappedByteBuffer): MetadataList {
            val buffer = fontBuffer.duplicate()
            buffer.order(ByteOrder.BIG_ENDIAN)
            // 跳过版本号
            buffer.position(buffer.position() + 4)
            // Read as unsigned 16 bits, so a raw 0xFFFF gives 65535 rather than -1 and is rejected
            // by the limit below.
            val num = buffer.getShort().toInt() and 0xffff // NumTables
            if (num > 100) { // 超出最大值100
                throw IOException("Cannot read metadata.")
            }
            var metaOffset = -1L
            // 跳过 searchRange、entrySelector、rangeShift
            buffer.position(buffer.position() + 6)
            // Each directory record is 16 bytes of tag, checksum, offset and length; only tag and
            // offset are kept, and the loop stops at the first matching tag.
            for (i in 0 until num) {
                val tag = buffer.getInt()
                // 跳过 checkSum
                buffer.position(buffer.position() + 4)
                // Masking keeps offsets at or above 2^31 positive; e.g. a raw int of -1 becomes
                // 4294967295.
                val offset = buffer.getInt().toLong() and 0xffffffff
                // 跳过 length
                buffer.position(buffer.position() + 4)
                if (1835365473 == tag) { // meta 表
                    metaOffset = offset
                    break
                }
            }
            // No matching table among the num directory entries means there is no metadata to
            // read.
            if (metaOffset == -1L) {
                throw IOException("Cannot read metadata.")
            }
            // Sets the position to metaOffset by adding its distance from the current position.
            buffer.position(buffer.position() + (metaOffset - buffer.position()).toInt())
            buffer.position(buffer.position() + 12) // 跳过版本、标志、保留
            val numTags = buffer.getInt().toLong() and 0xffffffff // dataMapsCount
            // Each data-map record is 12 bytes of tag, offset and length; offsets are relative to
            // the table start, hence metaOffset + dataOffset below.
            for (i in 0 until numTags) {
                val tag = buffer.getInt() // tag
                val dataOffset = buffer.getInt().toLong() and 0xffffffff
                // 跳过 dataLength
                buffer.getInt()
                // The first map carrying either tag is used; if no map matches, the loop ends and
                // the IOException below is thrown.
                if (1164798569 == tag || 1701669481 == tag) {
                    buffer.position((metaOffset + dataOffset).toInt())
                    // The payload is little-endian, unlike the header.
                    return MetadataList.getRootAsMetadataList(buffer)
                }
            }
            throw IOException("Cannot read metadata.")
        }

        /**
         * Only ever raises the stored id: with 120 stored, passing 95 leaves 120 and passing 130
         * writes 130. apply() updates the in-memory preferences at once and writes to disk later.
         */
        fun saveLastSeenId(context: Context, id: Long) {
            val preferences = context.getSharedPreferences("msg_center", Context.MODE_PRIVATE)
            val lastSeenId = preferences.getLong("last_seen_id", 0L)
            if (id > lastSeenId) {
                context.getSharedPreferences("msg_center", Context.MODE_PRIVATE)
                    .edit().putLong("last_seen_id", id).apply()
            }
        }

        fun showMessageNotifications(context: Context, workerThread: String?) {
            // Only the first page of up to 50 messages is examined; a null response ends the run
            // with nothing stored.
            val response = ApiClient.fetchMessages(workerThread = workerThread, page = 1, perPage = 50) ?: return
            val latestMessage = response.items
            val newUnreadCount = response.unread
            // The server's unread count is saved before any id comparison, so it is refreshed even
            // when no notification follows.
            context.getSharedPreferences("msg_center", Context.MODE_PRIVATE)
                .edit().putInt("unread", newUnreadCount).apply()
            val prefs = context.getSharedPreferences("msg_center", Context.MODE_PRIVATE)
            val lastSeenId = prefs.getLong("last_seen_id", 0L)
            // An empty page gives 0 here, and saveLastSeenId then writes nothing because 0 never
            // exceeds the stored id.
            val maxServerId = latestMessage.maxOfOrNull { it.id } ?: 0L
            // With no stored baseline, nothing is notified; the newest server id becomes the
            // baseline. For example, stored 0 with ids 5 to 12 saves 12 and posts none, so older
            // messages never pop up.
            if (lastSeenId == 0L) {
                saveLastSeenId(context, maxServerId)
                return
            }
            // Keeps only unread messages newer than the baseline, ordered by FileSortComparator(2)
            // before the first three are taken.
            val newUnreadMessages = latestMessage
                .filter { !it.read && it.id > lastSeenId }
                .sortedWith(FileSortComparator(2))
            if (newUnreadMessages.isEmpty()) {
                saveLastSeenId(context, maxServerId)
                return
            }
            // From Android 8.0 on, notifications need a channel; it is created only when
            // NotificationChannels reports none for this manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (NotificationChannels.getMessageChannel(manager) == null) {
                    NotificationHelper.init()
                    NotificationChannels.createMessageChannel(context.getString(R.string.msg_channel_name)).apply {
                        description = context.getString(R.string.msg_channel_desc)
                        manager.createNotificationChannel(this)
                    }
                }
            }
            // At most three notifications are posted per run, under ids 3100 to 3102 by position,
            // so a later run replaces earlier ones in the same slots. Each PendingIntent uses the
            // message id as its request code, so different messages keep separate intents, while
            // FLAG_UPDATE_CURRENT refreshes the extras for a repeated id.
            for ((index, msg) in newUnreadMessages.take(3).withIndex()) {
                try {
                    val intent = Intent(context, MessageCenterActivity::class.java).apply {
                        addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("msg_id", msg.id)
                    }
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        msg.id.toInt(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val notification = NotificationCompat.Builder(context, "message_center").apply {
                        setSmallIcon(android.R.drawable.ic_dialog_info)
                        setContentTitle(msg.title)
                        setContentText(msg.body)
                        setStyle(NotificationCompat.BigTextStyle().bigText(msg.body))
                        setAutoCancel(true)
                        setContentIntent(pendingIntent)
                    }.build()
                    NotificationManagerCompat.from(context).notify(3100 + index, notification)
                } catch (e: Exception) {
                }
            }
            // The baseline moves to the newest server id even when more than three messages
            // qualified or a notification failed, so those messages are not notified on later
            // runs.
            saveLastSeenId(context, maxServerId)
        }

    }

    abstract fun getViewById(id: Int): View?

    abstract fun isEnabled(): Boolean

    abstract fun resolveActivityResult(data: Intent, requestCode: Int): Any?

    abstract fun filterList(inputList: List<*>, level: String): List<*>

    abstract fun buildIntent(source: AppCompatActivity, options: Any?): Intent?

    open fun createViewModelStore(activity: AppCompatActivity, state: Any?): ActivityResultContract.SynchronousResult<*>? {
        return null
    }

}
