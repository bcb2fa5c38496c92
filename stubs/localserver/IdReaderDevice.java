// Stand-in for the Bluetooth ID-card reader device (an SPP reader with no SAM inside): it holds the card it is given
// and answers, over the socket's two streams, the frames the phone sends — open card (90), ping (91), card
// authentication (A4, echoing the server's challenge with the card serial), read info (A5, the 256 text bytes and
// the photo), device name (26) and reader number (28). The tests put it behind the sockets of Robolectric's Bluetooth
// shadows, its host. Its Card, held to a terminal's contactless field, answers the card's own APDUs (Card.transmit).
package localserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apdu.ApduCommand;

public final class IdReaderDevice {
    /** A card as the chip stores it: the 256 text bytes (UCS-2 little-endian fields), the photo and the serial. */
    public static final class Card {
        public final byte[] text;
        public final byte[] photo;
        public final byte[] serial;

        public Card(byte[] text, byte[] photo, byte[] serial) {
            this.text = text;
            this.photo = photo;
            this.serial = serial;
        }

        /** A resident card with the given fields (gender and nation as codes, dates as yyyyMMdd). */
        public static Card resident(String name, String gender, String nation, String birth, String address,
                                    String number, String authority, String from, String to, byte[] photo) {
            byte[] text = new byte[256];
            put(text, 0, 30, name);
            put(text, 30, 2, gender);
            put(text, 32, 4, nation);
            put(text, 36, 16, birth);
            put(text, 52, 70, address);
            put(text, 122, 36, number);
            put(text, 158, 30, authority);
            put(text, 188, 16, from);
            put(text, 204, 16, to);
            put(text, 220, 36, "");
            return new Card(text, photo, serialOf(number));
        }

        /** A foreigner's permanent residence card (type "I"). */
        public static Card foreigner(String englishName, String gender, String number, String nationality,
                                     String chineseName, String from, String to, String birth, byte[] photo) {
            byte[] text = new byte[256];
            put(text, 0, 120, englishName);
            put(text, 120, 2, gender);
            put(text, 122, 30, number);
            put(text, 152, 6, nationality);
            put(text, 158, 30, chineseName);
            put(text, 188, 16, from);
            put(text, 204, 16, to);
            put(text, 220, 16, birth);
            put(text, 236, 4, "01");
            put(text, 240, 8, "1500");
            put(text, 248, 2, "I");
            put(text, 250, 6, "");
            return new Card(text, photo, serialOf(number));
        }

        private volatile boolean authenticated;

        /**
         * The chip's answers over the air: its serial (00 36, 8 bytes), internal authentication (00 88 with the
         * 8-byte challenge: the challenge then the 16-byte serial) and, once authenticated, READ BINARY (00 B0,
         * offset in P1 P2, Le 0 for 256) of the text bytes followed by the photo; each answer ends in SW1 SW2.
         */
        public byte[] transmit(byte[] apdu) {
            if (apdu.length < 5 || apdu[0] != 0) {
                return new byte[]{0x6E, 0x00};
            }
            switch (apdu[1] & 0xFF) {
                case 0x36:
                    return withStatus(Arrays.copyOf(serial, 8), 0x9000);
                case 0x88: {
                    if (apdu.length < 5 + 8 || (apdu[4] & 0xFF) != 8) {
                        return new byte[]{0x67, 0x00};
                    }
                    authenticated = true;
                    byte[] data = Arrays.copyOfRange(apdu, 5, 5 + 8 + 16);
                    System.arraycopy(serial, 0, data, 8, 16);
                    return withStatus(data, 0x9000);
                }
                case 0xB0: {
                    if (!authenticated) {
                        return new byte[]{0x69, (byte) 0x82};
                    }
                    int offset = ((apdu[2] & 0x7F) << 8) | (apdu[3] & 0xFF);
                    int length = (apdu[4] & 0xFF) == 0 ? 256 : apdu[4] & 0xFF;
                    if (offset >= text.length + photo.length) {
                        return new byte[]{0x6B, 0x00};
                    }
                    byte[] content = Arrays.copyOf(text, text.length + photo.length);
                    System.arraycopy(photo, 0, content, text.length, photo.length);
                    return withStatus(Arrays.copyOfRange(content, offset, Math.min(content.length, offset + length)), 0x9000);
                }
                default:
                    return new byte[]{0x6D, 0x00};
            }
        }

