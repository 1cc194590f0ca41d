/*
 * Gives Java code a LifecycleOwner's coroutine scope, cancelled when that lifecycle is destroyed.
 */
package androidx.lifecycle;

/** Hands on to androidx.lifecycle.LifecycleOwnerKt (lifecycleScope). */
public final class s0_2 {
    private s0_2() {
    }

    public static LifecycleCoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
