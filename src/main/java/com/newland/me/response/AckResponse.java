package com.newland.me.response;

import com.newland.mtypex.result.SuccessResult;

import protocol.SecurityEventSource;

/**
 * No payload fields; receiving this type is the whole acknowledgement.
 */
@SecurityEventSource
public class AckResponse extends SuccessResult {

}