        private static byte[] withStatus(byte[] data, int status) {
            byte[] answer = Arrays.copyOf(data, data.length + 2);
            answer[data.length] = (byte) (status >> 8);
            answer[data.length + 1] = (byte) status;
            return answer;
        }

        private static byte[] serialOf(String number) {
            byte[] serial = new byte[16];
            byte[] digits = number.getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < digits.length; i++) {
                serial[i % 16] ^= digits[i];
            }
            return serial;
        }

        private static void put(byte[] text, int offset, int length, String value) {
            for (int i = 0; i < length / 2; i++) {
                char c = i < value.length() ? value.charAt(i) : ' ';
                text[offset + 2 * i] = (byte) c;
                text[offset + 2 * i + 1] = (byte) (c >> 8);
            }
        }
    }

    public final String name;
    private volatile Card card;
    private volatile boolean running = true;
    private final List<ApduCommand> received = Collections.synchronizedList(new ArrayList<>());

    public IdReaderDevice(String name) {
        this.name = name;
    }

    /** Places a card on the reader, or takes it off with null. */
    public void insert(Card card) {
        this.card = card;
    }

    /** Every frame the phone sent, oldest first. */
    public List<ApduCommand> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        running = false;
    }

    /** Serves one connection: reads the phone's frames from fromPhone and answers on toPhone, on its own thread. */
    public Thread attach(InputStream fromPhone, OutputStream toPhone) {
        Thread thread = new Thread(() -> serve(new DataInputStream(fromPhone), new DataOutputStream(toPhone)),
                "IdReaderDevice-" + name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private void serve(DataInputStream in, DataOutputStream out) {
        while (running) {
            ApduCommand request = new ApduCommand();
            try {
                byte[] header = new byte[4];
                in.readFully(header);
                int length = (header[2] & 0xFF) | ((header[3] & 0xFF) << 8);
                byte[] frame = new byte[length + 5];
                System.arraycopy(header, 0, frame, 0, 4);
                in.readFully(frame, 4, length + 1);
                request.loadBytes(frame);
            } catch (InterruptedIOException e) {
                return;
            } catch (IOException e) {
                // A piped stream reports a broken pipe when the writing thread has ended; the next
                // writer revives it. Anything closed ends the session.
                String message = e.getMessage();
                if (message == null || !(message.contains("broken") || message.contains("dead"))) {
                    return;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException stop) {
                    return;
                }
                continue;
            }
            received.add(request);
            ApduCommand reply = answer(request);
            if (reply == null) {
                continue;
            }
            try {
                out.write(reply.toBytes());
                out.flush();
            } catch (IOException e) {
                return;
            }
        }
    }

    private ApduCommand answer(ApduCommand request) {
        ApduCommand reply = new ApduCommand().setCommand(request.getCommand());
        Card current = card;
        switch (request.getCommand() & 0xFF) {
            case 0x90:
                if (current == null) {
                    return reply.setParam((byte) 0x80);
                }
                byte[] uid = new byte[8];
                System.arraycopy(current.serial, 0, uid, 0, 8);
                return reply.setData(uid);
            case 0x91:
                return reply;
            case 0xA4: {
                if (current == null) {
                    return reply.setParam((byte) 0x80);
                }
                byte[] challenge = request.getData();
                byte[] data = new byte[challenge.length + 16];
                System.arraycopy(challenge, 0, data, 0, challenge.length);
                System.arraycopy(current.serial, 0, data, challenge.length, 16);
                return reply.setData(data);
            }
            case 0xA5: {
                if (current == null) {
                    return reply.setParam((byte) 0x80);
                }
                byte[] data = new byte[256 + current.photo.length];
                System.arraycopy(current.text, 0, data, 0, 256);
                System.arraycopy(current.photo, 0, data, 256, current.photo.length);
                return reply.setData(data);
            }
            case 0x26:
                return reply.setData(name.getBytes(StandardCharsets.US_ASCII));
            case 0x28:
                return reply.setData("SR20171234".getBytes(StandardCharsets.US_ASCII));
            case 0xFF:
                return null;
            default:
                return reply.setParam((byte) 0x01);
        }
    }
}
