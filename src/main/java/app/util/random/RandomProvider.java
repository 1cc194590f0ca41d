/*
 * Abstract source of random ints whose shared provider is chosen once, when the class loads.
 */
package app.util.random;

// 随机数生成的抽象基类；provider 在平台版本低于 34 时使用 ThreadLocalRandomProvider
public abstract class RandomProvider {
    public static final AccountSyncContinuation provider;

    static {
        Integer num = o5.PlatformVersion.value;
        // A null platform version takes the same branch as version 34 or later.
        provider = (num == null || num.intValue() >= 34) ? new v5.AccountSyncContinuation() : new ThreadLocalRandomProvider();
    }

    public RandomProvider() {
    }

    public abstract int nextInt(int i);

    public RandomProvider(int i) {
    }
}
