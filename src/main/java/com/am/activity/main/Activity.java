/*
 * Holds the registered buttons in a Vector whose indexes serve as their IDs, adds their sprites to
 * the inherited layer stack, and passes every pointer event to each registered element in list
 * order. Subclasses receive press and release callbacks by index and must supply returnState.
 */
package com.am.activity.main;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ButtonInterface;
import com.am.activity.interfaces.OnButtonListener;

import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public abstract class Activity extends LayerManager implements OnButtonListener {

	public abstract void buttonIsPressed(int buttonID);

	public abstract void buttonIsReleased(int buttonID);

    public abstract void returnState(int status, int data);

	private Vector buttons = new Vector();

	public Activity(int width, int height){
	activityWidth = width;
	activityHeight = height;
	}

	/**
	 * Returns -1 for an element that is not registered; removing an element shifts the index of
	 * every later element down by one.
	 */
	public final int getID(ButtonInterface button){
	return buttons.indexOf(button);
	}

	/**
	 * The element at that index must be a NewButton, or the cast throws ClassCastException.
	 */
	public NewButton getButtonFromID(int index){
	return (NewButton) buttons.elementAt(index);
	}

	/**
	 * The element must be a Sprite because of the cast; text fields go through addTextField, so
	 * they get events without entering the layer stack.
	 */
	public void addButton(ButtonInterface button){
	buttons.addElement(button);
	Sprite sp = (Sprite)button;
	if(sp != null) append(sp);
	}

	public void addTextField(ButtonInterface button){ buttons.addElement(button); }

	public void removeTextField(ButtonInterface button) {
	int i = buttons.indexOf(button);
	if (i >= 0) buttons.removeElementAt(i);
	}

	public void removeButton(ButtonInterface button) {
	int i = buttons.indexOf(button);
	if (i >= 0) buttons.removeElementAt(i);
	Sprite sp = (Sprite)button;
	if(sp != null) remove(sp);
	}

	/**
	 * Every element gets the event whatever it returns, so overlapping buttons can all react to
	 * one press.
	 */
	public final void notifyPointerPressed(int x, int y) {
	if (!buttons.isEmpty()) {
	for (int i = 0; i < buttons.size(); ++i) {
	ButtonInterface observer = (ButtonInterface) buttons.elementAt(i);
	observer.pointerPressed(x, y);
	}
	}
	}

	public final void notifyPointerReleased(int x, int y) {
	if (!buttons.isEmpty()) {
	for (int i = 0; i < buttons.size(); ++i) {
	ButtonInterface observer = (ButtonInterface) buttons.elementAt(i);
	observer.pointerReleased(x, y);
	}
	}
	}

	public final void notifyPointerDragged(int x, int y) {
	if (!buttons.isEmpty()) {
	for (int i = 0; i < buttons.size(); ++i) {
	ButtonInterface observer = (ButtonInterface) buttons.elementAt(i);
	observer.pointerDragged(x, y);
	}
	}
	}

	public boolean pointerPressed(int x, int y) {
	notifyPointerPressed(x, y);
	return false;
	}

	public boolean pointerReleased(int x, int y) {
	notifyPointerReleased(x, y);
	return false;
	}

	public boolean pointerDragged(int x, int y) {
	notifyPointerDragged(x, y);
	return false;
	}

	public int activityWidth;
	public int activityHeight;

	public int getActivityWidth() {
	return activityWidth;
	}
	
	public int getActivityHeight() {
	return activityHeight;
	}

}
