/*
 * Checks a device response: a first byte of 0 passes, and anything else raises an exception chosen
 * from the class and instruction bytes.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.mid.exception.DraleroApiException$IndicationException;
import com.dralero.mid.exception.DraleroApiException$SocketReadTimeoutException;

public class SocketResponseChecker {
	public static boolean connected;

	public SocketResponseChecker() throws Exception {
	}

	public SocketResponseChecker(String name) throws Exception {
	}

	public void checkResponse(byte[] response) throws Exception {
		if ((response != null) && (response.length != 0)
				&& (response[0] == 0)) {
			return;
		}

		if ((response == null) || (response.length < 3)) {
			throw new DraleroApiException$IndicationException();
		}

		byte classCode = response[1];
		byte instructionCode = response[2];

		// The mask makes the signed byte comparable: {1, 0x6A, 0x82} gives 130 and a read timeout,
		// while without the mask 0x82 reads as -126.
		if ((instructionCode & 0xFF) == 130)
			throw new DraleroApiException$SocketReadTimeoutException();
		throw new DraleroApiException$IndicationException(classCode,
				instructionCode);
	}
}
