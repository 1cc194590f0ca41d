/*
 * Drives ApiClient over HTTP against a new ApiServer for each test. setUp points PrefsHelper at
 * the test application and writes the server's base URL into app_settings before any call, and
 * tearDown stops the server. Each test registers its own user name, logs in to get a token, and
 * checks both accepted and refused answers.
 */
package app.core2

import app.task.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.ApiServer

/** The app's server client against the loopback stand-in, reached through app_settings.server_api_base. */
@RunWith(RobolectricTestRunner::class)
class ApiClientServerTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PrefsHelper.appContext = app
        server = ApiServer.start(0)
        // commit() writes synchronously, so the URL is in place before the first request.
        app.getSharedPreferences("app_settings", 0).edit().putString("server_api_base", server.baseUrl()).commit()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun registerThenLoginThenFetchMe() {
        assertTrue(ApiClient.register("alice", "secret-1").ok)
        // The last argument is the device id that fetchDevices reports below.
        val login = ApiClient.login("alice", "secret-1", "Pixel 7 · a1b2", "device-1")
        assertTrue(login.msg, login.ok)
        assertEquals("alice", login.username)
        assertTrue(login.token.isNotEmpty())
        // no membership is ever granted
        assertFalse(login.pro)
        assertEquals("none", login.memberType)

        val me = ApiClient.fetchMe(login.token)
        assertNotNull(me)
        assertTrue(me!!.ok)
        assertEquals("alice", me.username)
        assertEquals(login.token, me.token)
        assertFalse(me.pro)
        assertEquals(listOf("device-1"), ApiClient.fetchDevices(login.token)!!.map { it.deviceId })
    }

    @Test
    fun wrongPasswordAndUnknownTokenAreRefused() {
        assertTrue(ApiClient.register("bob", "right-pw").ok)
        val wrong = ApiClient.login("bob", "wrong-pw", "Pixel", "device-2")
        assertFalse(wrong.ok)
        assertTrue(wrong.msg.isNotBlank())
        // A refused login carries an empty token rather than null.
        assertEquals("", wrong.token)

        // An unknown token still gets an answer, with ok false; only an unreachable server makes
        // fetchMe return null, as the next test checks.
        val stale = ApiClient.fetchMe("not-a-token")
        assertNotNull(stale)
        assertFalse(stale!!.ok)
    }

    @Test
    fun takenNameShortPasswordAndUnreachableServerFail() {
        assertTrue(ApiClient.register("carol", "pass-01").ok)
        assertFalse(ApiClient.register("carol", "pass-02").ok)
        // A five-character password is refused, while every password accepted in these tests has
        // seven or more characters.
        val short = ApiClient.register("dan", "12345")
        assertFalse(short.ok)
        assertTrue(short.msg.isNotBlank())

        // Points the client at a loopback port with no server on it, so the login below gets no
        // reply and must still report ok false with a message.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit()
            .putString("server_api_base", "http://127.0.0.1:1").commit()
        val offline = ApiClient.login("carol", "pass-01", "Pixel", "device-3")
        assertFalse(offline.ok)
        assertTrue(offline.msg.isNotBlank())
        // no answer at all is not a refusal: the start check keeps the session on null
        assertNull(ApiClient.fetchMe("token-of-carol"))
    }

    @Test
    fun bodiesWithLedgerFieldsNeverLeave() {
        // the guard refuses a body that names bookkeeping fields, before any request is made
        val json = ApiClient.httpPost("/api/feedback", org.json.JSONObject().put("token", "t").put("amount", 12))
        // optInt gives 0 for a missing code, which is the success code the other tests check, so
        // -1 is what marks the local refusal.
        assertEquals(-1, json.optInt("code"))
    }

    @Test
    fun inviteCodeComesFromInviteCodeKey() {
        ApiClient.register("dave", "pass-04")
        val token = ApiClient.login("dave", "pass-04", "Pixel", "device-4").token
        val info = ApiClient.fetchInviteInfo(token)!!
        // A fresh account gets a six-character code that nobody has used yet.
        assertEquals(6, info.code.length)
        assertFalse(info.alreadyUsed)
    }

    @Test
    fun submittedFeedbackIsListedAsMine() {
        ApiClient.register("erin", "pass-05")
        val token = ApiClient.login("erin", "pass-05", "Pixel", "device-5").token
        // The result destructures into ok, message and the new feedback's id; the argument after
        // the token is what the list shows as page_code.
        val (ok, msg, id) = ApiClient.submitFeedback(token, "stats", "统计", "bug", "饼图颜色重复", "2.0.198", "Pixel 7")
        assertTrue(msg, ok)
        assertTrue(id > 0)

        // erin has sent exactly one feedback, so item 0 is the one just sent.
        val mine = ApiClient.get("/api/feedback/mine?token=$token")
        assertEquals(0, mine.optInt("code"))
        val item = mine.getJSONArray("items").getJSONObject(0)
        assertEquals(id, item.getLong("id"))
        assertEquals("饼图颜色重复", item.getString("content"))
        assertEquals("stats", ApiClient.optStringOrNull("page_code", item))
        // An unanswered feedback reads as "" for admin_reply, not null.
        assertEquals("", ApiClient.optStringOrNull("admin_reply", item))

        // With a token the server doesn't know, submitting fails.
        val (noToken, _, _) = ApiClient.submitFeedback("bad-token", "main", null, "bug", "x", "2.0.198", "Pixel 7")
        assertFalse(noToken)
    }

    @Test
    fun unreadCountFollowsMarkRead() {
        ApiClient.register("fay", "pass-06")
        val token = ApiClient.login("fay", "pass-06", "Pixel", "device-6").token
        assertEquals(0, ApiClient.fetchUnreadCount(token))
        // each feedback posts a "received" message to the account
        ApiClient.submitFeedback(token, "main", "首页", "ui", "first", "2.0.198", "Pixel 7")
        ApiClient.submitFeedback(token, "main", "首页", "ui", "second", "2.0.198", "Pixel 7")
        assertEquals(2, ApiClient.fetchUnreadCount(token))

        val page = ApiClient.fetchMessages(token, 1, 20)!!
        assertEquals(2, page.items.size)
        assertEquals(2, page.unread)
        assertFalse(page.items[0].read)

        // Marking one message by id returns 1 and lowers the unread count from 2 to 1.
        assertEquals(1, ApiClient.markMessagesRead(token, page.items[0].id))
        assertEquals(1, ApiClient.fetchUnreadCount(token))
        // With no id, the remaining unread message is marked too, and this call is expected to
        // return 0.
        assertEquals(0, ApiClient.markMessagesRead(token))
        assertEquals(0, ApiClient.fetchUnreadCount(token))
        assertTrue(ApiClient.fetchMessages(token, 1, 20)!!.items.all { it.read })
        // an unknown message id is refused and reported as no count
        assertEquals(null, ApiClient.markMessagesRead(token, 9999L))
    }
}
