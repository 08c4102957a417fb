/*
 * Tests sprite animation against a generated sheet whose frames each have their own solid colour.
 * A SpriteLayer takes frames from the sheet and moves along an x motion, and a SpriteView advances
 * its layers by elapsed milliseconds, paints them and sends frame events. Painted pixels are read
 * back to check which frame shows and where it sits. Motion values are checked on their own, as is
 * a layer whose image file appears only after the first paint.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sprite layers advanced and painted by a SpriteView, and the motions they move by.
 */
public class SpriteTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 12x8 sheet of six 4x4 frames, frame i all of colour(i). */
    private static BufferedImage sheet() {
        BufferedImage sheet = new BufferedImage(12, 8, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 12; x++) {
            for (int y = 0; y < 8; y++) {
                // Frames are numbered row by row, three to a row. Pixel (5,6), for example, gives
                // 6/4*3 + 5/4 = 4.
                sheet.setRGB(x, y, colour(y / 4 * 3 + x / 4));
            }
        }
        return sheet;
    }

    private static int colour(int frame) {
        // Multiplication binds before the shift and the shift before the or, so the red channel is
        // (frame+1)*40 at full alpha. Frame 5 gives 240, which still fits in a byte.
        return 0xff000000 | (frame + 1) * 40 << 16;
    }

    private static int pixel(SpriteView view, int x) {
        BufferedImage img = new BufferedImage(120, 10, BufferedImage.TYPE_INT_ARGB);
        view.paint(img.getGraphics());
        return img.getRGB(x, 1);
    }

    @Test
    public void viewStepsFramesAlongTheMotionAndTellsTheEnd() {
        SpriteLayer layer = SpriteLayer.fromImage(new Image(sheet()), 0, 0);
        layer.setFrameGrid(4, 4, 100);
        layer.setXMotion(1, 1000, 0, 0, 100);
        SpriteView view = new SpriteView(120, 10, 1000);
        view.addLayer(layer);
        final Vector events = new Vector();
        view.addFrameListener(new FrameListener() {
            public void onFrameUpdated(FrameEvent e) {
                events.addElement("updated");
            }

            public void onFrameFinished(FrameEvent e) {
                events.addElement("finished");
            }
        });
        // After 350 ms the 4-pixel-wide frame 3 must start exactly at x 35, with x 34 still
        // transparent.
        view.advance(350);
        assertEquals(0, pixel(view, 34));
        assertEquals(colour(3), pixel(view, 35));
        assertEquals(colour(3), pixel(view, 38));
        // This brings the total to the view's 1000 ms. Over both advances the listener must get
        // exactly one update followed by one finish.
        view.advance(650);
        assertEquals("[updated, finished]", events.toString());
    }

    @Test
    public void motionsAreLinearEasedAndWaitForTheirLength() {
        assertEquals(25, valueAt(Motion.linear(0, 100, 1000), 1000, 250));
        // Eased at a quarter of the way, the value is expected to lag the linear 25, yet still
        // reach the exact midpoint at half time.
        assertEquals(16, valueAt(Motion.ease(0, 100, 1000), 1000, 250));
        assertEquals(50, valueAt(Motion.ease(0, 100, 1000), 1000, 500));
        // With a length of 500, the value is expected to stay at the start at 400 ms, be halfway
        // at 750 and hold at the end past 1000. A Long.MAX_VALUE length leaves the plain linear
        // result.
        assertEquals(0, valueAt(Motion.linear(0, 100, 1000), 500, 400));
        assertEquals(50, valueAt(Motion.linear(0, 100, 1000), 500, 750));
        assertEquals(100, valueAt(Motion.linear(0, 100, 1000), 500, 1200));
        assertEquals(50, valueAt(Motion.linear(0, 100, 1000), Long.MAX_VALUE, 500));
    }

    private static int valueAt(Motion motion, long length, int ms) {
        motion.setLength(length);
        motion.update(ms);
        return motion.getValue();
    }

    @Test
    public void layerWithoutItsImageYetPaintsNothingAndTriesAgain() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The context class loader is pointed at the temporary folder so that late.png can be
        // found there. The finally block restores the old loader for later tests.
        Thread.currentThread().setContextClassLoader(
                new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL() }));
        try {
            SpriteView view = new SpriteView(120, 10, 1000);
            view.addLayer(SpriteLayer.fromSource("late.png", new ImageSource(), 0, 0));
            // The file does not exist yet, so the layer must paint nothing. Once it is written,
            // the next paint must load and draw frame 0 without the layer being added again.
            assertEquals(0, pixel(view, 1));
            ImageIO.write(sheet(), "png", new File(folder.getRoot(), "late.png"));
            assertEquals(colour(0), pixel(view, 1));
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
        }
    }
}
