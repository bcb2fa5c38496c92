// Stand-in for the SDK's audio-port connection factory (a terminal on the phone's audio jack; its
// modem is not in the tree): the session runs on the link of the terminal stand-in in the jack.
package com.newland.mtypex.audioport;

import android.content.Context;
import app.device2.ConnTypeProvider;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.dispatch.ConnectionFactory;
import com.newland.mtypex.dispatch.ConnectionManager;
import com.newland.mtypex.dispatch.Session2;
import terminal.TerminalStandIn;

public class AudioPortConnectionFactory implements ConnectionFactory {
    /** The terminal plugged into the audio jack, or null when none is. */
    public static volatile TerminalStandIn jack;
    public final Context context;

    public AudioPortConnectionFactory(Context context) {
        this.context = context;
    }

    @Override
    public Session2 open(Context ctx, ConnTypeProvider connProvider) throws Exception {
        TerminalStandIn terminal = jack;
        if (terminal == null) {
            throw new DeviceOutofLineException("no device on the audio port");
        }
        return new ConnectionManager("audioport", terminal.hostIn, terminal.hostOut);
    }

    @Override
    public DeviceConnType[] getSupportedConnTypes() {
        return new DeviceConnType[]{DeviceConnType.AUDIOINOUT_V100};
    }
}
