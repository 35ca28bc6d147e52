/*
 * A screen that the engine shows: it loads its resources once, refreshes them each time it is
 * shown, paints itself and takes the touch events.
 */
package com.am.activity.interfaces;

import javax.microedition.lcdui.Graphics;

public interface ActivityInterface {

	public void initResources();

	public void refreshResources();

	public void paint(Graphics g, int x, int y);

	public boolean pointerPressed(int x, int y);

	public boolean pointerReleased(int x, int y);

	public boolean pointerDragged(int x, int y);
}
