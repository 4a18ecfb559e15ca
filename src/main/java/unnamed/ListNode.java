/*
 * Holds one value with links to the following and preceding nodes.
 */
package unnamed;

final class ListNode {
    Object value;
    ListNode next;
    ListNode prev;
    
    ListNode(Object obj, ListNode next, ListNode prev) {
	value = obj;
	this.next = next;
	this.prev = prev;
    }
}
