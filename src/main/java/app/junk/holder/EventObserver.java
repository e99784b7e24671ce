package app.junk.holder;

/**
 * Despite the name, this only extends BaseHolder and holds nothing.
 */
public class EventObserver extends BaseHolder {
}
