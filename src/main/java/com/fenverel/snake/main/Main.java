package com.fenverel.snake.main;

import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.interfaces.MainMIDlet;
import com.nokia.mid.ui.VirtualKeyboard;

public class Main extends MainMIDlet
{
	protected void startApp() 
	{
		// The engine is built and initialised before the keypad settings and before it is started.
		Engine engine = new Engine(this);
		engine.init();
		if(isFullTouchDevice())
		{
			// On full-touch devices, hides the open-keypad command and suppresses size-changed
			// events.
			VirtualKeyboard.hideOpenKeypadCommand(true);
	        VirtualKeyboard.suppressSizeChanged(true);			
		}		
		engine.startApp();
	}

	protected void pauseApp() 
	{
		
	}

	protected void destroyApp(boolean unconditional)
	{
		
	}

	public void exitApp()
	{
		// Runs the cleanup hook before telling the platform the MIDlet has ended.
		destroyApp(true);
		notifyDestroyed();			
	}	
}
