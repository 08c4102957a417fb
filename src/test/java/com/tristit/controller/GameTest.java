/*
 * Drives the real game window: each test starts the game, sends mouse presses to the Swing panel
 * on the event thread, and checks the controller's board, the scores, the window title and painted
 * pixels. Helpers either play cells by pixel position or write marks straight into the cells,
 * bypassing presses and turns.
 */
package com.tristit.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JPanel;
import org.junit.Before;
import org.junit.Test;
import unnamed.Cell;
import unnamed.Engine;
import unnamed.Label;

/**
 * The game from its start, pressed where a user clicks: a cell near its lower right corner, the
 * command at the bottom left.
 */
public class GameTest {

    static {
        // Loaded before any window: the AWT can lock up when MouseEvent is first loaded off its
        // toolkit thread while the pointer crosses a window.
        MouseEvent.getMouseModifiersText(0);
    }

    private GameController game;

    @Before
    public void start() {
        GameController.main(null);
        game = GameController.getInstance();
    }

    /**
     * Any frame still displayable is taken as the game window; once it is disposed, none is, so
     * null shows the window has gone.
     */
    private static JFrame frame() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isDisplayable()) {
                return (JFrame) frames[i];
            }
        }
        return null;
    }

    private static void press(final int x, final int y) {
        // runTask waits for the event to be handled, so the press, and whatever it sets off
        // synchronously, is done before press returns.
        Engine.getInstance().runTask(new Runnable() {
            public void run() {
                JPanel panel = (JPanel) frame().getContentPane().getComponent(0);
                panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y,
                        1, false, MouseEvent.BUTTON1));
            }
        });
    }

    private static void play(int[] cells) {
        for (int i = 0; i < cells.length; i++) {
            // Cell 4, the centre, maps to (140, 148) and cell 8 maps to (190, 198).
            press(90 + cells[i] % 3 * 50, 98 + cells[i] / 3 * 50);
        }
    }

    private int count(int owner) {
        int n = 0;
        for (int i = 0; i < 9; i++) {
            n += game.board.cells[i].occupied && game.board.cells[i].owner == owner ? 1 : 0;
        }
        return n;
    }

    /** X for the player, O for the phone, anything else free. */
    private void set(String marks) {
        for (int i = 0; i < 9; i++) {
            Cell cell = game.board.cells[i];
            char mark = marks.charAt(i);
            cell.owner = mark == 'X' ? Turn.PLAYER : mark == 'O' ? Turn.PHONE : 0;
            cell.occupied = cell.owner != 0;
        }
    }

    private static boolean dark(BufferedImage img, int x0, int y0, int x1, int y1) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                // Only the blue channel is tested: under 100 counts as dark, so black drawing
                // passes and the white background does not.
                if ((img.getRGB(x, y) & 0xff) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int[] pixels(Label label) {
        BufferedImage img = new BufferedImage(80, 16, BufferedImage.TYPE_INT_ARGB);
        // Renders a label into a fixed 80x16 image, so two labels with the same text give equal
        // pixel arrays.
        label.paint(img.getGraphics());
        return img.getRGB(0, 0, 80, 16, null, 0, 80);
    }

    @Test
    public void startShowsLabelsBoardAndCommand() {
        final BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Engine.getInstance().runTask(new Runnable() {
            public void run() {
                frame().getContentPane().getComponent(0).paint(img.getGraphics());
            }
        });
        assertEquals("X O X", frame().getTitle());
        // The two top corners and the left end of the command bar must hold drawing.
        assertTrue(dark(img, 0, 0, 10, 16));
        assertTrue(dark(img, 230, 0, 240, 16));
        assertTrue(dark(img, 0, 300, 40, 320));
        int left = 0, right = 239;
        // Scans row 128 in from each edge to the first dark pixel; equal distances mean the board
        // is centred horizontally.
        while (!dark(img, left, 128, left + 1, 129)) {
            left++;
        }
        while (!dark(img, right, 128, right + 1, 129)) {
            right--;
        }
        assertEquals(239 - right, left);
    }

    @Test
    public void phoneAnswersAndTakenCellsTakeNoPress() {
        play(new int[] { 4 });
        assertEquals(Turn.PLAYER, game.board.cells[4].owner);
        assertEquals(1, count(Turn.PHONE));
        // Cell 4 is taken and the phone took cell 0 as the first free cell, so neither press adds
        // a mark.
        play(new int[] { 4, 0 });
        assertEquals(1, count(Turn.PLAYER));
        assertEquals(1, count(Turn.PHONE));
    }

    @Test
    public void resultsScoreAndTamamGivesNewBoard() {
        int player = game.playerScore, phone = game.phoneScore;
        // The phone answers 0 and 1 as first free cells, then blocks at 5, which leaves the player
        // the diagonal 2, 4, 6.
        play(new int[] { 4, 8, 2, 6 });
        assertEquals("Kazand\u0131n\u0131z", frame().getTitle());
        // y 308 lies in the command bar below 296, and the only command fills its whole width.
        press(20, 308);
        assertEquals("X O X", frame().getTitle());
        assertEquals(0, count(Turn.PLAYER) + count(Turn.PHONE));
        // The phone answers 1, blocks at 6, takes 4 as the first free cell, then completes 1, 4,
        // 7.
        play(new int[] { 0, 3, 2, 5 });
        assertEquals("Telefon kazand\u0131", frame().getTitle());
        press(20, 308);
        // The phone answers 1 and 3 as first free cells, then blocks at 8 and 6, filling the board
        // with no line.
        play(new int[] { 0, 2, 4, 5, 7 });
        assertEquals("Berabere", frame().getTitle());
        assertEquals(player + 1, game.playerScore);
        assertEquals(phone + 1, game.phoneScore);
        assertArrayEquals(pixels(new Label("Oyuncu " + (player + 1))),
                pixels(game.screen.playerLabel));
        assertArrayEquals(pixels(new Label("Telefon " + (phone + 1))),
                pixels(game.screen.phoneLabel));
    }

    @Test
    public void exitAndClosingEndTheWindow() {
        press(20, 308);
        assertEquals(null, frame());
        start();
        Engine.getInstance().runTask(new Runnable() {
            public void run() {
                // The close event goes through the frame's close operation, which disposes it.
                frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING));
            }
        });
        assertEquals(null, frame());
    }

    @Test
    public void winnerIsThreeOfOneOwnerInALine() {
        set("XXX......");
        assertTrue(game.hasWinner());
        set("O..O..O..");
        assertTrue(game.hasWinner());
        set("..X.X.X..");
        assertTrue(game.hasWinner());
        set("XXO......");
        assertFalse(game.hasWinner());
        set("XOXXOOOXX");
        // A full board without a line is no win, yet it counts as a draw.
        assertFalse(game.hasWinner());
        assertTrue(game.isDraw());
        set("XOXXOOOX.");
        assertFalse(game.isDraw());
    }

    @Test
    public void phoneWinsBeforeBlockingBeforeFirstFree() {
        // Cell 2 wins although cell 5 would also block, so winning comes before blocking.
        phonePlays("OO.XX....", 2);
        phonePlays("O..XX....", 5);
        // No line holds two marks of one owner, so the phone takes cell 1, the first free cell.
        phonePlays("X.......O", 1);
    }

    private void phonePlays(String marks, int cell) {
        start();
        set(marks);
        game.setTurn(Turn.PHONE);
        Engine.getInstance().runTask(new Runnable() {
            public void run() {
                game.getPhonePlayer().play();
            }
        });
        assertEquals(Turn.PHONE, game.board.cells[cell].owner);
    }
}
