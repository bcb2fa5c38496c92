package com.xiaomi.jr.sensorsdata;

import g.a.b.b.a_2;

import org.aspectj.lang.c_2;

@SuppressWarnings({"unchecked", "all"})
public class TrackEventClosure extends a_2 {

  public TrackEventClosure(Object[] args) {
    super(args);
  }

  // Unpacks the four state slots in trackEvent's args order and calls
  // BaseSensorsDataImpl.logTrackEvent with them.
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    BaseSensorsDataImpl.logTrackEvent((BaseSensorsDataImpl) state[0], (String) state[1], (String[]) state[2], (c_2) state[3]);
    return null;
  }
}
