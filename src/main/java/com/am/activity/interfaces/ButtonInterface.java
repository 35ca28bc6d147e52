/*
 * An element of an Activity that takes pointer events; each call answers whether the event hit it.
 */
package com.am.activity.interfaces;

public interface ButtonInterface {

	public boolean pointerPressed(int x, int y);

	public boolean pointerReleased(int x, int y);

	public boolean pointerDragged(int x, int y);
}
