/*
 * Shows a static about screen: a block of text over the shared background sprite, with a single
 * back button in the top-right corner that sends EVENT_SHOW_MENU to the engine.
 */
package com.fenverel.snake.views;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.valtato.utils.MultiLineText;

import javax.microedition.lcdui.Graphics;

public class AboutView extends Activity
        implements ActivityInterface {

    private MultiLineText textArea;
    private NewButton btnBack;

    public AboutView(int x, int y) {
        super(x, y);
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
        // Positioning by the button's own width puts its right edge on the activity's right edge.
        btnBack.setPosition(activityWidth - btnBack.getWidth(), 0);
        // The text area gets fixed sizes here, unlike HelpView, which derives its size from
        // activityWidth.
        textArea = new MultiLineText(Res.ABOUT_STR, 250, 200, 5, 5);
        append(Res.sprBackground);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        // Painted after super.paint, so whatever the activity draws lies underneath the text.
        textArea.paint(g);
    }

    public void refreshResources() {}
}
