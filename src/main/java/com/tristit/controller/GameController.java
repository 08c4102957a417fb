/*
 * Holds one shared game. The screen is built on the event thread in main, and each new Board
 * registers itself through setBoard, which also resets the turn to the player. hasWinner and
 * isDraw read the current board's cells against the eight index triples in LINES. finishGame
 * writes the scores into the shared screen's labels and swaps in a result form. The phone's moves
 * come through the single PhonePlayer kept here.
 */
package com.tristit.controller;

import unnamed.Board;
import unnamed.Cell;
import unnamed.Engine;
import unnamed.GameForm;
import unnamed.Player;
import unnamed.StateEvent;
import unnamed.StateListener;
import unnamed.TicTacToeScreen;

/**
 * The game: its start, whose turn it is, the current board's rows, the scores and the result.
 */
public final class GameController {

    /** The rows, columns and diagonals of the board, as cell indexes. */
    static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 },
        { 1, 4, 7 }, { 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };

    private static GameController instance;

    public int playerScore, phoneScore;
    private int turn = Turn.PLAYER;
    private int result;
    Board board;
    TicTacToeScreen screen;
    private final PhonePlayer phonePlayer = new PhonePlayer();

    /**
     * Created lazily under a lock, so callers on any thread share one controller.
     */
    public static synchronized GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    public static void main(String[] args) {
        Engine.getInstance().runTask(new Runnable() {
            public void run() {
                getInstance().screen = new TicTacToeScreen();
                getInstance().screen.show();
            }
        });
    }

    /**
     * A new board is the current one, with the player to move.
     */
    public final void setBoard(Board board) {
        this.board = board;
        this.turn = Turn.PLAYER;
    }

    public final int getTurn() {
        return turn;
    }

    public final void setTurn(int turn) {
        this.turn = turn;
    }

    public final void setResult(int result) {
        this.result = result;
    }

    public final PhonePlayer getPhonePlayer() {
        return phonePlayer;
    }

    /**
     * A line counts only when all three cells are occupied by one owner; e.g. cells 2, 4 and 6 all
     * owned by the player match the last triple.
     */
    public final boolean hasWinner() {
        Cell[] cells = board.cells;
        for (int i = 0; i < LINES.length; i++) {
            Cell a = cells[LINES[i][0]], b = cells[LINES[i][1]], c = cells[LINES[i][2]];
            if (a.occupied && b.occupied && c.occupied && a.owner == b.owner
                    && b.owner == c.owner) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every cell is occupied, whether or not a line is complete, so a full board
     * holding a winning line also returns true.
     */
    public final boolean isDraw() {
        for (int i = 0; i < board.cells.length; i++) {
            if (!board.cells[i].occupied) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the scores and the result; its command brings back the screen with a new board.
     */
    public final void finishGame() {
        screen.playerLabel.setText("Oyuncu " + playerScore);
        screen.phoneLabel.setText("Telefon " + phoneScore);
        // A result of 2 or 1 picks one of the two win titles; any other value, including the
        // initial 0, picks the draw title.
        GameForm form = new GameForm(result == 2 ? "Kazand\u0131n\u0131z"
                : result == 1 ? "Telefon kazand\u0131" : "Berabere");
        form.addPlayer(new Player("Tamam", 1));
        form.addStateListener(new StateListener() {
            public void onEvent(StateEvent e) {
                screen.onClose();
                screen.show();
            }
        });
        form.show();
    }

    public final void exit() {
        Engine.getInstance().exit();
    }
}
