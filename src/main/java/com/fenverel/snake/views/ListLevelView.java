/*
 * Offers a grid of 15 level buttons, and only those up to Engine.level are enabled. Picking level
 * n stores n in currentLevel, sets GameView.amountToWin to n*5 and starts a new game. EndLevelView
 * later compares currentLevel with Engine.level to decide whether to unlock the next level. The
 * menu button sets Snake.pause and returns to the menu.
 */
package com.fenverel.snake.views;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.snake.Snake;
import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.valtato.utils.Log;

import javax.microedition.lcdui.Graphics;

public class ListLevelView extends Activity implements ActivityInterface {

    private NewButton btnMenu;
    private NewButton[] levelButtons = new NewButton[15];
    /**
     * Highest unlocked level as of the last refresh, taken from Engine.level in initResources.
     */
    private int levelOpen;
    public static int currentLevel;

    public ListLevelView(int x, int y) {
        super(x, y);

    }

    public void buttonIsPressed(int id) {
    }

    public void buttonIsReleased(int id) {
        for (int j = 0;
                j < levelButtons.length; j++) {
            if (levelButtons[j].getID() == id) {
                // Button index 2 is level 3, which needs 15 eaten to win.
                GameView.amountToWin = (j+1)*5;
                currentLevel = j + 1;
                Engine.getInstance().handleEvent(Engine.EVENT_SHOW_GAME);
                Engine.getInstance().startNewGame();
            }
        }
        if (btnMenu.getID() == id) {
            Snake.pause = true;
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_MENU);
        }
    }

    public void returnState(int id, int resultCode) {
    }

    public void initResources() {
        levelOpen = Engine.level;
        btnMenu = NewButton.createButtonWithImage(this, Res.IMG_BTN_MENU);
        btnMenu.setPosition(Engine.displayWidth - 40, 200);
        // Rows start 120 px left of centre and step by 50 px. A row wraps once x reaches
        // displayWidth - xPad, the mirror of the start point. On a 320 px display, x starts at 40
        // with a limit of 280, giving buttons at 40, 90, 140, 190 and 240: five per row, so the 15
        // buttons fill three rows at y 10, 60 and 110.
        int x = Engine.displayWidth / 2 - 120;
        int xPad = x;
        int y = 10;
        System.out.println("x="+x);
        System.out.println("xPad="+xPad);
        for (int i = 0;
                i < levelButtons.length; i++) {
            // Only level 1 starts active; the others stay disabled until refreshResources enables
            // them.
            if (i == 0) {
                levelButtons[i] = NewButton.createButtonWithImageAndText(this, Res.IMG_BTN_LEVEL_ACTIVE, String.valueOf(i + 1));
            } else {
                levelButtons[i] = NewButton.createButtonWithImageAndText(this, Res.IMG_BTN_LEVEL_NON_ACTIVE, String.valueOf(i + 1));
                levelButtons[i].disable();
            }
            levelButtons[i].setPosition(x, y);
            System.out.println("x="+x);
            x = x + 50;
            System.out.println("x="+x);
            if (x >= Engine.displayWidth - xPad) {
                x = Engine.displayWidth / 2 - 120;                
                y = y + 50;
            }
        }
        append(Res.sprBackground);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        for (int i = 0;
                i < levelButtons.length; i++) {
            levelButtons[i].printText(g);
        }
    }

    public void refreshResources() {
        Log.log("ListLevelView.refreshResources()");
        System.out.println("levelOpen="+levelOpen);
        System.out.println("Engine.level="+Engine.level);
        // With <= this runs even when nothing changed. Buttons are only ever enabled here, and an
        // Engine.level above 15 simply enables all 15.
        if (levelOpen<=Engine.level) {
            levelOpen = Engine.level;
            for (int i = 0; i < levelButtons.length; i++) {
                if ((i+1)<=levelOpen){
                    levelButtons[i].setImage(Res.IMG_BTN_LEVEL_ACTIVE, 40, 40);
                    levelButtons[i].enable();
                }
            }
        }
    }
}
