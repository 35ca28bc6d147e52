/*
 * Main menu: a centred start button leads to the level list, help and about buttons sit in the
 * bottom corners, and an exit button sits top-right. The stored high score and the last game's
 * score are painted at the top left. On refresh, the last score is folded into the high score and
 * written through Engine.rmswHiScore, the same step EndLevelView performs.
 */
package com.fenverel.snake.views;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.valtato.utils.Log;

import javax.microedition.lcdui.Graphics;

public class MenuView extends Activity 
        implements ActivityInterface{

    private NewButton btnStart;
    private NewButton btnHelp;
    private NewButton btnAbout;
    private NewButton btnExit;

    public MenuView(int x,int y){
        super(x,y);
        Log.log("MenuView()");
    }
    
    public void paint(Graphics g,int x,int y){
        super.paint(g, x, y);
        g.setFont(Res.BIG_BOLD_FONT);
        g.setColor(Res.COLOR_WHITE);
        g.drawString(Res.HI_SCORE+": "+Engine.hiscore, 10, 10, Graphics.TOP|Graphics.LEFT);
        
        g.setFont(Res.BIG_BOLD_FONT);
        g.setColor(Res.COLOR_WHITE);
        // GameView.score is static and is only reset when a game is set up or restarted, so the
        // last game's score stays visible here.
        g.drawString(Res.SCORE_STR+": "+GameView.score, 10, 40, Graphics.TOP|Graphics.LEFT);
        // Leaves the colour set to black for whatever is drawn after this method.
        g.setColor(Res.COLOR_BLACK);        
    }

    public void buttonIsPressed(int id) {}

    public void buttonIsReleased(int id) {
        if (btnStart.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_LEVEL_LIST);
        }
        if (btnHelp.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_HELP);
        }
        if (btnAbout.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_ABOUT);
        }
        if (btnExit.getID() == id) {
            Engine.getInstance().exitApp();
        }
    }

    public void returnState(int id, int resultCode) {}

    public void initResources() {
        btnStart = NewButton.createButtonWithImage(this, Res.IMG_BTN_START);
        // Centred on the activity: a 320x240 activity with a 100x40 button gives (110, 100).
        btnStart.setPosition(activityWidth/2 - (btnStart.getWidth()/2), activityHeight/2 - (btnStart.getHeight()/2));
        insert(btnStart, 0);
        
        btnHelp = NewButton.createButtonWithImage(this, Res.IMG_BTN_HELP);
        btnHelp.setPosition(0, activityHeight - btnHelp.getHeight());
        insert(btnHelp, 0);

        btnAbout = NewButton.createButtonWithImage(this, Res.IMG_BTN_ABOUT);
        // The y uses btnHelp's height, so the about button shares the help button's bottom row.
        btnAbout.setPosition(activityWidth - btnAbout.getWidth(), activityHeight - btnHelp.getHeight());
        insert(btnAbout, 0);

        btnExit = NewButton.createButtonWithImage(this, Res.IMG_BTN_EXIT);
        btnExit.setPosition(activityWidth - btnExit.getWidth(), 0);
        insert(btnExit, 0);
        
        append(Res.sprBackground);
    }

    public void refreshResources() {
        // The comparison is strict, so a score equal to the high score causes no write.
        if(GameView.score > Engine.hiscore){
            Engine.hiscore = GameView.score;
            Engine.rmswHiScore.write(Engine.hiscore);
        }
    }    
}
