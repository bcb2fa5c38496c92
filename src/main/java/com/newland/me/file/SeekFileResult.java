/*
 * Successful reply to a seek request, with no payload fields.
 */
package com.newland.me.file;

import app.device.protocol.EntityAnnotation;
import com.newland.mtypex.result.SuccessResult;

@EntityAnnotation
public class SeekFileResult extends SuccessResult {

}
