/*
 * A menu entry with a label, numeric id and a disabled flag that the two-argument constructor
 * leaves false.
 */
package unnamed;

public class MenuItem {
	public String name;
	public boolean disabled;
	public int id;
	
	public MenuItem(String itemName, int itemId) {
		name = itemName;
		id = itemId;
	}
	
	public MenuItem(String itemName, int itemId, boolean itemDisabled) {
		name = itemName;
		disabled = itemDisabled;
		id = itemId;
	}
}
