/*
 * Signs a user in through ApiClient and then picks a 64×48 JPEG for UserActivity's gallery
 * launcher. The picked image must show at its full width both on the profile screen and in a
 * freshly started MainActivity. The token, username and consent are committed to app_settings
 * before either screen starts.
 */
package com.renmerel.billassistant.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import app.core2.ApiClient
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.ui.StandInServerTest
import com.renmerel.billassistant.ui.main.MainActivity
import com.renmerel.billassistant.util.BillAssistantApp
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** J23: an avatar picked from the gallery, shown on the profile screen and in the drawer header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserActivityTest : StandInServerTest() {
    @After
    fun closeDb() {
        (app as BillAssistantApp).database.close()
        AppDatabase.INSTANCE = null
    }

    @Test
    fun pickedJpegShowsAsTheAvatarHereAndInTheDrawer() {
        ApiClient.register("mona", "pass-013")
        val token = ApiClient.login("mona", "pass-013", "Pixel", "device-13").token
        // commit() writes synchronously, so the activities started next read the stored token and
        // consent.
        app.getSharedPreferences("app_settings", 0).edit().putString("auth_token", token).putString("auth_username", "mona")
            .putBoolean("agreed_to_terms", true).commit()
        // Writes an all-black 64×48 JPEG into the cache to serve as the picked image.
        val jpeg = File(app.cacheDir, "me.jpg").apply { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", this) }

        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        user.galleryLauncher.launch("image/*")
        // Answers the launcher's started intent with RESULT_OK and the file's Uri, just as a
        // gallery would return it.
        shadowOf(user).receiveResult(shadowOf(user).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg)))
        val width = { a: Activity -> (a.findViewById<ImageView>(R.id.iv_avatar).drawable as BitmapDrawable).bitmap.width }
        assertEquals(64, width(user))
        // A second screen started afterwards shows the same width, so the picked avatar outlives
        // UserActivity.
        assertEquals(64, width(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
    }
}
