/*
 * Receives the result of an accessibility screenshot requested by AutoBillService. On success it
 * wraps the hardware buffer in a Bitmap, copies that to a software ARGB_8888 bitmap and closes the
 * buffer. It then starts a new thread running BackgroundTask with the service, selector 1 and the
 * copy. The failure callback, a null copy and any exception all call handleScreenshotFailure.
 */
package app.bill.work;

import android.accessibilityservice.AccessibilityService;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;

import app.task.BackgroundTask;

import com.renmerel.billassistant.service.AutoBillService;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotCallback implements AccessibilityService.TakeScreenshotCallback {
    public final AutoBillService service;

    public ScreenshotCallback(AutoBillService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(int errorCode) {
        this.service.handleScreenshotFailure();
    }

    @Override
    public final void onSuccess(AccessibilityService.ScreenshotResult screenshot) {
        Intrinsics.checkNotNullParameter(screenshot, "screenshot");
        try {
            HardwareBuffer hwBuffer = screenshot.getHardwareBuffer();
            if (hwBuffer == null) {
                // A null buffer returns without calling handleScreenshotFailure.
                return;
            }
            ColorSpace colorSpace = screenshot.getColorSpace();
            Intrinsics.checkNotNullExpressionValue(colorSpace, "getColorSpace(...)");
            Bitmap it = Bitmap.wrapHardwareBuffer(hwBuffer, colorSpace);
            // Copy to a software bitmap so the hardware buffer can be released
            Bitmap softCopy = it != null ? it.copy(Bitmap.Config.ARGB_8888, false) : null;
            // Closed only after the copy has been made, since the wrapped bitmap reads from this
            // buffer.
            hwBuffer.close();
            Bitmap bitmap = softCopy;
            if (bitmap != null) {
                Bitmap bm = bitmap;
                new Thread(new BackgroundTask(this.service, 1, bm)).start();
            } else {
                this.service.handleScreenshotFailure();
            }
        } catch (Exception e) {
            this.service.handleScreenshotFailure();
        }
    }
}
