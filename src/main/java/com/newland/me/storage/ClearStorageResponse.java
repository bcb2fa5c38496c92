package com.newland.me.storage;

import com.newland.mtypex.result.SuccessResult;

import protocol.SecurityEventSource;

/**
 * No payload fields; the response type alone reports that the storage clear succeeded.
 */
@SecurityEventSource
public class ClearStorageResponse extends SuccessResult {

}
