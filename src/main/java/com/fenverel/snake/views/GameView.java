/*
 * Hosts the running game: it builds a snake around a food sprite, turns taps on the left and right
 * screen strips into snake turns, and paints a score line above the snake each frame. Score,
 * scoreUp and counterEnimal are public statics reset on setup and on a new game, so other screens
 * can read the last values. ListLevelView sets amountToWin before this screen is shown. The back
 * button opens the pause screen through the engine.
 */
package com.fenverel.snake.views;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.snake.Snake;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class GameView extends Activity
        implements ActivityInterface {

    private NewButton btnBack;
    private Snake snake;
    private Sprite eat;
    public static int score;
    public static int scoreUp;
    private boolean showControl;
    private int showControlCounter;
    /**
     * Shown against amountToWin in the score line, and reset to 0 in initResources and
     * startNewGame.
     */
    public static int counterEnimal;
    public static int amountToWin;

    public GameView(int x, int y) {
        super(x, y);
    }

    public void buttonIsPressed(int id) {}

    public void buttonIsReleased(int id) {
        if (btnBack.getID() == id) {
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_PAUSE);
        }
    }

    public void returnState(int id, int resultCode) {}

    public void initResources() {
        score = 0;
        scoreUp = 10;
        counterEnimal = 0;
        showControl = true;
        showControlCounter = 0;
        eat = new Sprite(Res.EAT);
        // The snake holds the same eat sprite that is inserted into the layers below, so when
        // setPosEat moves it, the painted food moves too.
        snake = new Snake(eat);
        btnBack = NewButton.createButtonWithImage(this, Res.IMG_BTN_BACK);
        btnBack.setPosition(activityWidth - btnBack.getWidth(), 200);
        snake.setPosEat();
        insert(eat, 0);
        append(Res.sprBackground);
    }

    public void refreshResources() {

    }
    /**
     * Keeps the existing snake and sprite and leaves the hint counter alone, so the touch-zone
     * hint is not drawn again on a replay.
     */
    public void startNewGame() {
        score = 0;
        scoreUp = 10;
        snake.startNewGame();
        counterEnimal = 0;
    }

    public boolean pointerPressed(int x, int y) {
        // The left strip is x below 40 and y below 200. A tap at (30, 250) turns nothing but still
        // reaches super.pointerPressed, so the back button at y 200 keeps working.
        if (x < 40 && y < 200) {
            snake.turnLeft();
        }
        if (x > Engine.displayWidth - 40 && y < 200) {
            snake.turnRight();
        }
        return super.pointerPressed(x, y);
    }

    public boolean pointerReleased(int x, int y) {
        return super.pointerReleased(x, y);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);

        // touch zones for turning are shown for the first 100 frames
        if (showControl && showControlCounter < 100) {
            showControlCounter++;
            g.setColor(Res.COLOR_ORANGE);
            g.drawImage(Res.TURN_LEFT_ARROW, 0, 80, Graphics.TOP|Graphics.LEFT);
            g.drawImage(Res.TURN_RIGHT_ARROW, Engine.displayWidth - 40, 80, Graphics.TOP|Graphics.LEFT);
            g.drawRect(0, 0, 40, 200);
            g.drawRect(Engine.displayWidth - 40, 0, 40, 200);
        }

        g.setFont(Res.BIG_BOLD_FONT);
        g.setColor(Res.COLOR_ORANGE);
        // With score 20 and 3 eaten out of 10 needed, this prints the score label followed by ":
        // 20 3/10".
        g.drawString(Res.SCORE_STR + ": " + score+" "+counterEnimal +"/"+amountToWin, Engine.displayWidth/2, 10, Graphics.TOP|Graphics.HCENTER);
        snake.paint(g);
    }
}
