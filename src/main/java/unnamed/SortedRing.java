/*
 * Circular doubly linked list around a sentinel head node, kept in ascending y order of its
 * Drawable values. A cursor walks it: rewind, then call takeNext for each of the size values.
 */
package unnamed;

public final class SortedRing {
	
	private ListNode head;
	private int size;
	private ListNode cursor;
	

	//Konstruktør
	public SortedRing() {
		head = new ListNode(null, null, null);
		size = 0;
		cursor = new ListNode(null, null, null);
		head.next = head.prev = head;
	}
	
	public final int getSize() {
		return size;
	}

	public final void clear() {
		head.next = head.prev = head;
		size = 0;
	}

	public final Object takeNext() {
		
		// Returns the current value and advances; after the last node the sentinel's null value
		// comes back.
		Object result = cursor.value;
		cursor = cursor.next;
		return result;
	}

	public final void rewind() {
		cursor = head.next;
	}

	// Inserts before the first node whose y is not smaller, keeping the ring ordered by y
	public final void insert(Object drawable) {
		ListNode node = new ListNode(drawable, head, head.prev);
		
		for (ListNode n = head.next; n != head;) {
			
			Drawable o = (Drawable) node.value;
			Object o2 = n.value;
			
			// A new node with equal y lands in front of the older nodes. Values that are not
			// Drawable are stepped over.
			boolean inserted = o2 instanceof Drawable;
			if (inserted) {
				Drawable i = (Drawable) o2;
				inserted = o.y <= i.y;
			}
			
			if (inserted) {
				node.prev = n.prev;
				node.next = n; break;
			} else {
				n = n.next;
			}
		} 
		node.prev.next = node;
		node.next.prev = node;
		size++;
	}

}
