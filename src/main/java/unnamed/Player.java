package unnamed;

/**
 * A command of a form, shown in its command bar.
 */
public final class Player {

    private final String name;
    private final int id;

    public Player(String name, int id) {
        this.name = name;
        // GameForm reads only the name; the id stays with the command.
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final int getId() {
        return id;
    }
}
