/*
 * Saves a Time Report graph as PNG and as JPEG through the file chooser. For each file it checks
 * the real format, which ImageIO detects from the bytes rather than the extension, and checks that
 * the pixel size matches the width and height spinners.
 */
package mellarex;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.Test;

public class SaveGraphTest extends AppTestBase {

    /**
     * Sets the size spinners and the format radio, clicks Save, checks the file name the chooser
     * proposes, answers with a temporary file and returns it once something has been written to
     * it.
     */
    private static File save(String format, int width, int height) throws Exception {
        File file = File.createTempFile("graph", "." + format);
        onEdt(() -> {
            view.graphWidthSpinner.setValue(width);
            view.graphHeightSpinner.setValue(height);
            return null;
        });
        // Any format other than png picks the JPEG radio, so jpg works here.
        click(format.equals("png") ? "pngRadio" : "jpegRadio");
        clickLater("saveGraphButton");
        // the chooser offers the experiment's name in the working directory
        JFileChooser chooser = waitForShowing(JFileChooser.class);
        assertEquals("Demo." + format, onEdt(() -> ((JTextField) find(chooser, JTextField.class::isInstance)).getText()));
        answerChooser(file);
        waitFor(() -> file.length() > 0);
        return file;
    }

    private static String formatOf(File file) throws Exception {
        try (InputStream in = new FileInputStream(file); ImageInputStream image = ImageIO.createImageInputStream(in)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(image);
            // The first reader ImageIO offers for the stream names the format. readers.next()
            // throws if no reader recognises the bytes.
            return readers.next().getFormatName().toLowerCase();
        }
    }

    @Test
    public void savesTheGraphAsPngOrJpegOfTheChosenSize() throws Exception {
        loadResults();
        select("graphList", "Time Report");
        click("graphButton");

        File png = save("png", 320, 200);
        BufferedImage image = ImageIO.read(png);
        assertEquals("png", formatOf(png));
        assertEquals(320, image.getWidth());
        assertEquals(200, image.getHeight());

        File jpeg = save("jpg", 300, 150);
        image = ImageIO.read(jpeg);
        // ImageIO names the format jpeg even though the file ends in .jpg.
        assertEquals("jpeg", formatOf(jpeg));
        assertEquals(300, image.getWidth());
        assertEquals(150, image.getHeight());
        png.delete();
        jpeg.delete();
    }
}
