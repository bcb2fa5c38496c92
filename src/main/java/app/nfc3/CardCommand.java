package app.nfc3;

import app.reader.codec.HexUtil2;

/**
 * One command to the card, sent through the reader that holds it (FrameProcessor.readRawData).
 * The command is an APDU in hex. execute() answers the response data in hex when the card accepts
 * it (SW 9000), and "-1" when it refuses it or gives no answer.
 */
public class CardCommand {
    public final FrameProcessor processor;
    public String apdu;

    public CardCommand(FrameProcessor processor) {
        this.processor = processor;
    }

    public CardCommand(FrameProcessor processor, String apdu) {
        this(processor);
        this.apdu = apdu;
    }

    public String execute() {
        byte[] command = HexUtil2.parseHex(apdu);
        byte[] response = command == null ? null : processor.readRawData(command);
        if (response == null || response.length < 2) {
            return "-1";
        }
        int n = response.length;
        if ((response[n - 2] & 0xFF) != 0x90 || response[n - 1] != 0) {
            return "-1";
        }
        return n == 2 ? "" : HexUtil2.formatHex(response, 0, 0, n - 2);
    }
}
