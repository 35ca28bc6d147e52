/*
 * Listens for changes of state reported by the screens.
 */
package com.am.activity.interfaces;

public interface ActivityListener {

	public void changeState(int state);
}
