/*
 * Deserializer that also makes a Set available through getSet.
 */
package json;

import java.util.Set;

public interface SetHolder extends Deserializer {

    Set getSet();
}
