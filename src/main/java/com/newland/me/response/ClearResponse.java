package com.newland.me.response;

import com.newland.mtypex.result.SuccessResult;

import protocol.SecurityEventSource;

/**
 * No payload fields; the response type alone reports that the clear succeeded.
 */
@SecurityEventSource
public class ClearResponse extends SuccessResult {

}
