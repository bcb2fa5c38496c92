/*
 * Empty abstract base that only marks a type as a Channel2 request.
 */
package com.newland.mtypex.dispatch;

import app.device.protocol.Channel2;

public abstract class BaseRequest2 implements Channel2 {

}
