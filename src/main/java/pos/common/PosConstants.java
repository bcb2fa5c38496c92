/*
 * Shared POS names and switches: intent actions and extra keys, service names, permission strings,
 * two state values, and debug and feature flags. The literal fields are compile-time constants, so
 * other classes copy them when compiled and must be rebuilt after an edit. The debug and SPT_*
 * fields read system properties once, at class initialization, and keep those values; SPT_* flags
 * are false when their property is unset. With the debug level unset it is 2, so DEBUG_ENABLED and
 * DEBUG_VERBOSE are both true. At level 1 only DEBUG_ENABLED is true, unless ro.debuggable is 1,
 * which turns both on.
 */
package pos.common;

import android.os.SystemProperties;

/**
 * POS 常量定义。
 *
 * 包含：
 *   - 传感器相关 Intent Action（ACTION_RECONNECT_POS_SERVICE / ACTION_HW_SENSOR_TRIGGERED）及 extras
 *   - SP 状态变化 Intent Action
 *   - POS 服务名称字符串
 *   - POS 权限
 *   - 打印机 Intent Action & extras
 *   - 调试级别常量与功能开关（SPT_*）
 */
public class PosConstants {

    // ── 状态常量 ───────────────────────────────────────────────
    public static final int STATE_IDLE   = 0;
    /**
     * STATE_IDLE is 0, the default of any int field, so a state field that was never assigned
     * already reads as idle.
     */
    public static final int STATE_ACTIVE = 1;

    // ── 版本 ───────────────────────────────────────────────────
    public static final String VERSION_NAME = "2.1.26_20170608";

    // ── 传感器 Intent ─────────────────────────────────────────
    public static final String ACTION_RECONNECT_POS_SERVICE      = "com.pos.action.RECONNECT_POS_SERVICE";
    /**
     * Receivers match actions by exact string, so an intent filter must use this text unchanged.
     */
    public static final String ACTION_HW_SENSOR_TRIGGERED         = "com.pos.action.HW_SENSOR_TRIGGERED";
    /**
     * Extra keys are bare names without the com.pos prefix; sender and receiver must agree on both
     * the key and the value type.
     */
    public static final String EXTRA_SENSOR_VALUE                 = "sensor_value";
    public static final String EXTRA_TRIGGER_TIME                 = "trigger_time";

    // ── SP 状态变化 Intent ────────────────────────────────────
    public static final String ACTION_SP_STATE_CHANGED            = "com.pos.action.SP_STATE_CHANGED";

    // ── POS 服务名称（com.pos.service.*）────────────────────
    public static final String SERVICE_MANAGER   = "com.pos.service.servicemanager";
    /**
     * Service names share the com.pos.service prefix, as SERVICE_MANAGER above does.
     */
    public static final String SERVICE_ACCESSORY = "com.pos.service.accessory";
    public static final String SERVICE_CARD      = "com.pos.service.card";
    public static final String SERVICE_EMVCORE   = "com.pos.service.emvcore";
    public static final String SERVICE_KEYPAD    = "com.pos.service.keypad";
    public static final String SERVICE_PRINTER   = "com.pos.service.printer";
    public static final String SERVICE_SECURITY  = "com.pos.service.security";

    // ── POS 服务权限（com.pos.permission.*）─────────────────
    public static final String PERMISSION_ACCESSORY_DATETIME  = "com.pos.permission.ACCESSORY_DATETIME";
    /**
     * Android permission checks compare names exactly, so these strings must match the permissions
     * as declared.
     */
    public static final String PERMISSION_ACCESSORY_LED       = "com.pos.permission.ACCESSORY_LED";
    public static final String PERMISSION_ACCESSORY_BEEP      = "com.pos.permission.ACCESSORY_BEEP";
    public static final String PERMISSION_ACCESSORY_RFREGISTER= "com.pos.permission.ACCESSORY_RFREGISTER";
    public static final String PERMISSION_CARD_READER_ICC     = "com.pos.permission.CARD_READER_ICC";
    public static final String PERMISSION_CARD_READER_PICC    = "com.pos.permission.CARD_READER_PICC";
    public static final String PERMISSION_CARD_READER_MAG     = "com.pos.permission.CARD_READER_MAG";
    public static final String PERMISSION_COMMUNICATION       = "com.pos.permission.COMMUNICATION";
    public static final String PERMISSION_EMVCORE             = "com.pos.permission.EMVCORE";
    public static final String PERMISSION_PRINTER             = "com.pos.permission.PRINTER";
    public static final String PERMISSION_SECURITY            = "com.pos.permission.SECURITY";

    // ── 打印机 Intent ────────────────────────────────────────
    public static final String ACTION_PRINTER_STATE_CHANGED         = "com.pos.action.PRINTER_STATE_CHANGED";
    /**
     * EXTRA_STATE is grouped with ACTION_PRINTER_STATE_CHANGED, and EXTRA_EMPTY_LINE_COUNT with
     * the empty-lines action; both keys are bare names.
     */
    public static final String EXTRA_STATE                          = "state";
    public static final String ACTION_PRINTER_PRINT_EMPTY_LINES     = "com.pos.action.PRINTER_PRINT_EMPTY_LINES";
    public static final String EXTRA_EMPTY_LINE_COUNT               = "empty_line_cnt";

    // ── 调试级别 ────────────────────────────────────────────
    // 读取 persist.sys.pos.debug_level，未设置时默认为 2
    public static final int DEBUG_LEVEL = SystemProperties.getInt("persist.sys.pos.debug_level", 2);

    // 调试级别 > 0 或 ro.debuggable == 1 时启用
    public static final boolean DEBUG_ENABLED = (DEBUG_LEVEL > 0)
            || (SystemProperties.getInt("ro.debuggable", 0) == 1);

    // 调试级别 > 1 或 ro.debuggable == 1 时启用详细日志
    public static final boolean DEBUG_VERBOSE = (DEBUG_LEVEL > 1)
            || (SystemProperties.getInt("ro.debuggable", 0) == 1);

    // ── 功能开关（ro.pos.spt_*）
    /** POS 多监听器模式开关 */
    public static final boolean SPT_MULTI_LISTENERS             = SystemProperties.getBoolean("ro.pos.spt_multi_listeners",           false);
    /** POS 检测卡按键输入开关 */
    public static final boolean SPT_DETECT_CARD_KEY_INPUT       = SystemProperties.getBoolean("ro.pos.spt_dectcard_keyinput",        false);
    /** POS 按电池电量打印开关 */
    public static final boolean SPT_PRINT_BY_BATTERY_LEVEL      = SystemProperties.getBoolean("ro.pos.spt_print_by_bat_level",        false);
    /** POS 按键步骤打印开关 */
    public static final boolean SPT_PRINT_STEP_BY_KEY           = SystemProperties.getBoolean("ro.pos.spt_print_step_by_key",         false);
}
