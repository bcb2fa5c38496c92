// Stand-in for Baidu's face SDK (com.baidu.idl, not served): the liveness actions configured in the console.
package com.baidu.idl.face.api.model;

import java.util.ArrayList;
import java.util.List;

public class ConsoleConfig {
    private final List<String> mActions = new ArrayList<>();

    public List<String> getActions() {
        return mActions;
    }
}
