/*
 * Immutable value that holds a count of ok items, a count of failed items, a message and an error
 * string, with field-wise equals, a matching hashCode and a readable toString.
 */
package app.bill.work;

import kotlin.jvm.internal.Intrinsics;

public final class Outcome {
    public final int fail;
    public final String message;
    public final int ok;
    public final String error;

    /**
     * Takes ok before fail, the reverse of the field declaration order.
     */
    public Outcome(int ok, int fail, String message, String error) {
        this.ok = ok;
        this.fail = fail;
        this.message = message;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Outcome)) return false;
        Outcome that = (Outcome) other;
        if (this.ok != that.ok) return false;
        if (this.fail != that.fail) return false;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;
        if (!Intrinsics.areEqual(this.error, that.error)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on message and error directly, so both must be non-null when hashed, even
        // though equals compares them null-safely.
        return ((Integer.hashCode(this.ok) * 31 + Integer.hashCode(this.fail)) * 31 + this.message.hashCode()) * 31 + this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Outcome(ok=" + this.ok + ", fail=" + this.fail + ", message=" + this.message + ", error=" + this.error + ")";
    }
}
