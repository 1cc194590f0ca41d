package com.renmerel.billassistant.ui.account

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core2.ApiClient
import app.databinding.AccountManageBinding
import com.renmerel.billassistant.ui.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J21: the account page's device list against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountManageActivityTest : StandInServerTest() {
    @Test
    fun removingAnotherDeviceDropsItsRowAtOnce() {
        ApiClient.register("lena", "pass-012")
        // Only device-a's token is kept, so the page works as that device while all three sessions
        // exist on the server.
        val token = ApiClient.login("lena", "pass-012", "Pixel 7", "device-a").token
        ApiClient.login("lena", "pass-012", "Tablet", "device-b")
        ApiClient.login("lena", "pass-012", "Laptop", "device-c")
        app.getSharedPreferences("app_settings", 0).edit().putString("auth_token", token).putString("auth_username", "lena").commit()

        val activity = Robolectric.buildActivity(AccountManageActivity::class.java).setup().get()
        val rows = (activity.getBinding() as AccountManageBinding).containerDevices
        // Rows arrive asynchronously from the server; three rows means each login made its own
        // device entry.
        waitFor { rows.childCount == 3 }
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text.startsWith("Tablet") }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows.childCount == 2 }
        // The server's list confirms the removal went through, not only the row, with device-a and
        // device-c kept in login order.
        assertEquals(listOf("device-a", "device-c"), ApiClient.fetchDevices(token)!!.map { it.deviceId })
    }
}
