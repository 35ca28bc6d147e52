package com.fenverel.snake.engine;

import com.fenverel.snake.content.L10n;
import com.fenverel.snake.content.Res;
import com.fenverel.snake.interfaces.MainMIDlet;
import com.fenverel.snake.snake.Snake;
import com.fenverel.snake.views.AboutView;
import com.fenverel.snake.views.EndLevelView;
import com.fenverel.snake.views.GameView;
import com.fenverel.snake.views.HelpView;
import com.fenverel.snake.views.ListLevelView;
import com.fenverel.snake.views.MenuView;
import com.fenverel.snake.views.PauseView;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.adlib.Ad;
import com.am.adlib.BannerSprite;
import com.valtato.utils.RMSWorker;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that drives the views and the game thread
 */
public class Engine extends GameCanvas implements CommandListener, ActivityListener {

	// Application ID for the ad service
	private final int APP_ID = L10n.getID();

	// //////////////////////////////////
	// Flags for handleEvent(Flag) method
	public static final int EVENT_SHOW_MENU = 101;
	/**
	 * Event codes only need to be distinct. handleEvent ignores any other value.
	 */
	public static final int EVENT_SHOW_ABOUT = 102;
	public static final int EVENT_SHOW_HELP = 103;
	public static final int EVENT_SHOW_PAUSE = 104;
	public static final int EVENT_SHOW_GAME = 105;
	public static final int EVENT_SHOW_LEVEL_LIST = 106;
	public static final int EVENT_SHOW_END_LEVEL = 107;
	public static final int EVENT_EXIT = 333;

	/**
	 * Speed of the game
	 */
	public static long INTERVAL = 100;

	private final String STORAGE_NAME_HI_SCORE = "Hi-score";
	private final String STORAGE_NAME_LEVEL = "Level";
	
	public static int hiscore;
	public static int level;

	/**
	 * Static so other classes can save progress. Both are set in the constructor.
	 */
	public static RMSWorker rmswHiScore;
	public static RMSWorker rmswLevel;

	// //////////////////////////////////
	// Game elements
	private static MainMIDlet mainMIDlet;

	// Window size of device
	public static int displayWidth;
	public static int displayHeight;

	// graphics for working on the screen 
	private Graphics g;

	// current application view to render
	private ActivityInterface currentView;

	// Various views of the entire game
	private ActivityInterface menuView;
	private ActivityInterface aboutView;
	private ActivityInterface helpView;
	private ActivityInterface gameView;
	private ActivityInterface pauseView;
	private ActivityInterface listLevelView;
	private ActivityInterface endLevelView;

	//Command Back, the only command 
	private Command backCommand;

	// The thread of the game
	private GameThread gameThread;

	// Commercial message window
	private Ad ad;

	private BannerSprite bannerSprite;
	private  boolean showBanner = true;


	// Engine constructor: sets up the canvas, resources and stored progress
	public Engine(MainMIDlet mainMIDlet) {
		//buffered rendering.
		super(true);
		// passing mainMIDlet
		Engine.mainMIDlet = mainMIDlet;
		
		// trying to take fullscreen of mobile phone
		setFullScreenMode(true);
		
		// calculation of the view size equal one of the device
		calculateDisplayVariables();
		
		// loading resources: images, audio, other
		Res.init(displayWidth, displayHeight);

		// initialization of RMS (Record Management System)
		// for the record
		rmswHiScore = new RMSWorker (STORAGE_NAME_HI_SCORE);
		// By this point APP_ID has already loaded the text resource, since field initializers run
		// after super(true) and before this body. mainMIDlet is stored before Res.init because
		// loading Res builds ABOUT_STR from getMainMIDlet(). Full screen is set before measuring,
		// so the stored size is the full-screen one.
		hiscore = rmswHiScore.read();
		
		// for the level
		rmswLevel = new RMSWorker (STORAGE_NAME_LEVEL);
		level = rmswLevel.read ();
		// A stored 0 is promoted to 1, so levels start from 1.
		if (level == 0) level = 1; 
	}

