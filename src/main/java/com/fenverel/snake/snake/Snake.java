/*
 * Holds the snake's segments and moves the snake one 20-pixel grid cell every fourth paint while
 * it is not paused. Each step pushes the current move direction onto the front of the shared
 * direction list, so every segment repeats the move made by the segment ahead of it on the
 * previous step. Food in the cell ahead adds a Body before the tail. The head is then checked
 * against the field edges and the other segments, and the eaten count against the target; either
 * case raises the end-level event through Engine. startNewGame must run before the snake moves,
 * because the constructor leaves it paused.
 */
package com.fenverel.snake.snake;

import com.fenverel.snake.content.Res;
import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.views.EndLevelView;
import com.fenverel.snake.views.GameView;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Snake 
{
    
    /**
     * Paint calls per step: paint counts up to this value and then steps.
     */
    private final int SNAKE_SPEED = 4;
    public static final int SNAKE_STEP = 20;
    /**
     * Public and static; while true, paint draws the snake without counting toward a step.
     */
    public static boolean pause;
    private Vector snakeVector;
    private int counterToStep;
    // Per-segment directions: 0 right, 1 down, 2 left, 3 up
    public static Vector direction;
    /**
     * Direction the head takes on the next step, changed by turnLeft and turnRight.
     */
    private int moveDirection;
    private Head head;
    private Tail tail;
    private boolean eating = false;
    /**
     * Set by each step and cleared by a turn, so only one turn counts per step; it starts false,
     * so no turn registers before the first step.
     */
    private boolean stepend = false;
    private Sprite eat;
    private Random rand;

    public Snake(Sprite eat) 
    {
        this.eat = eat;
        rand = new Random();
        snakeVector = new Vector();
        counterToStep = 0;
        direction = new Vector();
        direction.addElement(new Integer(0));
        head = new Head(Res.SNAKE_HEAD, 20, 20);
        tail = new Tail(Res.SNAKE_TAIL, 20, 20);
        head.setPosition(40, 100);
        tail.setPosition(20, 100);
        snakeVector.addElement(head);
        snakeVector.addElement(tail);
        // The food is not placed here; startNewGame places it and clears pause.
        pause = true;
    }
        
    public void step() 
    {
        counterToStep = 0;
        getNextStep();
        // Food is checked before anything moves, against the cell the head is about to enter.
        snakeEating();
        if (eating) 
        {
            Body body = new Body(Res.SNAKE_BODY, 20, 20);
            body.setPosition(tail.getX(), tail.getY());
            body.setMoveDirection(tail.getMoveDirection());
            snakeVector.insertElementAt(body, snakeVector.size() - 1);
            // Duplicating the last direction gives the new body the move the tail would have made,
            // while the tail is skipped and stays put. Example: segments [H, T] with directions
            // [m, 0] become [H, B, T] with [m, 0, 0], so H moves m, B moves 0 and T stays.
            direction.insertElementAt(direction.lastElement(), direction.size() - 1);
        }

        for (int i = 0; i < snakeVector.size(); i++) 
        {
            if (!(eating && i == (snakeVector.size() - 1))) 
            {
                ((SnakeSnip) snakeVector.elementAt(i)).step(((Integer) direction.elementAt(i)).intValue());
            }
        }

        // There is now one direction per segment, so this entry is what the segment before the
        // tail just did, which the tail repeats on the next step.
        tail.setTailFrame(((Integer)direction.elementAt(direction.size() - 2)).intValue());
        direction.removeElementAt(direction.size() - 1);
        direction.trimToSize();
        eating = false;
        stepend = true;
        checkGameOver();
        checkForWin();
    }

    private void getNextStep() 
    {
        direction.insertElementAt(new Integer(moveDirection), 0);
    }

    private void checkGameOver() 
    {
        int x = head.getX();
        int y = head.getY();

        // The whole head cell must fit the display width: with a width of 240, x = 220 is the last
        // allowed column.
        if (((x + SNAKE_STEP) > Engine.displayWidth) || (x < 0)) 
        {
            gameOver();
        }

        // The bottom 40 pixels lie outside the field.
        if (((y + SNAKE_STEP) > Engine.displayHeight - 40) || (y < 0)) 
        {
            gameOver();
        }

        // Starting at 1 skips the head; false makes collidesWith compare bounding rectangles, not
        // pixels.
        for (int i = 1; i < snakeVector.size(); i++) 
        {
            if (head.collidesWith((SnakeSnip)snakeVector.elementAt(i), false)) 
            {
                gameOver();
            }
        }
    }

    private void gameOver() 
    {
        // The outcome is set before the end screen is shown, because showing it unlocks the next
        // level only for a completed one.
        EndLevelView.winOrFailed = false;
        Engine.getInstance().handleEvent(Engine.EVENT_SHOW_END_LEVEL);
    }

    /**
     * Turning left goes counterclockwise: 0 right becomes 3 up, then 2 left, then 1 down.
     */
    public void turnLeft() 
    {
        if (stepend) 
        {
            moveDirection--;
            if (moveDirection < 0) 
            {
                moveDirection = 3;
            }            
            stepend = false;
        }
    }

    public void turnRight() 
    {
        if (stepend) 
        {
            moveDirection++;
            if (moveDirection > 3) 
            {
                moveDirection = 0;
            }
            stepend = false;
        }
    }
    
    public void snakeEating() 
    {
        int x = 0;
        int y = 0;
        switch (moveDirection) 
        {
            case 0:
                x = head.getX() + SNAKE_STEP;
                y = head.getY();
            break;
            case 1:
                x = head.getX();
                y = head.getY() + SNAKE_STEP;
            break;
            case 2:
                x = head.getX() - SNAKE_STEP;
                y = head.getY();
            break;
            case 3:
                x = head.getX();                
                y = head.getY() - SNAKE_STEP;
            break;
            default:
            break;
        }

        // Each food adds scoreUp and then raises it by 10, so with scoreUp at 10 the first food
        // gives 10 and the next 20.
        if ((eat.getX() ==x) && (eat.getY() == y)) 
        {
            eating = true;
            setPosEat();
            GameView.counterEnimal++;            
            GameView.score += GameView.scoreUp;
            GameView.scoreUp += 10;
        }
    }
    
    private void checkForWin() 
    {
        if (GameView.amountToWin == GameView.counterEnimal) 
        {
            EndLevelView.winOrFailed = true;
            Engine.getInstance().handleEvent(Engine.EVENT_SHOW_END_LEVEL);
        }
    }
    
    /**
     * Rounds random values down to multiples of 20 so that the food lines up with the head's grid.
     * With a width of 240, nextInt(220) gives 0 to 219, so x ranges from 0 to 200.
     */
    public void setPosEat() 
    {
        int x = ((rand.nextInt(Engine.displayWidth - 20)/20) * 20);
        int y = ((rand.nextInt(Engine.displayHeight - 60)/20) * 20);
        eat.setPosition(x, y);
    }    
    
    /**
     * Puts head and tail back at (40,100) and (20,100) facing right, drops every body, places the
     * food and releases pause.
     */
    public void startNewGame() 
    {
        moveDirection = 0;
        head.setPosition(40, 100);
        tail.setPosition(20, 100);
        head.setFrame(0);
        tail.setFrame(0);
        direction.removeAllElements();
        direction.trimToSize();
        direction.addElement(new Integer(0));
        snakeVector.removeAllElements();
        snakeVector.trimToSize();
        snakeVector.addElement(head);
        snakeVector.addElement(tail);
        setPosEat();
        pause = false;
    }

    /**
     * Painting also drives the game: a step runs on the paint where counterToStep reaches
     * SNAKE_SPEED, and step resets the counter.
     */
    public void paint(Graphics g) 
    {
        if(!pause)
        {
            counterToStep++;
            if(counterToStep == SNAKE_SPEED) 
            {
                step();
            }
        }
        for(int i = 0; i < snakeVector.size(); i++) 
        {
        	((Sprite)snakeVector.elementAt(i)).paint(g);    
        }
    }    
}
