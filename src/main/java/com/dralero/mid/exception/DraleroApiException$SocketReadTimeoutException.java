package com.dralero.mid.exception;

/** The device did not answer in time (instruction code 0x82). */
public class DraleroApiException$SocketReadTimeoutException extends DraleroApiException {
}
