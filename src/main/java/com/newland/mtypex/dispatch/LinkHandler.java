/*
 * Joins transaction handling and connection operations into one interface for a link.
 */
package com.newland.mtypex.dispatch;

import app.device.TransactionHandle;

public interface LinkHandler extends TransactionHandle, ChannelOps {

}
