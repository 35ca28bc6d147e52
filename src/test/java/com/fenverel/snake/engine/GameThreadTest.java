package com.fenverel.snake.engine;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class GameThreadTest {

    /** startApp and the host's showNotify both ask to start the thread, from two threads. */
    @Test
    public void twoCallersStartTheThreadOnce() throws Exception {
        final AtomicInteger failures = new AtomicInteger();
        for (int round = 0; round < 300; round++) {
            final Engine.GameThread thread = new Engine.GameThread(null) {
                public void run() {
                }
            };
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
}
