package callback;

/**
 * Listener that FilterAdapter hands to its row clicks; the click casts it back to its host's type.
 */
public interface SelectionListener<A, B, C> {
}
