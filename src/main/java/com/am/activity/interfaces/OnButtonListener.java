/*
 * Receives the presses and releases of buttons by their IDs, and the states that other parts
 * return.
 */
package com.am.activity.interfaces;

public interface OnButtonListener {

	public void buttonIsPressed(int buttonID);

	public void buttonIsReleased(int buttonID);

	public void returnState(int status, int data);
}
