/*
 * Sizes itself from one shared font's metrics on every setText, so a label's width matches its
 * current text.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A line of text, as wide as the text in its font.
 */
public final class Label extends Component {

    private static final Font FONT = new Font("SansSerif", Font.PLAIN, 12);
    /**
     * The metrics come from a Canvas, so sizes are known before any window exists.
     */
    private static final FontMetrics METRICS = new Canvas().getFontMetrics(FONT);

    private String text;

    public Label(String text) {
        setText(text);
    }

    public final void setText(String text) {
        this.text = text;
        this.width = METRICS.stringWidth(text);
        this.height = METRICS.getHeight();
        repaint();
    }

    public void paint(Graphics g) {
        g.setFont(FONT);
        g.setColor(Color.BLACK);
        // Drawing at the ascent puts the top of the text at y 0 inside the label's box.
        g.drawString(text, 0, METRICS.getAscent());
    }
}
