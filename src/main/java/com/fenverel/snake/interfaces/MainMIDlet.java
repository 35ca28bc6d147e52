/*
 * Abstract MIDlet base: subclasses supply exitApp, and isFullTouchDevice returns true only when
 * the com.nokia.keyboard.type property is OnekeyBack or None, ignoring case, and false when the
 * property is unset.
 */
package com.fenverel.snake.interfaces;

import javax.microedition.midlet.MIDlet;

public abstract class MainMIDlet extends MIDlet
{
    
  
	public abstract void exitApp();
	
	

	public static boolean isFullTouchDevice() 
	{
        String keyboardType = System.getProperty("com.nokia.keyboard.type");
        if ((keyboardType != null) && ((keyboardType.equalsIgnoreCase("OnekeyBack")) || (keyboardType.equalsIgnoreCase("None")))) 
        {
            return true;
        }
        return false;
    }
}
