/*
 * Supplies "service_print" as the binder name that PrinterBase connects to.
 */
package device.service;

import sunrise.callback.ReliableChannel;

public final class PrintService extends PrinterBase implements ReliableChannel {
	@Override
	public String getServiceName()
	{
		return "service_print";
	}
}
