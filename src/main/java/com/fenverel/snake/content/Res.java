/*
 * Holds the game's shared fonts, colors, localized strings and images as static fields. Fonts and
 * strings are set when the class is first loaded; the strings come from L10n.get, which loads the
 * text resource file on first use and returns " " for a missing key. ABOUT_STR reads MIDlet
 * attributes through Engine.getMainMIDlet(), so the MIDlet must be passed to Engine before Res is
 * first touched. The image fields stay null until init runs, which Engine's constructor does with
 * the measured display size.
 */
package com.fenverel.snake.content;

import com.fenverel.snake.engine.Engine;
import com.valtato.utils.ImageHelper;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//// Class for holding resources of the game
public class Res {

	/**
	 * Font.getFont returns the device font closest to the requested face, style and size, so
	 * actual pixel sizes differ between phones.
	 */
	public static final Font BIG_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	public static final Font SMALL_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font MEDIUM_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	
	public static final Font BIG_BOLD_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static final Font SMALL_BOLD_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final Font MEDIUM_BOLD_FONT = Font.getFont(
			Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	// ////////
	// COLORS
	public static final int COLOR_ORANGE = 0xfd6402;	// orange
	/**
	 * Colors are packed 0xRRGGBB ints, the form Graphics.setColor(int) takes.
	 */
	public static final int COLOR_WHITE = 0xffffff; //white
	public static final int COLOR_BLACK = 0x0;	//black

	// /////////////////////////////
	// PATHS TO IMAGE RESOURCES
	private static final String IMG_BACKGROUND_PATH = "/img/background.jpg";
	
	
	// Static strings
	public static final String HI_SCORE = L10n.get("hi-score");
	/**
	 * Static final, so each text is looked up once at class load; keys absent from the resource
	 * file leave the field as " ".
	 */
	public static final String SCORE_STR = L10n.get("score");
	public static final String PAUSE_STR = L10n.get("pause");
	public static final String LEVEL_FAILED_STR = L10n.get("Level failed");
	public static final String LEVEL_COMPLETED_STR = L10n.get("Level completed");

	//Button start
	public static Image IMG_BTN_START;
	//Button exit 
	public static Image IMG_BTN_EXIT;
	//Button menu
	public static Image IMG_BTN_MENU;
	//Button replay
	public static Image IMG_BTN_REPLAY;
	//Button help
	public static Image IMG_BTN_HELP;
	//Button about
	public static Image IMG_BTN_ABOUT;
	//Button back
	public static Image IMG_BTN_BACK;
	//arrows
	public static Image TURN_LEFT_ARROW;
	public static Image TURN_RIGHT_ARROW;
	//buttons on list levels screen
	public static Image IMG_BTN_LEVEL_NON_ACTIVE;
	public static Image IMG_BTN_LEVEL_ACTIVE;
	
	//snake and food images
	public static Image SNAKE_BODY;
	public static Image EAT;
	public static Image SNAKE_HEAD;
	public static Image SNAKE_TAIL;
	/**
	 * Set in init: on a 400-pixel-wide display the background is loaded at its stored size,
	 * otherwise through the loader overload that also takes the display width and height.
	 */
	public static Sprite sprBackground;
	
	/**
	 * Built once at class load; getAppProperty returns null for a missing attribute, and
	 * StringBuffer.append then writes the text "null".
	 */
	public static final String ABOUT_STR = new StringBuffer()
		.append(Engine.getMainMIDlet().getAppProperty("MIDlet-Name"))
		.append(" v ")
		.append(Engine.getMainMIDlet().getAppProperty("MIDlet-Version"))
		.append("             ")
		.append(L10n.get("Developer")).append(": ")
		.append(Engine.getMainMIDlet().getAppProperty("MIDlet-Vendor")).append(". ")
		.append(L10n.get("Feedback and bugreports")).append(": ")
		.append("feedback@studio.example")
		.toString();
	
	/**
	 * Like the other strings, a missing "help" key yields a single space.
	 */
	public static final String HELP_STR = L10n.get("help");
	

	/**
	 * Load resources
	 * @param displayWidth - width of device's display
	 * @param displayHeight - height of device's display
	 */
	public static void init(int displayWidth, int displayHeight){
		
		// background requires special size 
		if(displayWidth == 400)
			sprBackground = new Sprite(ImageHelper.getInstance().loadImage(IMG_BACKGROUND_PATH));
		else
			sprBackground = new Sprite(ImageHelper.getInstance().loadImage(IMG_BACKGROUND_PATH, displayWidth, displayHeight));
		// menu options on image loading 
		IMG_BTN_START = ImageHelper.getInstance().loadImage(
				"/img/btnStart.png");
		// Each button image comes from its own jar path; init only assigns the fields, so calling
		// it again reloads and replaces them.
		IMG_BTN_EXIT = ImageHelper.getInstance().loadImage(
				"/img/btnExit.png");
		IMG_BTN_HELP = ImageHelper.getInstance().loadImage(
				"/img/btnHelp.png");
		IMG_BTN_ABOUT = ImageHelper.getInstance().loadImage(
				"/img/btnAbout.png");
		IMG_BTN_BACK = ImageHelper.getInstance().loadImage(
				"/img/btnBack.png");
		IMG_BTN_MENU = ImageHelper.getInstance().loadImage(
				"/img/btnMenu.png");
		IMG_BTN_REPLAY = ImageHelper.getInstance().loadImage(
				"/img/btnReplay.png");
		IMG_BTN_LEVEL_NON_ACTIVE = ImageHelper.getInstance().loadImage(
				"/img/btnLevelNonActive.png");
		IMG_BTN_LEVEL_ACTIVE = ImageHelper
				.getInstance()
				.loadImage(
						"/img/btnLevelActive.png");
		
		TURN_LEFT_ARROW = ImageHelper.getInstance().loadImage(
				"/img/arrLeft.png");
		TURN_RIGHT_ARROW = ImageHelper.getInstance().loadImage(
				"/img/arrRight.png");

		SNAKE_BODY = ImageHelper.getInstance().loadImage(
				"/img/s_body.png");
		SNAKE_HEAD = ImageHelper.getInstance().loadImage(
				"/img/s_head.png");
		SNAKE_TAIL = ImageHelper.getInstance().loadImage(
				"/img/s_tail.png");
		// This is the last assignment in init; code that reads any image field before init has run
		// sees null.
		EAT = ImageHelper.getInstance().loadImage(
				"/img/eat.png");
	}
}
