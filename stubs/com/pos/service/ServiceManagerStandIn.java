// Stand-in for the POS terminal ROM's "com.pos.service.servicemanager": the service state the SDK
// managers ask about. Package authorisation stays in force: only packages the terminal's owner
// authorised (none unless authorise is called) pass checkPackage.
package com.pos.service;

import java.util.HashSet;
import java.util.Set;

import servicemanager.ServiceManagerStub;

public class ServiceManagerStandIn extends ServiceManagerStub {
    /** Locked: each manager keeps all registered listeners instead of only the newest. */
    public boolean locked;
    public final Set<String> authorised = new HashSet<>();

    public void authorise(String packageName) {
        authorised.add(packageName);
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isRunning() {
        return true;
    }

    public boolean isStarted() {
        return true;
    }

    public boolean checkPackage(String packageName) {
        return authorised.contains(packageName);
    }
}
