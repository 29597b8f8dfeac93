package touch;

/**
 * A view holder told when TouchCallback picks it up for a drag and when it is released.
 */
public interface TouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
