/*
 * Wraps an AWT Graphics so sprite code can draw an Image by its BufferedImage.
 */
package unnamed;

/**
 * Draws images on a java.awt.Graphics.
 */
public final class Graphics {

    private final java.awt.Graphics g;

    Graphics(java.awt.Graphics g) {
        this.g = g;
    }

    public final void drawImage(Image image, int x, int y) {
        g.drawImage(image.image, x, y, null);
    }
}
