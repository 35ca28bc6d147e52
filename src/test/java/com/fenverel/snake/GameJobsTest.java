package com.fenverel.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenverel.snake.engine.Engine;
import com.valtato.utils.RMSWorker;

import org.junit.Test;

/** Each job of the game, driven by touch on the running MIDlet. */
public class GameJobsTest {
    static final int START = 0x20d0a0, LEVEL_OPEN = 0x3080f0, LEVEL_LOCKED = 0x707070;

    @Test
    public void startShowsTheMenuWithTheScores() throws Exception {
        Phone phone = Phone.boot();
        assertTrue(phone.texts.toString(), phone.shows("Hi-score: 0"));
        assertTrue(phone.shows("Score: 0"));
        assertEquals(START, phone.color(120, 160));
    }

    @Test
    public void losingALevelKeepsTheNextOneLocked() throws Exception {
        Phone phone = Phone.boot().startLevel(1).crash().frame();
        assertTrue(phone.shows("Level failed"));
        assertEquals(1, Engine.level);
        assertEquals(0, new RMSWorker("Level").read());
        phone.tap(220, 160).pickLevel(2);
        assertEquals(LEVEL_LOCKED, phone.color(55, 15));
        assertFalse(phone.shows("Score: 0 0/10"));
    }

    @Test
    public void winningALevelUnlocksAndStoresTheNextOne() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        for (int meal = 0; meal < 5; meal++) {
            phone.eat();
        }
        phone.frame();
        assertTrue(phone.texts.toString(), phone.shows("Level completed"));
        assertEquals(2, Engine.level);
        assertEquals(2, new RMSWorker("Level").read());
        assertEquals(150, new RMSWorker("Hi-score").read());
        phone.tap(220, 160);
        assertEquals(LEVEL_OPEN, phone.color(55, 15));
        phone.pickLevel(2);
        assertTrue(phone.shows("Score: 0 0/10"));
        phone.crash().frame();
        assertTrue(phone.shows("Level failed"));
        assertEquals(2, Engine.level);
        assertEquals(2, new RMSWorker("Level").read());
    }
}
