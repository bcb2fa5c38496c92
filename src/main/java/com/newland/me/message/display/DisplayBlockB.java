/*
 * Empty success result marked with EntityAnnotation; it carries no data.
 */
package com.newland.me.message.display;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class DisplayBlockB extends SuccessResult{
}
