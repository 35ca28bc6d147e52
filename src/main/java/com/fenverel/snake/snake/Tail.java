/*
 * Last segment of the snake: step moves it one SNAKE_STEP cell and records the direction but keeps
 * the frame; Snake sets the frame separately through setTailFrame after all segments have moved.
 */
package com.fenverel.snake.snake;

import javax.microedition.lcdui.Image;

public class Tail extends SnakeSnip{

    public Tail(Image im, int frameWidth, int frameHeight) 
    {
        super(im, frameWidth, frameHeight);
    }
    
    /**
     * Snake passes the direction the segment ahead of the tail just moved, which the tail repeats
     * on the next step.
     */
    public void setTailFrame(int direct) 
    {
        setFrame(direct);
    }

    public void step(int direct) 
    {
        super.setMoveDirection(direct);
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
        }
    }
}
