package api;

import android.graphics.Bitmap;

import app.core2.ImageLoader;

/** The feedback screen's image download under its caller's names; hands on to app.core2.ImageLoader. */
public final class ImageFetcher {
    public static final kotlin.Lazy lazyValue = ImageLoader.client;

    private ImageFetcher() {
    }

    public static String buildUrl(String path) {
        return ImageLoader.resolveUrl(path);
    }

    public static byte[] download(String url) {
        return ImageLoader.fetchBytes(url);
    }

    public static Bitmap decode(int maxSize, byte[] bytes) {
        return ImageLoader.decodeBitmap(maxSize, bytes);
    }
}
