/*
 * Keeps field items together with a raw byte array and two ClassFieldGroup references, primary and
 * secondary. All are set once in the constructor and read through getters.
 */
package device.descriptor;

import java.util.List;

public class FieldGroupWithData extends AbstractFieldGroup {

	/**
	 * final fixes the array reference but not its contents.
	 */
	public final byte[] data;
	public final ClassFieldGroup primary;
	public final ClassFieldGroup secondary;
	
	public FieldGroupWithData(byte[] data, ClassFieldGroup primary,ClassFieldGroup secondary,List items) {
		super(items);
		this.data = data;
		this.primary = primary;
		this.secondary = secondary;
	}

	public byte[] getData() {
		return data;
	}

	public ClassFieldGroup getPrimary() {
		return primary;
	}
	
	public ClassFieldGroup getSecondary() {
		return secondary;
	}
	
	
}
