/*
 * Drives one exchange: calls codec.a with the request and then codec.b, reads a response builder
 * from the exchange, and stamps it with the request, connection data and two timestamps. It then
 * wraps a body source from the codec in an h_2 and checks the status and headers before returning.
 * A write failure is not always final: when exchange.d is set, the response is still read so the
 * server's reply can be returned. Checked exceptions from the whole body leave unchanged through
 * rethrow.
 */
package n6;

import okhttp3.internal.http.HttpMethod;

import okhttp3.Request;

import i6.l_2;
import i6.o_2;
import i6.t_2;
import i6.u_2;
import i6.w_2;

import kotlin.ExceptionsKt;

import m6.k_2;

import kotlin.jvm.internal.Intrinsics;

import v6.p_2;
import v6.v_2;

import java.io.IOException;
import java.net.ProtocolException;

/** Writes the request of an exchange and reads its response. */
public final class b_2 implements o_2 {

    @Override
    public final u_2 a(g_2 chain) {
        try {
            m6.d_2 exchange = chain.d;
            Intrinsics.checkNotNull(exchange);
            m6.h_2 call = exchange.a;
            e_2 codec = exchange.c;
            k_2 connection = exchange.e;
            Request request = chain.e;
            // Taken before anything is written, so it becomes k on every response builder below,
            // while l is taken after each read.
            long currentTime = System.currentTimeMillis();

            IOException exc = null;
            try {
                // Lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }
                codec.a(request);
            } catch (IOException e) {
                exchange.b(e);
                exc = e;
            }
            if (exc == null) {
                try {
                    HttpMethod.permitsRequestBody((String) request.method);

                    call.f(exchange, true, false, null);

                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        codec.b();
                    } catch (IOException e4) {
                        exchange.b(e4);
                        throw e4;
                    }

                } catch (IOException e5) {
                    exc = e5;
                }
            }

            // p6.a_2 failures are always rethrown. Any other failure is rethrown only when
            // exchange.d is false; otherwise reading the response is still attempted.
            if (exc != null) {
                if (exc instanceof p6.a_2) {
                    throw exc;
                }

                if (!exchange.d) {
                    throw exc;
                }
            }

            try {
                t_2 responseBuilder = exchange.a(false);
                Intrinsics.checkNotNull(responseBuilder);
                responseBuilder.a = request;
                responseBuilder.e = connection.e;
                responseBuilder.k = currentTime;
                responseBuilder.l = System.currentTimeMillis();
                u_2 build = responseBuilder.a();
                int code = build.e;
                // Example: code 100 or 150 marks the first response as interim, and a second
                // builder is read and used instead. 101 falls outside this test and is returned as
                // is, as are 200 and up.
                if (code == 100 || (102 <= code && code < 200)) {
                    t_2 responseBuilder2 = exchange.a(false);
                    Intrinsics.checkNotNull(responseBuilder2);
                    responseBuilder2.a = request;
                    responseBuilder2.e = connection.e;
                    responseBuilder2.k = currentTime;
                    responseBuilder2.l = System.currentTimeMillis();
                    u_2 build2 = responseBuilder2.a();
                    code = build2.e;
                    build = build2;
                }
                t_2 builder2 = build.f();
                h_2 responseBody;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    String header = u_2.a(build, "Content-Type");
                    long responseContentLength = codec.e(build);
                    v_2 openResponseBody = codec.c(build);
                    // The body source gets its length from codec.e, so the h_2 body reports the
                    // same length the codec computed.
                    m6.c_2 realSource = new m6.c_2(exchange, openResponseBody, responseContentLength);
                    responseBody = new h_2(header, responseContentLength, new p_2(realSource));
                } catch (IOException e) {
                    exchange.b(e);
                    throw e;
                }
                builder2.g = responseBody;
                u_2 build3 = builder2.a();
                // A close value in either the request or the response Connection header leads to
                // codec.g().k() before the response is returned.
                if ("close".equalsIgnoreCase(((l_2) build3.b.headers).a("Connection")) || "close".equalsIgnoreCase(u_2.a(build3, "Connection"))) {
                    codec.g().k();
                }
                // Example: a 204 whose body reports length 10 throws ProtocolException. Length 0
                // passes, and so does no body at all, which counts as -1.
                if (code == 204 || code == 205) {
                    w_2 body = build3.h;
                    if ((body != null ? body.c() : -1L) > 0L) {
                        StringBuilder sb = new StringBuilder("HTTP ");
                        sb.append(code);
                        sb.append(" had non-zero Content-Length: ");
                        w_2 body2 = build3.h;
                        sb.append(body2 != null ? Long.valueOf(body2.c()) : null);
                        throw new ProtocolException(sb.toString());
                    }
                }
                return build3;
            } catch (IOException e8) {
                // If a write failure was kept, that failure is the one thrown, and the read
                // failure rides along as suppressed so the first cause is not lost.
                if (exc != null) {
                    ExceptionsKt.addSuppressed(exc, e8);
                    throw exc;
                }
                throw e8;
            }
        } catch (Throwable thrown) {
            // Catching Throwable and passing it through rethrow lets checked exceptions leave a
            // method that declares none, without wrapping them.
            throw rethrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T makes the compiler treat this throw as unchecked; the declared
        // RuntimeException return is never reached.
        throw (T) thrown;
    }
}
