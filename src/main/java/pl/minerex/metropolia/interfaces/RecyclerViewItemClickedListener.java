package pl.minerex.metropolia.interfaces;

/**
 * Reports a tapped list row: the item and its position in the adapter's list.
 */
public interface RecyclerViewItemClickedListener<T> {
    void clicked(T item, int position);
}
