package callbacks;

/**
 * Marks the screen that hosts the photo filter list; FilterAdapter hands clicks to it.
 */
public interface FilterListener {
}
