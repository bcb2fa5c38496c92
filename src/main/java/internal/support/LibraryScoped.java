package internal.support;

import androidx.annotation.RestrictTo;

/**
 * Indicates that something is intended for use <strong>within this library's own internal
 * implementation</strong> -- library clients should never rely on this!
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryScoped {
}
