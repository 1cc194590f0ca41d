package app.core2;

/**
 * What the password-reset screen shows: whether the reset went through and the server's message.
 * The reset request reports it as a SendCodeResult (sent = -1).
 */
public abstract class ForgotPasswordResult {
    public final boolean ok;
    public final String message;

    protected ForgotPasswordResult(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }
}
