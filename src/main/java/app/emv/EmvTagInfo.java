/*
 * Read-only description of one tag: its number and name, type and class, how its length is given
 * with default, minimum and maximum, its value type, and whether it is mandatory or constructed.
 */
package app.emv;

import com.newland.mtype.module.common.emv.EmvLenType;
import com.newland.mtype.module.common.emv.EmvTagClass;
import com.newland.mtype.module.common.emv.EmvTagType;
import com.newland.mtype.module.common.emv.EmvTagValueType;

public interface EmvTagInfo {
	int getTag();
	String getName();
	EmvTagType getTagType();
	EmvLenType getLenType();
	int getDefaultLength();
	int getMinLength();
	int getMaxLength();
	EmvTagValueType getValueType();
	boolean isMandatory();
	boolean isConstructed();
	EmvTagClass getTagClass();
}
