package unnamed;

/**
 * Callbacks for click and long click on a RecordItem, with its position.
 */
public interface OnItemActionListener {
    void onItemClick(RecordItem item, int position);

    void onItemLongClick(RecordItem item, int position);
}
