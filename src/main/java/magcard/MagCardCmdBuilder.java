/*
 * Fluent builder that fills one MagCardCmd and supplies the two preset commands MagCardManager
 * uses to start a swipe.
 */
package magcard;

import com.dralero.dev.magcard.MagCardCmd;

public class MagCardCmdBuilder {
    /**
     * build returns this same instance, so a setter called after build still changes the command
     * already returned.
     */
    public MagCardCmd cmd = new MagCardCmd();

    public MagCardCmd build() {
        return cmd;
    }

    public MagCardCmdBuilder setType(int type) {
        // The int is narrowed to a byte, keeping only its low 8 bits: 300 becomes 44.
        cmd.setCommand((byte) type);
        return this;
    }

    public MagCardCmdBuilder setData(byte[] data) {
        cmd.setPayload(data);
        return this;
    }

    public MagCardCmdBuilder setFlags(int flags) {
        cmd.setSubCommand((byte) flags);
        return this;
    }


    public static MagCardCmd newSwipeCommand() {
        return new MagCardCmdBuilder().setType(MagCardManager.TYPE_SWIPE).setFlags(0).setData(null).build();
    }

    /**
     * 带有状态查询的刷卡指令。
     */
    public static MagCardCmd newStatusCommand() {
        return new MagCardCmdBuilder().setType(5).setFlags(0).setData(null).build();
    }
}
