package app.listener;

/**
 * A click on a list row, by position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
