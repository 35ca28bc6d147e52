package com.fenverel.snake.views;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.snake.Snake;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.valtato.utils.Log;

import javax.microedition.lcdui.Graphics;

/**
 * Screen shown at the end of a level. The heading comes from winOrFailed, and the buttons lead to
 * the menu, a replay or a resume.
 */
public class EndLevelView extends Activity
        implements ActivityInterface {

    private NewButton btnNewGame;
    private NewButton btnMenu;
    private NewButton btnResume;
    public static boolean winOrFailed;

    public EndLevelView(int x, int y) {
        super(x, y);
    }

    public void buttonIsPressed(int id) {}

    public void buttonIsReleased(int id) {
        if (btnMenu.getID() == id) {
            // Snake.pause is raised before the menu is shown. Only the replay and resume branches
            // clear it again.
            Snake.pause = true;
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
        }
        if (btnNewGame.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_GAME);
            // The event is sent first, then the game is reset, and only then is the snake
            // unpaused.
            Engine.getInstance().startNewGame();
            Snake.pause = false;
        }
        if (btnResume.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_LEVEL_LIST);
            Snake.pause = false;
        }
    }

    public void returnState(int id, int resultCode) {}

    public void initResources() {
        // winOrFailed is cleared on every init, so the completed heading only shows if it is set
        // to true after this runs.
        winOrFailed = false;
        // The three buttons sit in a row 100 pixels apart, 20 pixels above the centre. On a
        // 240-pixel-wide display x is 120, which gives x = 0, 100 and 200.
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
        g.setColor(Res.COLOR_WHITE);
        if (winOrFailed) {
            g.drawString(Res.LEVEL_COMPLETED_STR, Engine.displayWidth/2, 30, Graphics.TOP|Graphics.HCENTER);
        } else {
            g.drawString(Res.LEVEL_FAILED_STR, Engine.displayWidth/2, 30, Graphics.TOP|Graphics.HCENTER);
        }
    }
    
    public void refreshResources() {
        Log.log("EndLevelView.refreshResources()");
        // The record is written only when it is strictly beaten, so an equal score leaves the
        // stored value alone.
        if(GameView.score > Engine.hiscore){
            Engine.hiscore = GameView.score;
            Engine.rmswHiScore.write(Engine.hiscore);
        }
        System.out.println("ListLevelView.currentLevel="+ListLevelView.currentLevel);
        System.out.println("Engine.level-1="+(Engine.level-1));
        // ListLevelView.currentLevel must be equal with Engine.level
        // otherwise currentLevel is low or high
        if (winOrFailed && ListLevelView.currentLevel == Engine.level) {
            // This unlocks the next level only when the level just played is completed and is the
            // highest one open. A failed level, or a replay of an earlier one, leaves Engine.level
            // and its stored copy unchanged.
            Engine.level ++;
            Engine.rmswLevel.write(Engine.level);
        }        
    }
}
