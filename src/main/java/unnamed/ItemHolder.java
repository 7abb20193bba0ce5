/*
 * List node with an id, optional start and end weights and links. isInList reports true when the
 * items list it was given contains this node.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemHolder implements ListNode {
	public final List items;
	public Float endWeight;
	public Float startWeight;
	public final int id;
	public ItemLink startLink;
	public ItemLink endLink;

	public ItemHolder(int id, ArrayList items) {
		this.id = id;
		this.items = items;
		startWeight = null;
		endWeight = null;
		startLink = null;
		endLink = null;
	}

	@Override
	public final boolean isInList() {
		return items.contains(this);
	}
}
