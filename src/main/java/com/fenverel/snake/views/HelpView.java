/*
 * Shows scrollable help text beside a back button that returns to the menu. Each press and drag
 * goes to the text area first and then to the activity, so both the text and the button react to
 * the same touch.
 */
package com.fenverel.snake.views;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.valtato.utils.MultiLineText;

import javax.microedition.lcdui.Graphics;

public class HelpView extends Activity implements ActivityInterface {
	
	private NewButton btnBack;
	private MultiLineText textArea;
	
	
	public HelpView(int x,int y){
		super(x,y);
	}
	
	public void paint(Graphics g,int x,int y) {
        super.paint(g, x, y);
        textArea.paint(g);
    }
	
	public boolean pointerPressed(int x, int y) {
        textArea.pointerPressed(x, y);
        super.pointerPressed(x, y);
        // Returns false whatever the text area or super reported.
        return false;        
    }
	
	public boolean pointerDragged(int x, int y) {
        textArea.pointerDragged(x, y);
        super.pointerDragged(x, y);
        return  false;
    }
	
	public void buttonIsPressed(int id) {}

    public void buttonIsReleased(int id) {
        if (btnBack.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
        }
    }

    public void returnState(int id, int resultCode) {}

    public void initResources() {
        btnBack = NewButton.createButtonWithImage(this, Res.IMG_BTN_BACK);
        btnBack.setPosition(activityWidth - btnBack.getWidth(), 0);
        // The first size argument is activityWidth minus the button's width, which leaves room for
        // the back button in the top-right corner.
        textArea = new MultiLineText(Res.HELP_STR, activityWidth - btnBack.getWidth(), 200, 5, 5);
        append(Res.sprBackground);
    }

    public void refreshResources() {
        
    }

}
