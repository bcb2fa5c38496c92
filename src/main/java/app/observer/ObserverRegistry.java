/*
 * Static map handing out integer handles for observers; handles increase from 1 and clearAll
 * empties the map without resetting the counter.
 */
package app.observer;

import app.core.Observer;

import java.util.HashMap;

public class ObserverRegistry {

	public static HashMap observerMap = new HashMap();
	public static int nextKey = 1;

	public static int register(Observer observer) {
		synchronized (observerMap) {
			// Zero is skipped after the counter wraps past Integer.MAX_VALUE through the
			// negatives, so register never returns handle 0.
			if (nextKey == 0) {
				nextKey = 1;
			}

			observerMap.put(nextKey, observer);
			return nextKey++;
		}
	}

	public static Observer lookup(int handle) {
		synchronized (observerMap) {
			return (Observer) observerMap.get(handle);
		}
	}

	public static Observer unregister(int handle) {
		synchronized (observerMap) {
			return (Observer) observerMap.remove(handle);
		}
	}

	public static void clearAll() {
		synchronized (observerMap) {
			observerMap.clear();
		}
	}
}
