/*
 * Keeps one Swing window, built on the first show, whose panel paints the current GameForm and
 * forwards mouse presses to it; later shows only swap the form and the title. runTask runs work on
 * the event thread, inline when already there, otherwise waiting for it to finish. exit disposes
 * the window and drops it, so the next show builds a new one.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The phone: one window of its screen size showing the current form, and the main thread, which
 * is the AWT event thread.
 */
public final class Engine {

    static final int WIDTH = 240, HEIGHT = 320;

    private static Engine instance;

    private JFrame frame;
    private JPanel panel;
    private GameForm current;

    public static synchronized Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    public final boolean isMainThread() {
        return SwingUtilities.isEventDispatchThread();
    }

    public final void postTask(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    public final void runTask(Runnable task) {
        if (isMainThread()) {
            task.run();
            return;
        }
        try {
            // Blocks the calling thread until the task has run; an interruption, or an exception
            // thrown by the task, comes back wrapped in a RuntimeException.
            SwingUtilities.invokeAndWait(task);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final void show(GameForm form) {
        current = form;
        if (frame == null) {
            panel = new JPanel() {
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    current.paint(g);
                }
            };
            panel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            panel.setBackground(Color.WHITE);
            panel.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // Panel coordinates go straight to the form, whose origin is the panel's
                    // top-left corner.
                    current.pointerPressed(e.getX(), e.getY());
                }
            });
            frame = new JFrame();
            // Closing the window disposes it rather than ending the program.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setResizable(false);
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        }
        frame.setTitle(form.title);
        repaint();
    }

    public final void repaint() {
        if (panel != null) {
            panel.repaint();
        }
    }

    public final void exit() {
        frame.dispose();
        frame = null;
    }
}
