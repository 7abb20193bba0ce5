package unnamed;

/**
 * Node visitor callbacks (entering and leaving a node of a parsed HTML tree, with its depth).
 */
public interface OnItemActionListener {
    void onItemClick(DomNode item, int position);

    void onItemLongClick(DomNode item, int position);
}
