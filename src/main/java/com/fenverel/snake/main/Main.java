package com.fenverel.snake.main;

import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.interfaces.MainMIDlet;
import com.nokia.mid.ui.VirtualKeyboard;

public class Main extends MainMIDlet
{
	private Engine engine;

	protected void startApp() 
	{
		// A resume after pauseApp calls startApp again; the engine built on the first call goes on
		// with the same game.
		if (engine != null) return;
		// The engine is built and initialised before the keypad settings and before it is started.
		engine = new Engine(this);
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
