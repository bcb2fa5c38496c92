/*
 * Field-less success result, marked with EntityAnnotation like its siblings.
 */
package com.newland.me.message.device;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class DeviceBlockB extends SuccessResult{
}
