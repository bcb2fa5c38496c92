/*
 * Response to a storage clear; it adds no fields to SuccessResult.
 */
package com.newland.me.storage;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class ClearStorageResponse extends SuccessResult {

}
