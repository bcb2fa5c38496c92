package startup;

/**
 * Constants that reference to {@code values} resources used in startup.
 *
 */
public final class StartupResources {

    /**
     * Raw resource id of the startup marker string. It resolves only against this app's resource
     * table.
     */
    public static final class Strings {
        // 自动初始化元数据标记的字符串资源id
        public static int metadataKey =
                2131755187;
    }
}
