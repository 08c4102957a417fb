package unnamed;

import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

/**
 * Loads images by name from the classpath.
 */
public final class ImageSource {

    /**
     * Null where the classpath has no such image.
     */
    public final Image load(String name) {
        // Resource names are relative to the classpath root, so they take no leading slash.
        URL url = Thread.currentThread().getContextClassLoader().getResource(name);
        try {
            return url == null ? null : new Image(ImageIO.read(url));
        } catch (IOException e) {
            return null;
        }
    }
}
