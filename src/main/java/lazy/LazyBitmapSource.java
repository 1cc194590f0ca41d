package lazy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import kotlin.jvm.functions.Function0;

/**
 * Loads the download QR code drawn on the yearly share card; null when it cannot be decoded.
 */
public final class LazyBitmapSource implements Function0<Bitmap> {
    public final YearlySummaryActivity activity;
    public final int kind;

    public LazyBitmapSource(YearlySummaryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Bitmap invoke() {
        try {
            return BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.qr_download);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
