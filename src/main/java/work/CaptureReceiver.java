package work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmerel.billassistant.service.AutoBillService;

/**
 * Receivers the auto-bill service registers; kind 0 takes the floating ball's capture request
 * (ACTION_FLOAT_CAPTURE) and starts a screenshot unless one is still being read.
 */
public final class CaptureReceiver extends BroadcastReceiver {
    public final int kind;
    public final AutoBillService service;

    public CaptureReceiver(int kind, AutoBillService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind == 0 && "com.renmerel.billassistant.ACTION_FLOAT_CAPTURE".equals(intent.getAction()) && !AutoBillService.ocrRunning) {
            service.takeScreenshot();
        }
    }
}
