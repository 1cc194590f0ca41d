/*
 * Handles both buttons of the yearly share preview only once a card bitmap exists. Mode 0 hands
 * the bitmap to a UiTask on the IO dispatcher. Any other mode writes the bitmap as a PNG into the
 * shared image collection, then hands the outcome to DeleteResultCoroutine.
 */
package app.stats;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import java.io.OutputStream;

import app.messages.DeleteResultCoroutine;
import app.ui.tasks.UiTask;

/**
 * Buttons of the yearly share preview: 0 shares the card (UiTask kind 6 writes it to the cache and
 * opens the share sheet), 1 saves it to the gallery and reports the result.
 */
public final class YearlyDialogClickListener implements DialogInterface.OnClickListener {
    public final YearlySummaryActivity activity;
    public final int mode;

    public YearlyDialogClickListener(YearlySummaryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bitmap card = this.activity.shareBitmap;
        // No card has been rendered yet, so both modes return without doing anything.
        if (card == null) {
            return;
        }
        if (this.mode == 0) {
            a6.x_2.i(s0_2.e(this.activity), kotlinx.coroutines.Dispatchers.getIO(), new UiTask(this.activity, card, null, 6), 2);
            return;
        }
        // The file name carries the selected year, giving yearly_summary_<year>.png, and the same
        // name goes on to the result task.
        String name = "yearly_summary_" + this.activity.selectedYear + ".png";
        boolean saved = false;
        try {
            ContentResolver resolver = this.activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // saved turns true only when a stream was opened and compress reported
                    // success; the try block closes the stream either way.
                    saved = out != null && card.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            // Any failure, including an insert or close error, is reported as not saved rather
            // than escaping the click handler.
            saved = false;
        }
        // Reached whether or not the write worked, so a result is always reported; unlike mode 0,
        // no dispatcher is passed.
        a6.x_2.i(s0_2.e(this.activity), null, new DeleteResultCoroutine(this.activity, saved, name, null), 3);
    }
}
