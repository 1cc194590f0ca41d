/*
 * Static wrappers for API 30 platform calls: window-insets animation objects and builder insets,
 * historical process exit reasons, and accessibility screenshots for AutoBillService.
 */
package app.bill.work;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import com.renmerel.billassistant.service.AutoBillService;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class SystemApiHelper {
    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets from, Insets to) {
        return new WindowInsetsAnimation.Bounds(from, to);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long duration) {
        return new WindowInsetsAnimation(typeMask, interpolator, duration);
    }

    public static List getExitReasons(ActivityManager manager) {
        // A null package means this app's own package, pid 0 matches every process and maxNum 0
        // returns all recorded reasons.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void noop() {}

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    // Screenshot of the default display
    public static void takeScreenshot(AutoBillService service, Executor executor,
            AccessibilityService.TakeScreenshotCallback callback) {
        // The result is delivered to callback on executor; ScreenshotCallback is one
        // implementation of that callback type.
        service.takeScreenshot(0, executor, callback);
    }
}
