/*
 * Request with no fields that asks the device for its disk space figures.
 */
package com.newland.me.file;

import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;

@TypeMapping(payload = { (byte) 0xC1, 0x0B }, target = GetDiskSpaceResult.class)
public class GetDiskSpace extends BaseRequest2 {
}