	// Activation of the application.
	public void startApp() {
		//remain on display
		Display.getDisplay(mainMIDlet).setCurrent(this);
		// init() must run first, because ad and gameThread are created there.
		if (showBanner) {
			ad.startAd();
		}
		gameThread.requestStart();
		handleEvent(EVENT_SHOW_MENU);
	}

	// Stop application
	public void pauseApp() {
		// The guard keeps repeated calls from hideNotify, a banner tap or Back from pausing again
		// and re-showing the pause view.
		if (!Snake.pause) {
			gameThread.requestPause();
			Snake.pause = true;
			handleEvent(EVENT_SHOW_PAUSE);
		}
	}

	// Resume the application
	public void resumeApp() {
		gameThread.requestStart();
	}

	// Close application
	public void exitApp() {
		gameThread.requestStop();
		mainMIDlet.exitApp();
	}

	// Run new game
	public void startNewGame() {
		((GameView) gameView).startNewGame();
	}

	// Switch between views
	public void handleEvent(final int flag) {
		// Unknown flags leave the current view unchanged.
		switch (flag) {
		case EVENT_SHOW_MENU:
			changeView(menuView);
			break;
		case EVENT_SHOW_ABOUT:
			changeView(aboutView);
			break;
		case EVENT_SHOW_HELP:
			changeView(helpView);
			break;
		case EVENT_SHOW_GAME:
			changeView(gameView);
			break;
		case EVENT_SHOW_PAUSE:
			changeView(pauseView);
			break;
		case EVENT_SHOW_LEVEL_LIST:
			changeView(listLevelView);
			break;
		case EVENT_SHOW_END_LEVEL:
			changeView(endLevelView);
			break;
		case EVENT_EXIT:
			exitApp();
			break;
		}
	}

