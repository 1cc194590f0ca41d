// Stand-in for tess-two's TessBaseAPI (Android-only), written for this build: hands on to Tess4J over Debian's libtesseract.so.5.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

/**
 * Covers only init, page segmentation mode, variables, a Bitmap image, UTF-8 text, clear and end,
 * where tess-two also offers rectangles, hOCR output, confidences and result iterators.
 */
public class TessBaseAPI {
    public static final String VAR_CHAR_WHITELIST = "tessedit_char_whitelist";

    public static final class PageSegMode {
        public static final int PSM_AUTO = 3;

        private PageSegMode() {
        }
    }

    static {
        // Debian keeps libtesseract.so.5 in the multiarch directory of the machine's architecture; JNA's own search misses it on aarch64.
        String arch = System.getProperty("os.arch");
        String triplet = "aarch64".equals(arch) ? "aarch64-linux-gnu" : "amd64".equals(arch) || "x86_64".equals(arch) ? "x86_64-linux-gnu" : null;
        if (triplet != null && System.getProperty("jna.library.path") == null) {
            System.setProperty("jna.library.path", "/usr/lib/" + triplet);
        }
    }

    private ITessAPI.TessBaseAPI handle;

    /** As tess-two: dataPath is the folder that holds tessdata/, language e.g. "chi_sim" (tessdata/chi_sim.traineddata). */
    public boolean init(String dataPath, String language) {
        File tessdata = new File(dataPath, "tessdata");
        // Returns false when the file is missing, where tess-two throws IllegalArgumentException;
        // it also checks the whole string as one file, while tess-two checks each "+"-joined
        // language on its own.
        if (!new File(tessdata, language + ".traineddata").isFile()) {
            return false;
        }
        end();
        ITessAPI.TessBaseAPI h = TessAPI.INSTANCE.TessBaseAPICreate();
        // Tesseract 5 takes the tessdata folder itself.
        if (TessAPI.INSTANCE.TessBaseAPIInit3(h, tessdata.getAbsolutePath(), language) != 0) {
            TessAPI.INSTANCE.TessBaseAPIDelete(h);
            return false;
        }
        handle = h;
        return true;
    }

    public void setPageSegMode(int mode) {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPISetPageSegMode(handle, mode);
        }
    }

    public boolean setVariable(String name, String value) {
        return handle != null && TessAPI.INSTANCE.TessBaseAPISetVariable(handle, name, value) != 0;
    }

    public void setImage(Bitmap bitmap) {
        if (handle == null) {
            throw new IllegalStateException("TessBaseAPI is not initialised");
        }
        BufferedImage image = toImage(bitmap);
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer rgb = ByteBuffer.allocateDirect(width * height * 3);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = image.getRGB(x, y);
                rgb.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
            }
        }
        rgb.flip();
        TessAPI.INSTANCE.TessBaseAPISetImage(handle, rgb, width, height, 3, width * 3);
    }

    public String getUTF8Text() {
        if (handle == null) {
            return null;
        }
        Pointer text = TessAPI.INSTANCE.TessBaseAPIGetUTF8Text(handle);
        if (text == null) {
            return null;
        }
        try {
            return text.getString(0, "UTF-8");
        } finally {
            TessAPI.INSTANCE.TessDeleteText(text);
        }
    }

    public void clear() {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPIClear(handle);
        }
    }

    public void end() {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPIEnd(handle);
            TessAPI.INSTANCE.TessBaseAPIDelete(handle);
            handle = null;
        }
    }

    /** The bitmap's pixels as an RGB image, translucent pixels laid over white. */
    private static BufferedImage toImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        for (int i = 0; i < argb.length; i++) {
            int a = argb[i] >>> 24;
            int r = (((argb[i] >> 16) & 0xff) * a + 255 * (255 - a)) / 255;
            int g = (((argb[i] >> 8) & 0xff) * a + 255 * (255 - a)) / 255;
            int b = ((argb[i] & 0xff) * a + 255 * (255 - a)) / 255;
            argb[i] = (r << 16) | (g << 8) | b;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, argb, 0, width);
        return image;
    }
}
