/*
 * Common base of the head, body and tail sprites: it fixes the step(direction) call that Snake
 * makes for each segment and holds a per-segment move direction and eating flag.
 */
package com.fenverel.snake.snake;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class SnakeSnip extends Sprite
{
    private int moveDirection;
    private boolean eating = false;

    public SnakeSnip(Image im, int frameWidth, int frameHeight) 
    {
        super(im, frameWidth, frameHeight);
    }
    
    /**
     * direct is 0 right, 1 down, 2 left or 3 up.
     */
    public abstract void step(int direct);

    public int getMoveDirection() {
        return moveDirection;
    }

    public void setMoveDirection(int moveDirection) {
        this.moveDirection = moveDirection;
    }

    public boolean isEating() {
        return eating;
    }

    public void setEating(boolean eating) {
        this.eating = eating;
    }
}
