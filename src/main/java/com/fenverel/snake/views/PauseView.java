/*
 * Pause screen with a title and three buttons in a row near the display centre: menu, replay and
 * resume. Menu sets Snake.pause before leaving. Replay and resume clear Snake.pause after
 * switching back to the game, and replay also calls startNewGame.
 */
package com.fenverel.snake.views;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.snake.Snake;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Graphics;

public class PauseView extends Activity
        implements ActivityInterface {

    private NewButton btnNewGame;
    private NewButton btnMenu;
    private NewButton btnResume;

    public PauseView(int x,int y){
        super(x,y);        
    }
    
    public void buttonIsPressed(int id) {}

    public void buttonIsReleased(int id) {
        if (btnMenu.getID() == id) {
            Snake.pause = true;
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
        }
        if (btnNewGame.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_GAME);
            Engine.getInstance().startNewGame();
            Snake.pause = false;
        }
        if (btnResume.getID() == id) {
            // Resume shows the game without calling startNewGame, so the score and the snake keep
            // their state.
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_GAME);
            Snake.pause = false;
        }        
    }

    public void returnState(int id, int resultCode) {}

    public void initResources() {
        // The buttons sit at centre x minus 120, minus 20 and plus 80, all at centre y minus 20.
        // On a 320x240 display that gives (40,100), (140,100) and (240,100).
        int x = Engine.displayWidth/2;
        int y = Engine.displayHeight/2;
        btnMenu = NewButton.createButtonWithImage(this, Res.IMG_BTN_MENU);
        btnMenu.setPosition(x - 120, y-20);
       
        btnNewGame = NewButton.createButtonWithImage(this, Res.IMG_BTN_REPLAY);
        btnNewGame.setPosition(x - 20, y-20);
        
        btnResume = NewButton.createButtonWithImage(this, Res.IMG_BTN_BACK);
        btnResume.setPosition(x + 80, y -20);
        
        append(Res.sprBackground);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
                
        g.setFont(Res.BIG_BOLD_FONT);
        g.setColor(Res.COLOR_ORANGE);

        // The title is centred horizontally with its top at y 10.
        g.drawString(Res.PAUSE_STR, Engine.displayWidth/2, 10, Graphics.TOP|Graphics.HCENTER);
    }

    public void refreshResources() {
        
    }
}
