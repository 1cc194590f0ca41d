package app.core2;

import i6.q_2;
import i6.r_2;

import j6.c_2;

import r5.a_2;

import s5.h_2;

import java.util.concurrent.TimeUnit;

public final class HttpClientProvider implements a_2 {
    @Override
    public final Object a() {
        q_2 builder = new q_2();
        TimeUnit unit = TimeUnit.SECONDS;
        h_2.e(unit, "unit");
        builder.r = c_2.b(8L);
        builder.s = c_2.b(15L);
        return new r_2(builder);
    }
}
