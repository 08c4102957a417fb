package unnamed;

/**
 * Listens to generic events dispatched by type.
 */
public interface EventHandler {

    /**
     * arg is EventArgs or a subclass; EventArgs itself carries no data.
     */
    void handle(String type, EventArgs arg);
}
