/*
 * Lays out nine Cells in a 3x3 grid inside a 10-pixel margin and turns a press into a mark through
 * the screen. Presses count only while the board is open and its own turn field says player;
 * switchTurn toggles that field and close blocks all further presses.
 */
package unnamed;

import com.tristit.controller.GameController;
import com.tristit.controller.Turn;

/**
 * The 3x3 board of one game, row-major, inside its layout's margin; the player marks a free cell
 * by pressing it on the player's turn.
 */
public final class Board extends Container {

    private static final int CELL = 50, MARGIN = 10;

    public Cell[] cells = new Cell[9];
    private final TicTacToeScreen screen;
    private int turn = Turn.PLAYER;
    private boolean closed;

    public Board(TicTacToeScreen screen) {
        this.screen = screen;
        setLayout(new Layout(3 * CELL, 3 * CELL, MARGIN));
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Cell();
            cells[i].setLayout(new Layout(CELL, CELL));
            // Cell i sits at column i % 3 and row i / 3; e.g. cell 5 lands at (110, 60).
            cells[i].setX(MARGIN + i % 3 * CELL);
            cells[i].setY(MARGIN + i / 3 * CELL);
            addComponent(cells[i]);
        }
        GameController.getInstance().setBoard(this);
    }

    public void pointerPressed(int x, int y) {
        x -= MARGIN;
        y -= MARGIN;
        if (closed || turn != Turn.PLAYER || x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        // E.g. a press at (105, 70) becomes (95, 60) after the margin, which is column 1 and row
        // 1, so cell 4.
        Cell cell = cells[y / CELL * 3 + x / CELL];
        if (cell.enabled && !cell.occupied) {
            screen.markCell(x / CELL, y / CELL, Turn.PLAYER);
            screen.endTurn();
        }
    }

    public final void switchTurn() {
        turn = turn == Turn.PLAYER ? Turn.PHONE : Turn.PLAYER;
    }

    public final void close() {
        closed = true;
    }
}
