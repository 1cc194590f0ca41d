/*
 * Downloads image bytes over HTTP through one lazily built OkHttp client and decodes them into
 * bitmaps scaled down to a size limit. fetchBytes returns the raw body, decodeBitmap or its alias
 * decodeSampled turns bytes into a Bitmap, and resolveUrl builds the address for relative paths.
 * Fetching and decoding both report failure as null rather than throwing.
 */
package app.core2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.task.PrefsHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ImageLoader {
    /**
     * Shared client, created by HttpClientProvider on the first getValue call and reused for every
     * later request.
     */
    public static final kotlin.Lazy client;

    static {
        HttpClientProvider provider = new HttpClientProvider();
        client = kotlin.LazyKt.lazy(provider);
    }

    // Doubles the sample size until both sides fit within maxSize, then decodes at that size.
    public static Bitmap decodeBitmap(int maxSize, byte[] bytes) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            // The bounds-only pass fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Example: a 4000x3000 image with maxSize 1000 tests 4000 at 1, 2000 at 2, then 1000
            // at 4, which is not above the limit, so sampleSize ends at 4 and the result is about
            // 1000x750.
            for (; options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize; sampleSize *= 2) {
            }
            int length = bytes.length;
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(bytes, 0, length, options2);
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] fetchBytes(String url) {
        s5.h_2.e(url, "url");
        try {
            OkHttpClient httpClient = (OkHttpClient) client.getValue();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            // execute blocks the calling thread until the server answers.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    return body.bytes();
                }
            }
            // Non-success responses and responses without a body are closed here and fall through
            // to null; thrown errors also end in null.
            response.close();
        } catch (Exception unused) {
        }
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

    /** decodeBitmap under the name the thumbnail loader calls. */
    public static Bitmap decodeSampled(int maxSize, byte[] bytes) {
        return decodeBitmap(maxSize, bytes);
    }
}
