/*
 * Final class with only a private constructor, so no other class can instantiate it.
 */
package com.xiaomi.milogsdk;

public final class ResourceIds {
  private ResourceIds() {
  }
}
