package app.core2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.task.PrefsHelper;

/**
 * Built once when the class loads; fetchBytes obtains its client from it on every call.
 */
public abstract class ImageLoader {
    public static final f5.e_2 client;

    static {
        HttpClientProvider provider = new HttpClientProvider();
        client = new f5.e_2(provider);
    }

    // Doubles the sample size until both sides fit within maxSize, then decodes at that size.
    public static Bitmap decodeBitmap(int maxSize, byte[] bytes) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Example: 3000 by 2000 with maxSize 1024 gives 3000, 1500, then 750, so sampleSize
            // ends at 4.
            for (; options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize; sampleSize *= 2) {
            }
            int length = bytes.length;
            // A fresh Options, so inJustDecodeBounds is false and this pass returns pixels.
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(bytes, 0, length, options2);
        } catch (Exception unused) {
            // Null bytes, undecodable bytes and any decode exception all yield null.
            return null;
        }
    }

    public static byte[] fetchBytes(String url) {
        s5.h_2.e(url, "url");
        try {
            i6.r_2 httpClient = (i6.r_2) client.a();
            z3.u_2 requestBuilder = new z3.u_2(3);
            requestBuilder.r(url);
            z3.a0_2 request = requestBuilder.b();
            i6.u_2 response = new m6.h_2(httpClient, request).c();
            if (response.c()) {
                i6.w_2 body = response.h;
                if (body != null) {
                    return body.a();
                }
            }
        } catch (Exception unused) {
        }
        // Every failure path, including a missing body, returns null rather than throwing.
        return null;
    }

    // Absolute http(s) paths are returned as they are; others are appended to the server base URL.
    public static String resolveUrl(String path) {
        s5.h_2.e(path, "path");
        if (z5.p_2.D0(path, "http", false)) {
            return path;
        }
        return PrefsHelper.concat(z5.h_2.e1(ServerConfig.getBaseUrl(), '/'), path);
    }
}
