package com.tristit.controller;

import unnamed.Cell;

/**
 * The phone's moves: a cell that wins, else one that blocks the player's row, else the first free
 * cell.
 */
public final class PhonePlayer {

    public final void play() {
        GameController game = GameController.getInstance();
        Cell[] cells = game.board.cells;
        // Winning beats blocking: a phone pair is looked for before a player pair.
        int i = find(cells, Turn.PHONE);
        if (i < 0) {
            i = find(cells, Turn.PLAYER);
        }
        if (i < 0) {
            // Needs a free cell; on a full board i runs past the last index.
            i = 0;
            while (cells[i].occupied) {
                i++;
            }
        }
        // Cell index to column and row: cell 5 is column 2, row 1.
        game.screen.markCell(i % 3, i / 3, Turn.PHONE);
        game.screen.endTurn();
    }

    /**
     * The free cell of a line whose other two cells the owner holds, or -1.
     */
    private static int find(Cell[] cells, int owner) {
        for (int i = 0; i < GameController.LINES.length; i++) {
            int held = 0, free = -1;
            for (int j = 0; j < 3; j++) {
                Cell cell = cells[GameController.LINES[i][j]];
                if (!cell.occupied) {
                    free = GameController.LINES[i][j];
                } else if (cell.owner == owner) {
                    held++;
                }
            }
            if (held == 2 && free >= 0) {
                return free;
            }
        }
        return -1;
    }
}
