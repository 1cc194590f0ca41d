/*
 * Renders "123.45" into an image with AWT, turns it into an Android Bitmap and expects TessBaseAPI
 * to read the same text back. TessBaseAPI is set up with the chi_sim data installed on the test
 * machine. The test runs in Robolectric's native graphics mode, so the Bitmap is backed by real
 * pixel data.
 */
package com.googlecode.tesseract.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

/** The TessBaseAPI stand-in reads rendered digits through Tess4J and Debian's tesseract (chi_sim, as the app). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class TessBaseAPITest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recognisesRenderedAmount() throws Exception {
        File tessdata = tmp.newFolder("tessdata");
        // init takes the folder that contains tessdata, so the language file is copied into
        // tmp/tessdata and the root folder is passed below.
        Files.copy(new File("/usr/share/tesseract-ocr/5/tessdata/chi_sim.traineddata").toPath(), new File(tessdata, "chi_sim.traineddata").toPath());

        BufferedImage image = new BufferedImage(360, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 360, 100);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        g.drawString("123.45", 40, 70);
        g.dispose();
        // getRGB returns ARGB ints row by row with a stride of 360, the same layout that
        // createBitmap reads.
        Bitmap bitmap = Bitmap.createBitmap(image.getRGB(0, 0, 360, 100, null, 0, 360), 360, 100, Bitmap.Config.ARGB_8888);

        TessBaseAPI tess = new TessBaseAPI();
        assertTrue(tess.init(tmp.getRoot().getAbsolutePath(), "chi_sim"));
        // Limits results to digits, dot and minus, so the Chinese model can't answer with other
        // characters.
        tess.setVariable(TessBaseAPI.VAR_CHAR_WHITELIST, "0123456789.-");
        tess.setPageSegMode(TessBaseAPI.PageSegMode.PSM_AUTO);
        tess.setImage(bitmap);
        assertEquals("123.45", tess.getUTF8Text().trim());
        tess.end();
    }
}
