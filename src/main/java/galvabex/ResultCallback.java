/*
 * Receives one outcome: either an error code, message and data, or a nullable value.
 */
package galvabex;

import androidx.annotation.Nullable;

public interface ResultCallback {
  void error(String code, String message, Object data);

  void success(@Nullable Object value);
}
