/*
 * Shows a tic-tac-toe game between the user and the phone on a form: a centred board, one label
 * for each side, and a single player control. Game state lives in the shared GameController
 * singleton. markCell records moves on the board's 3x3 cell array. endTurn checks the controller
 * for a win or draw and otherwise hands the turn to the other side. onClose replaces the board
 * with a fresh one. The form listens to its own state events to exit the game.
 */
package unnamed;

import com.tristit.controller.GameController;
import com.tristit.controller.Turn;

public final class TicTacToeScreen extends GameForm implements StateListener {

    private Board board;
    private Player[] players;
    public Label playerLabel;
    public Label phoneLabel;

    public TicTacToeScreen() {
        super("X O X");
        setLayout(new Layout(getWidth(), getHeight()));
        
        buildBoard();

        playerLabel = new Label("Oyuncu 0");
        phoneLabel = new Label("Telefon 0");

        this.playerLabel.setY(0);
        this.phoneLabel.setY(0);
        // The phone label is right-aligned against the form's width.
        this.phoneLabel.setX(this.getWidth() - this.phoneLabel.getWidth());
        this.addComponent(this.playerLabel);
        this.addComponent(this.phoneLabel);

        players = new Player[1];
        players[0] = new Player("\u00c7\u0131k\u0131\u015f", 1);

        for (int i = 0; i < players.length; i++) {
            addPlayer(players[i]);
        }
        // The form registers itself, so its own onEvent receives these events.
        this.addStateListener(this);
    }

    public final void onClose() {
        board.close();
        removeComponent(board);
        board = null;
        Container content = getContent();
        content.refresh();
        buildBoard();
    }

    /**
     * The board is centred after subtracting its layout insets, then raised a further 20 pixels.
     */
    private void buildBoard() {
        board = new Board(this);
        board.setX(getWidth() / 2 - board.getWidth() / 2
                - board.getLayout().getInset(1));
        board.setY(getHeight() / 2 - board.getHeight() / 2
                - board.getLayout().getInset(0)
                - 20);
        addComponent(board);
        refresh();
    }

    /**
     * Cells are stored row by row, so x=2, y=1 maps to index 5. Both coordinates must be 0 to 2.
     * The cell is disabled so it cannot be chosen again.
     */
    public final void markCell(int x, int y, int player) {
        Board b = this.board;
        b.cells[(y * (3) + x)].owner = player;
        b.cells[(y * (3) + x)].occupied = true;
        b.cells[(y * (3) + x)].repaint();
        b.cells[(y * (3) + x)].setEnabled(false);
    }

    /**
     * A user win records result 2 and a phone win records result 1, and each adds to the winner's
     * score. A draw records 3 with no score change. Only when no one has won or drawn does the
     * turn move to the other side, and only the user's branch prompts the phone to play.
     */
    public final void endTurn() {
        if (GameController.getInstance().getTurn() == Turn.PLAYER) {
            if (GameController.getInstance().hasWinner()) {

                GameController.getInstance().setResult(2);
                GameController.getInstance().playerScore +=1;
                GameController.getInstance().finishGame();
                return;
            } else if (GameController.getInstance().isDraw()) {
                GameController.getInstance().setResult(3);
                GameController.getInstance().finishGame();
                return;
            }
            this.board.switchTurn();
            GameController.getInstance().setTurn(Turn.PHONE);
            GameController.getInstance().getPhonePlayer().play();
            return;
        }

        if (GameController.getInstance().hasWinner()) {

            GameController.getInstance().setResult(1);
            GameController.getInstance().phoneScore +=1;
            GameController.getInstance().finishGame();
            return;

        } else if (GameController.getInstance().isDraw()) {
            GameController.getInstance().setResult(3);
            GameController.getInstance().finishGame();
            return;
        }
        this.board.switchTurn();
        GameController.getInstance().setTurn(Turn.PLAYER);
    }

    public final void onEvent(StateEvent e) {
        // Exit fires only for events whose source is a Player and whose target has id 1. The
        // constructor's only player is created with 1 as its second argument.
        if (e.getSource() instanceof Player && e.getTarget().getId() == 1) {
            GameController.getInstance().exit();
        }
    }
}
