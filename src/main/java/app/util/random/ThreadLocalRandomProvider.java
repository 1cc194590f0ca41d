/*
 * Provider whose Random comes from randomHolder on every call.
 */
package app.util.random;

import java.util.Random;

import n6.c_2;
import kotlin.jvm.internal.Intrinsics;

// 基于 ThreadLocal 的 RandomProvider 实现，从 randomHolder 取出当前的 Random 实例
public final class ThreadLocalRandomProvider extends AccountSyncContinuation {
    public final c_2 randomHolder = new c_2(1);

    @Override
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        // A null from the holder throws here instead of being returned.
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
