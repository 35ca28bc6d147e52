/*
 * A tappable sprite that registers itself with an Activity when constructed and takes its index in
 * the activity's list as its ID. It reports presses and releases back to that activity by index.
 * Static factories build the backing image from a given image, as a transparent image sized to a
 * text label, or as a filled background. The label is not part of the image, so the owner must
 * call printText after painting the layer to draw it centred over the sprite.
 */
package com.am.activity.components;

import com.am.activity.interfaces.ButtonInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class NewButton extends Sprite implements ButtonInterface{
	public static final int HCENTER         = 1;
	public static final int VCENTER         = 2;

	public static NewButton createButtonWithImage(Activity view, Image image){
	return new NewButton(view, image);
	}

	public static NewButton createButtonWithImageAndText(Activity view, Image image, String text){
	return new NewButton(view, image, text);
	}

	/**
	 * The image is the label's width plus 5 by the font height plus 6, so a 100-pixel label gives
	 * a 105-pixel-wide image; every pixel is zero, which is alpha 0, so only the text drawn by
	 * printText shows.
	 */
	public static NewButton createButtonWithText(Activity view, String text){

		Font defFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);

		int ww = defFont.stringWidth(text) + 5, hh = defFont.getHeight() + 6;

		// fully transparent background sized to fit the label
		int [] srcMap = new int[ww * hh];
		for(int i = 0; i < srcMap.length; i++) srcMap[i] = 0x00000000;

		Image destImgNull = Image.createRGBImage(srcMap, ww, hh, true);
		return new NewButton(view, destImgNull, text);
	}

	public static NewButton createButtonWithTextOnFon(Activity view, int width, int height, String text, int colorFon, int colorText){
	    Font defFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
		Image fon= Image.createImage(width, height);
	    Graphics gFon = fon.getGraphics();
	    gFon.setColor(colorFon);
			gFon.fillRect(0, 0, width, height);
	    gFon.setColor(colorText);
	    gFon.setFont(defFont);
	    gFon.drawString(text,width/2,height/2 - defFont.getHeight()/2,Graphics.HCENTER|Graphics.TOP);
	    return new NewButton(view, fon);
	}

	public boolean pointerDragged(int x, int y) {
		return false;
	}

	boolean enabled= true;
	boolean pressed = false;

	/**
	 * Each constructor calls addButton before getID because the ID is found by searching the
	 * activity's list, and that search gives -1 if the add has not happened yet.
	 */
	protected NewButton(Activity activity, Image image, String text){
	super(image);
	labeltext = text;
	this.activity = activity;
	this.activity.addButton(this);
	buttonID = activity.getID(this);
	}

	protected NewButton(Activity activity, Image image){
	super(image);
	this.activity = activity;
	this.activity.addButton(this);
	buttonID = activity.getID(this);
	}

	protected NewButton(Activity activity, Image image, String text, int color){
	super(image);
	labelColor = color;
	labeltext = text;
	this.activity = activity;
	this.activity.addButton(this);
	buttonID = activity.getID(this);
	}

	public NewButton(Activity activity, Image image, int frameWidth, int frameHeight){
	super(image, frameWidth, frameHeight);
	this.activity = activity;
	this.activity.addButton(this);
	buttonID = activity.getID(this);
	}

	/**
	 * Only a visible, enabled button hit inside its bounds arms pressed; the index it reports is
	 * looked up again at call time rather than taken from the cached buttonID.
	 */
	public boolean pointerPressed(int x, int y){
	if(isVisible() && enabled && contains(x, y)){
	pressed = true;
	activity.buttonIsPressed(activity.getID(this));
	return true;
	} 
	return false;
	}

	/**
	 * A release counts only if the press also began on this button; any other release still clears
	 * pressed, so a later release cannot fire it.
	 */
	public boolean pointerReleased(int x, int y){
	if(pressed && isVisible() && enabled && (contains(x, y))){
	pressed = false;
	activity.buttonIsReleased(activity.getID(this));
	return true;
	}
	pressed=false;
	return false;
	}

	public void enable(){
	enabled = true;
	}

	public void disable(){
	enabled = false;
	}

	private int buttonID;

	public final int getID(){
	return activity.getID(this);
	}

	/**
	 * The bounds are inclusive on all four edges and use the sprite's current position.
	 */
	private boolean contains(int x, int y){
	if(x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight()) return true;
	return false;
	}

	protected Activity activity;
	private String labeltext;

	private int labelColor = 0xffffff, xPos, yPos;
	private Font labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);

	public void setText(String text, Font font, int color){
	labeltext = text;
	labelColor = color;
	labelFont = font;
	xPos = getX() + getWidth() / 2;
	yPos = getY() + getHeight() / 2  - labelFont.getHeight() / 2;
	}
	
	public void setText(String text){
		labeltext = text;
		
		}

	/**
	 * The position is recomputed on every call so a moved sprite stays centred: the top is y plus
	 * half the height minus half the font height, so y 10, height 40 and font 20 give 20.
	 */
	public void printText(Graphics g){
	if(isVisible() && labeltext != null){
	g.setColor( labelColor);
	g.setFont( labelFont );
	xPos = getX() + getWidth() / 2;
	yPos = getY() + getHeight() / 2  - labelFont.getHeight() / 2;
	g.drawString(labeltext, xPos, yPos, Graphics.HCENTER|Graphics.TOP);
	}
	}

}
