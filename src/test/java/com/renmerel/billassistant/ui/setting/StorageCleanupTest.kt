/*
 * Creates files of known sizes in the app's download, cache and files folders, then presses the
 * clean row on StorageActivity. It checks which files are gone, which remain, and the freed total
 * shown in the toast. A second test checks that StorageUtils.formatBytes picks B, KB, MB or GB.
 */
package com.renmerel.billassistant.ui.setting

import android.os.Environment
import app.core2.StorageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J29: "clean" removes the update APK, the cache, OCR images, the crash log and OCR temp files, and keeps the rest. */
@RunWith(RobolectricTestRunner::class)
class StorageCleanupTest {
    @org.junit.After
    fun closeDb() = closeDatabase()

    /**
     * Creates the parent folders, writes that many zero bytes and returns the same File, so a file
     * is made and referenced in one expression.
     */
    private fun File.fill(bytes: Int) = apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    @Test
    fun cleanDeletesOnlyTheCleanableFiles() {
        val screen = Robolectric.buildActivity(StorageActivity::class.java).setup().get()
        val files = screen.filesDir
        val apk = File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bill_assistant_update.apk").fill(4_000)
        val cached = File(screen.cacheDir, "bills_2026-01_2026-03.xlsx").fill(2_000)
        // also returns the shared folder rather than report.png, so the later check expects the
        // whole folder removed.
        val cachedFolder = File(screen.cacheDir, "shared").also { File(it, "report.png").fill(1_000) }
        val ocr = File(files, "ocr_latest.png").fill(1_000)
        val crash = File(files, "crash.log").fill(100)
        val temp = File(files, "tessdata/chi_sim.traineddata.tmp").fill(300)
        // Sits in the same folder as the .tmp file but must survive the clean.
        val model = File(files, "tessdata/chi_sim.traineddata").fill(500)
        val avatar = File(files, "avatar.jpg").fill(700)
        // Before cleaning, only ocr_latest.png counts as an OCR file.
        assertEquals(listOf(ocr), StorageUtils.listExistingOcrFiles(screen))

        screen.rowWithText(screen.getString(com.renmerel.billassistant.R.string.storage_clean_btn)).performClick()
        idle()

        for (f in listOf(apk, cached, cachedFolder, ocr, crash, temp)) assertFalse(f.path, f.exists())
        assertTrue(model.exists())
        assertTrue(avatar.exists())
        // 4000 + 2000 + 1000 + 1000 + 100 + 300 bytes freed
        assertTrue(ShadowToast.getTextOfLatestToast().contains("8 KB"))
    }

    @Test
    fun sizesAreShownInTheLargestUnit() {
        assertEquals("512 B", StorageUtils.formatBytes(512))
        // 7_400 / 1024 ≈ 7.2 shows as 7 KB with no decimals, just as the 8_400 bytes freed above
        // show as 8 KB. 1_572_864 is 1.5 × 1024², shown as 1.5 MB.
        assertEquals("7 KB", StorageUtils.formatBytes(7_400))
        assertEquals("1.5 MB", StorageUtils.formatBytes(1_572_864))
        // 2_147_483_648 is 2 × 1024³. It is one past Int.MAX_VALUE, so it is a Long literal, and
        // it is shown with two decimals.
        assertEquals("2.00 GB", StorageUtils.formatBytes(2_147_483_648))
    }
}
