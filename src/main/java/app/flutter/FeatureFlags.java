/*
 * Fixed build-mode flags: only release is true, so branches guarded by debug, profile or
 * jitRelease stay off.
 */
package app.flutter;

public final class FeatureFlags {

    public static final boolean debug = false;

    public static final boolean profile = false;

    public static final boolean release = true;

    public static final boolean jitRelease = false;
}
