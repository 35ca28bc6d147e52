/*
 * Tests Engine.GameThread's start, pause and stop requests under thread races. One test has two
 * threads request a start at once and counts double starts. The other holds the thread's own
 * monitor to stop the game loop between seeing a pause and waiting on it, then checks a resume
 * sent in that gap still wakes it.
 */
package com.fenverel.snake.engine;

import static org.junit.Assert.assertEquals;

import com.fenverel.snake.Phone;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class GameThreadTest {

    /** startApp and the host's showNotify both ask to start the thread, from two threads. */
    @Test
    public void twoCallersStartTheThreadOnce() throws Exception {
        final AtomicInteger failures = new AtomicInteger();
        // The race depends on timing, so it is repeated with a fresh thread each round.
        for (int round = 0; round < 300; round++) {
            final Engine.GameThread thread = new Engine.GameThread(null) {
                public void run() {
                }
            };
            // Two parties, so both callers are released at the same moment.
            final CyclicBarrier together = new CyclicBarrier(2);
            Runnable caller = new Runnable() {
                public void run() {
                    try {
                        together.await();
                        thread.requestStart();
                    } catch (IllegalThreadStateException e) {
                        failures.incrementAndGet();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            Thread other = new Thread(caller);
            other.start();
            caller.run();
            other.join();
        }
        assertEquals(0, failures.get());
    }

    /** A resume that comes after the loop saw the pause, but before it waited, still wakes it. */
    @Test
    public void aResumeJustBeforeTheWaitIsNotLost() throws Exception {
        Phone.boot();
        // Static and shared, so later tests also see the one-unit interval.
        Engine.INTERVAL = 1;
        Engine.GameThread thread = new Engine.GameThread(Engine.getInstance());
        thread.requestStart();
        synchronized (thread) {
            thread.requestPause();
            // BLOCKED with run on top means the loop is held at the monitor inside run, after
            // reading the pause but before waiting.
            while (thread.getState() != Thread.State.BLOCKED
                    || !thread.getStackTrace()[0].getMethodName().equals("run")) {
                Thread.yield();
            }
            thread.requestStart();
        }
        Thread.State seen = thread.getState();
        // Polls for about a second; a lost resume leaves the thread out of TIMED_WAITING.
        for (int i = 0; i < 1000 && seen != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(1);
            seen = thread.getState();
        }
        assertEquals("drawing again", Thread.State.TIMED_WAITING, seen);
        thread.requestStop();
        thread.requestStart();
    }
}
