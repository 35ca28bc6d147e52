/*
 * Middle segment of the snake: each step moves the sprite one cell of Snake.SNAKE_STEP pixels in
 * the given direction, records that direction and shows the matching frame.
 */
package com.fenverel.snake.snake;

import javax.microedition.lcdui.Image;

public class Body extends SnakeSnip
{
	    
    public Body(Image im, int frameWidth, int frameHeight)
	{
		super(im, frameWidth, frameHeight);
	}

    @Override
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
            default:
            break;
        }
        // Frame n is drawn when moving in direction n (0 right, 1 down, 2 left, 3 up).
        setFrame(direct);
    }
}
