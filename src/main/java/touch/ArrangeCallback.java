package touch;

/**
 * Implemented by the screen whose photo grid can be reordered; the grid's adapter keeps it.
 */
public interface ArrangeCallback {
}
