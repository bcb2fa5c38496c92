/*
 * Owns a connected socket for a BluetoothReader. Its constructor builds the reader's shared frame,
 * message channel and streams connection from the socket streams, and run() reads replies while
 * the reader is active and not NONE. write() clears the reader's replied flag and sends through
 * the channel; the read loop then fills frame and sets replied and CONNECTED, which sendRequest()
 * polls for. cancel() closes the socket to end a blocked read.
 */
package bluetooth.reader;

import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import apdu.ApduCommand;
import app.wire.SocketConnection;
import channel.BtMessageChannel;

public class ConnectedThread extends Thread {
    public final BluetoothSocket socket;
    public final BluetoothReader owner;
    /** Set by cancel, so the read error that the close causes leaves the reader's state alone. */
    public volatile boolean cancelled = false;

    public ConnectedThread(BluetoothReader theOwner, BluetoothSocket socket) {
        owner = theOwner;
        SrLog.infoTagged(BluetoothReader.getTag(owner), "create ConnectedThread");
        this.socket = socket;
        // A new frame per link, so the reader's earlier frame object is no longer filled.
        BluetoothReader.setFrame(owner, new ApduCommand());
        try {
            final DataInputStream btin = new DataInputStream(socket.getInputStream());
            final DataOutputStream btout = new DataOutputStream(socket.getOutputStream());
            BluetoothReader.setChannel(owner, BtMessageChannel.wrap(btin, btout));
        } catch (IOException e) {
            e.printStackTrace();
        }
        BluetoothReader.setStreams(owner, SocketConnection.of(BluetoothReader.getChannel(owner).inputStream(),
                BluetoothReader.getChannel(owner).outputStream()));
    }

    public void cancel() {
        cancelled = true;
        try {
            socket.close();
        } catch (IOException e) {
            SrLog.errorTagged(BluetoothReader.getTag(owner),
                    "close() of connect bluetoooth socket failed" + e.getMessage());
        }
    }


    public void write(ApduCommand buffer) {
        try {
            synchronized (this) {
            }
            BluetoothReader.setReplied(owner, (char) 0);
            BluetoothReader.getChannel(owner).send(buffer);
        } catch (IOException e) {
            SrLog.errorTagged(BluetoothReader.getTag(owner), "Exception during write" + e.getMessage());
        }
    }

    @Override
    public void run() {
        SrLog.infoTagged(BluetoothReader.getTag(owner), "BEGIN mConnectedThread");
        // Ends when disconnect() clears active or the state becomes NONE; a read error also ends
        // it through the break below.
        while (BluetoothReader.getStateOf(owner) != BluetoothReader.STATE_NONE && BluetoothReader.getActive(owner) == 1) {
            // Spins without blocking while replied is 1, that is, while no request is outstanding.
            // Reading starts once sendRequest or write sets it to 0.
            if (BluetoothReader.getReplied(owner) == 1) {
                continue;
            }
            try {
                // readInto fills the shared frame, then setting replied and CONNECTED releases the
                // waiting sendRequest. An IOException is logged and the loop ends; unless this
                // thread was cancelled, the reader is set idle.
                BluetoothReader.getChannel(owner).readInto(BluetoothReader.getFrame(owner));
                BluetoothReader.setReplied(owner, (char) 1);
                BluetoothReader.changeState(owner, BluetoothReader.STATE_CONNECTED);
            } catch (IOException e) {
                e.printStackTrace();
                if (!cancelled) {
                    BluetoothReader.changeState(owner, BluetoothReader.STATE_NONE);
                }
                break;
            }
        }
    }
}
