/*
 * A ForgotPasswordResult that also carries a sent count, with equality, hashing and text built
 * over ok, msg and sent.
 */
package app.core2;

import app.task.PrefsHelper;

public final class SendCodeResult extends ForgotPasswordResult {
    public final boolean ok;
    public final String msg;
    public final int sent;

    public SendCodeResult(boolean ok, String msg, int sent) {
        super(ok, msg);
        s5.h_2.e(msg, "msg");
        this.ok = ok;
        this.msg = msg;
        this.sent = sent;
    }

    /**
     * Only another SendCodeResult can be equal; a plain ForgotPasswordResult with the same ok and
     * msg is not.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendCodeResult)) {
            return false;
        }
        SendCodeResult sendCodeResult = (SendCodeResult) obj;
        if (this.ok != sendCodeResult.ok) {
            return false;
        }
        if (!s5.h_2.a(this.msg, sendCodeResult.msg)) {
            return false;
        }
        return this.sent == sendCodeResult.sent;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.sent) + PrefsHelper.hashCombine(this.msg, Boolean.hashCode(this.ok) * 31, 31);
    }

    @Override
    public final String toString() {
        // The printed name is CodeResult rather than the class name, so log searches must use that
        // prefix.
        return "CodeResult(ok=" + this.ok + ", msg=" + this.msg + ", sent=" + this.sent + ")";
    }
}
