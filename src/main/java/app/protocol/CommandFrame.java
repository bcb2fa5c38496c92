/*
 * Builds a command packet of one command byte, one sub-code byte, then the payload if it is set.
 * command starts at CMD_DEFAULT (4) and subCode at 0. Both are int fields cut to their low 8 bits
 * when written, so 0x104 goes out as 0x04. Example: command 2, subCode 0 and payload {0x10} give
 * 02 00 10.
 */
package app.protocol;

import com.dralero.mid.exception.DraleroApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CommandFrame {
    public static int CMD_DEFAULT = 4;
    public static byte CMD_A = 1;
    public static byte CMD_B = 2;
    public static byte CMD_C = 3;
    public int subCode = 0;

    public byte[] toBytes() throws IOException, DraleroApiException.MagCardCMDException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write((byte)command);
        bo.write((byte)subCode);
        if (payload != null) {
            bo.write(payload);
        }
        return bo.toByteArray();
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int command = CMD_DEFAULT;
    public byte[] payload = null;

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }
}
