/*
 * Bridges UncheckedExceptionAspect's advice back to BaseSensorsDataImpl.trackFragmentBody, reading
 * the fragment from slot 0 and the join point from slot 1.
 */
package com.xiaomi.jr.sensorsdata;

import androidx.fragment.app.Fragment;

import g.a.b.b.a_2;

import org.aspectj.lang.c_2;

@SuppressWarnings({"unchecked", "all"})
public class TrackFragmentClosure extends a_2 {

  public TrackFragmentClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    BaseSensorsDataImpl.trackFragmentBody((Fragment) state[0], (c_2) state[1]);
    return null;
  }
}
