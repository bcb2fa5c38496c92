/*
 * Hooks the observer binder calls to force a quit and track callers.
 */
package app.observer;

public interface ClientCallback {
	void forceQuit();
	
	void setCallerPid(int callPid);
	
	void clearCallerPid();
}