	// Initialization of the game elements
	public void init() {
		// getInstance() returns null until this line runs.
		instance = this;

		// game cycle thread creation
		gameThread = new GameThread(this);

		//Initialization of banner window
		if (showBanner) {
			// ad and gameThread are replaced on every init() call. The views below are built only
			// once because of their null checks.
			ad = Ad.start(mainMIDlet, APP_ID, displayWidth, displayHeight);
			bannerSprite = ad.createBannerSprite();
		}
		
		//Initialization of back button 
		if (backCommand == null) {
			// The null check keeps a second init() from adding the command twice.
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		
		//gameView
		if (gameView == null) {
			gameView = new GameView(displayWidth, displayHeight);
			gameView.initResources();
		}

		//help view
		if (helpView == null) {
			helpView = new HelpView(displayWidth, displayHeight);
			helpView.initResources();
		}

		//about view 
		if (aboutView == null) {
			aboutView = new AboutView(displayWidth, displayHeight);
			aboutView.initResources();
		}
		
		//menu view 
		if (menuView == null) {
			menuView = new MenuView(displayWidth, displayHeight);
			menuView.initResources();
		}
		
		//pause view 
		if (pauseView == null) {
			pauseView = new PauseView(displayWidth, displayHeight);
			pauseView.initResources();
		}
		
		//list level view 
		if (listLevelView == null) {
			listLevelView = new ListLevelView(displayWidth, displayHeight);
			listLevelView.initResources();
		}
		
		//end level view 
		if (endLevelView == null) {
			endLevelView = new EndLevelView(displayWidth, displayHeight);
			endLevelView.initResources();
		}
	}

	public void paint(final Graphics g) {
		if (currentView != null) {
			currentView.paint(g, 0, 0);
		}
		// The banner is painted after the view so it draws on top.
		if (showBanner) {
			if (bannerSprite != null) {
				bannerSprite.paint(g);
			}
		}
	}

	/**
	 * Call the engine method pause application
	 */
	protected void hideNotify()
	{
		// Pausing first stops the render loop and shows the pause view before the ad stops.
		pauseApp();
		if (showBanner)
		ad.stopAd();
	}

	/**
	 * Call the engine method resume application
	 */
	protected void showNotify()
	{
		resumeApp();
		if (showBanner)
		if (ad != null) {
			ad.startAd();
		}
	}

	/**
	 * Changing the current application view
	 * @param targetView 		next view
	 */
	private void changeView(final ActivityInterface targetView) {
		currentView = targetView;
		// Resources are refreshed on every switch, even when the target is already current.
		currentView.refreshResources();
	}

	/**
	 * Executed by thread, call paint method
	 */
	public void render() {
		// Re-applied every frame so light 0 stays at level 100.
		DeviceControl.setLights(0, 100);
		g = getGraphics();
		paint(g);
		flushGraphics();
	}

	// Engine responses on event of the pressing the touch screen
	protected void pointerPressed(int x, int y) {
		// currentView is null until the first handleEvent, which startApp triggers with the menu.
		currentView.pointerPressed(x, y);
		if (showBanner) {
			bannerSprite.touchDown(x, y);
		}
	}

	// Engine responses on event of releasing the touch screen
	protected void pointerReleased(int x, int y) {
		currentView.pointerReleased(x, y);
		if (showBanner){
			// The game is paused before the ad link takes the user away.
			if (bannerSprite.touchUp(x, y)) {
				pauseApp();
				ad.openLink();
			}
		}
	}

	// Execute action when user drags on the touchscreen
	protected void pointerDragged(int x, int y) {
		currentView.pointerDragged(x, y);
	}

	/**
	 * Calculation of the window of the application
	 */
	private void calculateDisplayVariables() {
		g = getGraphics();
		displayHeight = getHeight();
		displayWidth = getWidth();
	}
	
	/**
	 * Reaction on the pressing the BACK SOFTSCREEN button
	 */
	public void commandAction(Command cm, Displayable d) {
		if (cm == backCommand) {
			if (currentView == menuView) {
					mainMIDlet.exitApp();
			} else if (currentView == listLevelView) {
				handleEvent(EVENT_SHOW_MENU);
			} else if (currentView == pauseView) {
				Snake.pause = true;
				handleEvent(EVENT_SHOW_MENU);
			} else if (currentView == gameView) {
				// pauseApp stops the loop and shows the pause view. requestStart then resumes the
				// loop so that view gets drawn while Snake.pause stays true.
				pauseApp();
				gameThread.requestStart();
			} else {
				Snake.pause = true;
				handleEvent(EVENT_SHOW_MENU);
			}
		}
	}

	/** 
	 * Class representing thread for responsing on user`s interactions with the game
	 */
	static class GameThread extends Thread {
		private boolean pause;
		private boolean stop;
		private boolean started;
		private final Engine engine;

		public GameThread(final Engine engine) {
			this.engine = engine;
			pause = true;
			stop = false;
			started = false;
		}
		
		/**
		 * Starts the thread on first call, later wakes it up from pause
		 */
		public synchronized void requestStart() {
			// pause is cleared before notify so the woken thread sees false on its re-check. A
			// Thread can be started only once, and a second start() throws
			// IllegalThreadStateException, so the method is synchronized: startApp and showNotify
			// call it from different threads, and only one of them may see started as false.
			pause = false;
			if (!started) {
				start();
				started = true;
			} else {
				// notify() needs this object's monitor, which the synchronized method holds.
				notify();
			}
		}

		public void requestPause() {
			// Takes effect at the next loop check, after the current frame and sleep.
			pause = true;
		}

		public void requestStop() {
			// The loop exits at its next check.
			stop = true;
		}

		/**
		 * Running thread
		 */
		public void run() {
			System.out.println("Run start");
			// With INTERVAL at 100 ms, a frame runs at most every 100 ms plus render time, about
			// 10 per second.
			while (!stop) {
				try {
					// After waking, the loop re-checks pause, so a wakeup while still paused
					// simply waits again. pause is read again under the lock, so a requestStart
					// between the first check and wait() is not lost.
					if (pause) {
						synchronized (this) {
							if (pause) wait();
						}
					} else {
						// Render the view
						engine.render();
						// Duration of sleep of the thread after the full life cycle
						Thread.sleep(INTERVAL);
					}
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	// Not used
	public void changeState(final int state) {
	}
	/*
	 * Holder of the class instance
	 */
	private static Engine instance;

	/**
	 * Return an instance of the current Engine
	 */
	public static Engine getInstance() {
		// Null until init() has run.
		return instance;
	}

	public static MainMIDlet getMainMIDlet() {
		return mainMIDlet;
	}

}
