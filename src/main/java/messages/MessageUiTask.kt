package messages

import android.content.Context
import android.widget.Toast
import app.core2.Message
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.message.MessageCenterActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread block after a read report, with the server's new unread count (null when the
 * request failed). Kind 0 follows "mark all read": every listed message is shown read. Kind 1
 * follows one message being read (opened): that message is shown read. Both store the count in
 * msg_center.unread.
 */
class MessageUiTask(private val unread: Int?, private val activity: MessageCenterActivity, private val opened: Message?,
                    private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (unread == null) {
            if (kind == 0) Toast.makeText(activity, R.string.msg_op_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val list = activity.messages
        for (i in list.indices) {
            val m = list[i]
            if (!m.read && (kind == 0 || m.id == opened?.id)) list[i] = Message(m.id, m.type, m.title, m.body, m.group, m.link, m.importance, true, m.createdAt)
        }
        activity.adapter.d()
        activity.getSharedPreferences("msg_center", Context.MODE_PRIVATE).edit().putInt("unread", unread).apply()
    }
}
