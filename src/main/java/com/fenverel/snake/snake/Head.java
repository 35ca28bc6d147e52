/*
 * Leading segment of the snake: step moves it one SNAKE_STEP cell in the given direction and shows
 * the frame of the same index; unlike Body and Tail it does not store the direction.
 */
package com.fenverel.snake.snake;

import javax.microedition.lcdui.Image;

public class Head extends SnakeSnip{

    public Head(Image im, int frameWidth, int frameHeight) {
        super(im, frameWidth, frameHeight);
    }

    @Override
    public void step(int direct) 
    {
        switch (direct) 
        {
            case 0:
                setPosition(getX() + Snake.SNAKE_STEP, getY());
            break;
            case 1:
                setPosition(getX(), getY() + Snake.SNAKE_STEP);
            break;
            case 2:
                setPosition(getX() - Snake.SNAKE_STEP, getY());
            break;
            case 3:
                setPosition(getX(), getY() - Snake.SNAKE_STEP);
            break;
            // A value outside 0 to 3 leaves the position unchanged.
            default:
            break;
        }
        setFrame(direct);
    }
}
