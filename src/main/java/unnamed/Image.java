package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * An image over a BufferedImage; each change gives a new Image.
 */
public final class Image {

    /**
     * No method here changes it; each returns a new Image.
     */
    final BufferedImage image;

    public Image(BufferedImage image) {
        this.image = image;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    /**
     * A copy of a part of the image, with its transparency when processAlpha is set.
     */
    public final Image getSubimage(int x, int y, int width, int height, boolean processAlpha) {
        // width and height must be positive. Without processAlpha, clear pixels come out black.
        BufferedImage part = new BufferedImage(width, height,
                processAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = part.createGraphics();
        // Drawing at (-x, -y) brings the part's corner to the origin; areas outside the source
        // stay empty.
        g.drawImage(image, -x, -y, null);
        g.dispose();
        return new Image(part);
    }

    public final Image scale(int width, int height) {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return new Image(scaled);
    }

    /**
     * The alpha is read unsigned: 0 is clear, 255 opaque.
     */
    public final Image withAlpha(byte alpha) {
        BufferedImage faded = new BufferedImage(getWidth(), getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = faded.createGraphics();
        // Byte -128 reads as 128, an opacity of about 0.50; byte -1 reads as 255, fully opaque.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (alpha & 0xff) / 255f));
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return new Image(faded);
    }

    /**
     * Turned about its centre, in the same size.
     */
    public final Image withRotation(int degrees) {
        BufferedImage turned = new BufferedImage(getWidth(), getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = turned.createGraphics();
        // Same-size canvas: a non-square image turned 90 degrees loses whatever falls outside it.
        g.rotate(Math.toRadians(degrees), getWidth() / 2.0, getHeight() / 2.0);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return new Image(turned);
    }
}
