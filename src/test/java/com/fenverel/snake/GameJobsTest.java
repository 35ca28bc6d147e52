package com.fenverel.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Each job of the game, driven by touch on the running MIDlet. */
public class GameJobsTest {
    static final int START = 0x20d0a0;

    @Test
    public void startShowsTheMenuWithTheScores() throws Exception {
        Phone phone = Phone.boot();
        assertTrue(phone.texts.toString(), phone.shows("Hi-score: 0"));
        assertTrue(phone.shows("Score: 0"));
        assertEquals(START, phone.color(120, 160));
    }
}
