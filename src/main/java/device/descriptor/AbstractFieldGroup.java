/*
 * Base holder for a raw, untyped list of field items, extended by ClassFieldGroup and
 * FieldGroupWithData.
 */
package device.descriptor;

import java.util.List;

public abstract class AbstractFieldGroup {
	public final List items;

	public AbstractFieldGroup(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}
}
