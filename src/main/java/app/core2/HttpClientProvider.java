/*
 * Builds a new OkHttpClient on every call to a(), with an 8-second connect timeout and a 15-second
 * read timeout; other settings keep OkHttp's defaults.
 */
package app.core2;

import okhttp3.OkHttpClient;

import r5.a_2;

import s5.h_2;

import java.util.concurrent.TimeUnit;

public final class HttpClientProvider implements a_2 {
    @Override
    public final Object a() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        h_2.e(unit, "unit");
        builder.connectTimeout(8L, unit);
        builder.readTimeout(15L, unit);
        return builder.build();
    }
}
