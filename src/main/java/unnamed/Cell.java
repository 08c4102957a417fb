package unnamed;

import com.tristit.controller.Turn;
import java.awt.Color;
import java.awt.Graphics;

/**
 * A square of the board: X when the player owns it, O when the phone does.
 */
public final class Cell extends Component {

    public int owner;
    public boolean occupied;

    public void paint(Graphics g) {
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, width - 1, height - 1);
        // owner counts only with occupied set. The X and O are inset 10 px, running from 10 to 40
        // on a 50 px cell.
        if (occupied && owner == Turn.PLAYER) {
            g.drawLine(10, 10, width - 10, height - 10);
            g.drawLine(width - 10, 10, 10, height - 10);
        } else if (occupied && owner == Turn.PHONE) {
            g.drawOval(10, 10, width - 20, height - 20);
        }
    }
}
