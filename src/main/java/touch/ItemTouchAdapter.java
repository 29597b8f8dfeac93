package touch;

/**
 * An adapter whose items TouchCallback lets the user drag into a new order.
 */
public interface ItemTouchAdapter {
    /** Moves the item at fromPosition to toPosition, while it is being dragged. */
    void onItemMove(int fromPosition, int toPosition);

    /** The dragged item was dropped. */
    void onItemDrop();
}
