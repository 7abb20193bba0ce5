package unnamed;

/**
 * Told which tab of a TabBar was tapped, by the tab's id.
 */
public interface TabSelectListener {
    void onTabSelected(int index);
}
