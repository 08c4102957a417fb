package unnamed;

/**
 * The data of a generic event, for callers to extend.
 */
public class EventArgs {
}
