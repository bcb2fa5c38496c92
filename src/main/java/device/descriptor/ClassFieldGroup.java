/*
 * Pairs a field-item list with the Class it describes; type stays public and non-final.
 */
package device.descriptor;

import java.util.List;

public class ClassFieldGroup extends AbstractFieldGroup {
	
	public Class type;
	
	public ClassFieldGroup(Class type ,List items) {
		 super(items);
		this.type = type;
	}
	
	public Class getType() {
		return type;
	}
}
