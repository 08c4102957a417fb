package unnamed;

import java.util.EventObject;

/**
 * A command pressed on a form; the pressed Player is its source and its target.
 */
public final class StateEvent extends EventObject {

    public StateEvent(Player player) {
        super(player);
    }

    /**
     * The target is the source, cast back to the pressed Player.
     */
    public final Player getTarget() {
        return (Player) getSource();
    }
}
