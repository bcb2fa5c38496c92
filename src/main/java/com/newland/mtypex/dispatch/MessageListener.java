/*
 * Base for receivers of request and response byte pairs, each named with a generated id.
 */
package com.newland.mtypex.dispatch;

import util.IdGenerator;

public abstract class MessageListener {

    public static final IdGenerator logger = new IdGenerator(255L);

    public final String name;

    {
        // Runs in every constructor, so each instance has its name before any subclass code.
        name = "DM-Listener-" + logger.nextId(MessageListener.class);
    }

    public String getName() {
        return name;
    }

    public abstract void onMessage(byte[] request, byte[] response);

}
