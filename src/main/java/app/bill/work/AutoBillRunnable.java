/*
 * Finishes one automatic bill capture on behalf of AutoBillService. run clears the service's
 * shared static ocrRunning flag, shows a short toast when the amount is zero or negative, and then
 * passes every captured text field to FloatWindow.show2, with the amount and flag included only
 * for a positive amount.
 */
package app.bill.work;

import android.content.Context;
import android.widget.Toast;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.service.AutoBillService;

public final class AutoBillRunnable implements Runnable {
    /**
     * A value of zero or below is treated as no amount; the toast and the null arguments to
     * FloatWindow.show2 both depend on this single check.
     */
    public final int amount;
    public final String description;
    public final String merchant;
    public final String category;
    public final String options;
    public final boolean flag;
    public final String message;
    public final AutoBillService service;
    public final String sender;

    public AutoBillRunnable(int amount, AutoBillService service, String description, String merchant, String category, String options, boolean flag, String message, String sender) {
        this.amount = amount;
        this.service = service;
        this.description = description;
        this.merchant = merchant;
        this.category = category;
        this.options = options;
        this.flag = flag;
        this.message = message;
        this.sender = sender;
    }

    @Override
    public final void run() {
        final int result = this.amount;
        Context context = this.service;
        String p2 = this.description;
        String p3 = this.merchant;
        String p4 = this.category;
        String p5 = this.options;
        boolean p6 = this.flag;
        String p7 = this.message;
        String p8 = this.sender;
        // Cleared before the amount check, so the flag is reset whether or not an amount was
        // found.
        AutoBillService.ocrRunning = false;
        // For example, an amount of 0 shows the toast and sends null for both amount and flag. An
        // amount of 1250 shows no toast and sends Integer 1250 with the boxed flag.
        if (result <= 0) {
            Toast.makeText(context, context.getString(R.string.autobill_no_amount), 0).show();
        }
        // Amount and flag are only passed when an amount was recognised
        FloatWindow.show2(context, result > 0 ? Integer.valueOf(result) : null, p2, p3, p4, p5, result > 0 ? Boolean.valueOf(p6) : null, p7, p8);
    }
}
