/*
 * Writes the stack trace of an uncaught exception to crash.log in the app's internal files folder.
 * It then passes the same thread and throwable on to the handler that was installed before, when
 * there is one, so that handler's usual handling still follows.
 */
package app.core2;

import android.content.Context;

import app.tasks.AppContextHolder;
import com.renmerel.billassistant.util.BillAssistantApp;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public final BillAssistantApp app;
    /**
     * May be null; in that case nothing runs after the log is written.
     */
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashLogHandler(BillAssistantApp app, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.app = app;
        this.previousHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        Context baseContext = this.app;
        BillAssistantApp instance = BillAssistantApp.instance;
        // Write the stack trace to crash.log, then hand over to the previous handler
        try {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            File file = new File(baseContext.getFilesDir(), "crash.log");
            String string = stringWriter.toString();
            s5.h_2.d(string, "toString(...)");
            // An Exception while formatting or writing is swallowed, so the previous handler is
            // still called.
            AppContextHolder.writeText(file, string);
        } catch (Exception unused) {
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
