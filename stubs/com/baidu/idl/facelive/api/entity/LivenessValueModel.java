// Stand-in for Baidu's face-liveness SDK (com.baidu.idl.facelive, not served).
package com.baidu.idl.facelive.api.entity;

import java.util.ArrayList;
import java.util.List;

public class LivenessValueModel {
    public final List<String> actionList = new ArrayList<>();
    public int actionRandomNumber;
}
