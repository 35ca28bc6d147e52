/*
 * Plays the game through Phone as a user would: each test boots the MIDlet afresh, taps, drags or
 * sends Back, then draws frames itself and checks colours at fixed points and the strings the last
 * frame drew. Phone's test clock keeps the game thread asleep, so the snake moves only as frames
 * are drawn, which makes step and frame counts exact. Progress is checked both in Engine.level and
 * in the RMSWorker stores named "Level" and "Hi-score". The later tests cover host pause and
 * resume, ending the MIDlet, a restart with stores kept on disk, the keyboard-type property and
 * the banner area.
 */
package com.fenverel.snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.interfaces.MainMIDlet;
import com.fenverel.snake.views.GameView;
import com.valtato.utils.RMSWorker;

import java.util.Set;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Each job of the game, driven by touch on the running MIDlet. */
public class GameJobsTest {
    /**
     * Colours of Start and of open and locked level buttons, read at fixed points.
     */
    static final int START = 0x20d0a0, LEVEL_OPEN = 0x3080f0, LEVEL_LOCKED = 0x707070;

    static boolean onMenu(Phone phone) {
        // The menu counts as shown when the centre has Start's colour and the score line matches
        // GameView.score as it now stands.
        return phone.color(120, 160) == START && phone.shows("Score: " + GameView.score);
    }

    @Test
    public void startShowsTheMenuWithTheScores() throws Exception {
        Phone phone = Phone.boot();
        assertTrue(phone.drawn.texts.toString(), phone.shows("Hi-score: 0"));
        assertTrue(phone.shows("Score: 0"));
        assertEquals(START, phone.color(120, 160));
    }

    @Test
    public void helpShowsWrappedTextThatScrollsByDrag() throws Exception {
        Phone phone = Phone.boot().tap(20, 300);
        // Help's first row must begin the guide, and more than 10 rows show that the text wraps.
        assertTrue(phone.drawn.texts.get(0).startsWith("Guide the snake"));
        assertTrue(phone.drawn.texts.size() > 10);
        int top = phone.drawn.places.get(0)[1];
        // A 60 px drag up is expected to scroll the rows 3 px.
        phone.drag(100, 150, 90);
        assertEquals(top - 3, phone.drawn.places.get(0)[1]);
        assertTrue(onMenu(phone.tap(220, 20)));
    }

    @Test
    public void aboutShowsTheNameVersionVendorAndFeedbackAddress() throws Exception {
        // The strings are joined with spaces so that a check can match across separate rows.
        Phone phone = Phone.boot().tap(220, 300);
        String about = String.join(" ", phone.drawn.texts);
        assertTrue(about, about.contains("Snake v 1.0.0"));
        assertTrue(about, about.contains("Developer: Fenverel."));
        assertTrue(about, about.contains("feedback@studio.example"));
        assertTrue(onMenu(phone.tap(220, 20)));
    }

    @Test
    public void levelListOpensTheStoredLevelsOnly() throws Exception {
        // The fixed points match pickLevel's grid of five per row, 50 px apart: (5, 15) lies on
        // level 1, (55, 15) on level 2, (205, 115) on level 15.
        Phone phone = Phone.boot().tap(120, 160);
        for (int level = 1; level <= 15; level++) {
            assertTrue(phone.shows(String.valueOf(level)));
        }
        assertEquals(LEVEL_OPEN, phone.color(5, 15));
        assertEquals(LEVEL_LOCKED, phone.color(55, 15));
        assertEquals(LEVEL_LOCKED, phone.color(205, 115));
        // (70, 30) taps level 2's locked button, which must stay locked.
        phone.tap(70, 30);
        assertEquals(LEVEL_LOCKED, phone.color(55, 15));
        assertTrue(onMenu(phone.tap(220, 220)));
    }

    @Test
    public void pickingALevelStartsTheSnakeOneCellEveryFourFrames() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        assertTrue(phone.shows("Score: 0 0/5"));
        // The head starts at (40, 100) and moves one 20 px cell every four frames, so frame / 4 *
        // 20 gives x 40 for frames 1 to 3, 60 for 4 to 7 and 80 for 8 and 9.
        for (int frame = 1; frame <= 9; frame++) {
            assertArrayEquals("frame " + frame, new int[] {40 + frame / 4 * 20, 100}, phone.find(Phone.HEAD));
            phone.frame();
        }
    }

    @Test
    public void touchingTheEdgeStripsTurnsTheSnake() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        // After one step the head is at (60, 100); the left strip turns it up to (60, 80), then
        // the right strip turns it right to (80, 80).
        phone.step();
        phone.turn(-1).step();
        assertArrayEquals(new int[] {60, 80}, phone.head);
        phone.turn(1).step();
        assertArrayEquals(new int[] {80, 80}, phone.head);
    }

    @Test
    public void onlyOneTurnAStepAndOnlyAboveTheButtons() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        phone.step();
        // Taps below y 200 or mid-screen must not turn, so the head goes straight on from (60,
        // 100) to (80, 100); two right taps in one step then give only one turn, down to (80,
        // 120).
        phone.tap(10, 210).tap(120, 100).step();
        assertArrayEquals("no turn below y 200 or mid-screen", new int[] {80, 100}, phone.head);
        phone.turn(1).turn(1).step();
        assertArrayEquals("the second press waits for the next step", new int[] {80, 120}, phone.head);
        phone.dir = 1; // the snake took one of the two turns
        phone.turn(-1).step();
        phone.turn(-1).step();
        assertArrayEquals("up, after a left turn from right", new int[] {100, 100}, phone.head);
        phone.turn(1).step();
        assertArrayEquals("right again, after a right turn from up", new int[] {120, 100}, phone.head);
    }

    @Test
    public void eatingGrowsTheSnakeAndScoresMoreForEachMeal() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        // No body cell shows at the start.
        assertNull(phone.find(Phone.BODY));
        phone.eat();
        phone.frame();
        // The nth meal adds 10 times n points, so one meal gives 10 and two give 10 + 20 = 30,
        // each adding one body cell.
        assertTrue(phone.drawn.texts.toString(), phone.shows("Score: 10 1/5"));
        assertEquals(1, cells(phone, Phone.BODY));
        phone.eat();
        phone.frame();
        assertTrue(phone.drawn.texts.toString(), phone.shows("Score: 30 2/5"));
        assertEquals(2, cells(phone, Phone.BODY));
    }

    static int cells(Phone phone, int rgb) {
        // Samples the centre of each 20 px cell in 14 rows and 12 columns; rows at y 280 and below
        // are not checked.
        int count = 0;
        for (int y = 10; y < 280; y += 20) {
            for (int x = 10; x < 240; x += 20) {
                count += phone.color(x, y) == rgb ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void losingALevelKeepsTheNextOneLocked() throws Exception {
        // Running straight on fails level 1, so the level stays 1 and the "Level" store still
        // reads 0.
        Phone phone = Phone.boot().startLevel(1).crash().frame();
        assertTrue(phone.shows("Level failed"));
        assertEquals(1, Engine.level);
        assertEquals(0, new RMSWorker("Level").read());
        // (220, 160) on the end screen opens the level list; tapping locked level 2 there must not
        // start its game.
        phone.tap(220, 160).pickLevel(2);
        assertEquals(LEVEL_LOCKED, phone.color(55, 15));
        assertFalse(phone.shows("Score: 0 0/10"));
    }

    @Test
    public void theFieldEndsAtTheEdgesAndFortyPixelsAboveTheBottom() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        // Heading right from x 40, the snake takes 9 steps to x 220 before the next step fails.
        assertEquals("to x 220", 9, steps(phone));
        phone.tap(120, 160).started().step();
        phone.turn(1);
        // From (60, 100) turned down, 9 steps reach y 280; up, 5 steps reach y 0; and from (60,
        // 80) heading left, 3 steps reach x 0.
        assertEquals("to y 280, below the field", 9, steps(phone));
        phone.tap(120, 160).started().step();
        phone.turn(-1);
        assertEquals("to y 0", 5, steps(phone));
        phone.tap(120, 160).started().step();
        phone.turn(-1).step();
        phone.turn(-1);
        assertEquals("to x 0", 3, steps(phone));
    }

    static int steps(Phone phone) {
        // Counts the steps that keep the game going, then draws one more frame, which must show
        // the failure.
        int steps = 0;
        while (phone.step()) {
            steps++;
        }
        phone.frame();
        assertTrue(phone.shows("Level failed"));
        return steps;
    }

    @Test
    public void runningIntoItsOwnBodyLosesTheLevel() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        phone.eat(3);
        // Turns right when the cell to the right and the cell behind that are both free, else
        // left; three turns to the same side then bring the head back onto its own body.
        int side = phone.free(Phone.ahead(phone.head, phone.dir + 1))
                && phone.free(Phone.ahead(Phone.ahead(phone.head, phone.dir + 1), phone.dir + 2)) ? 1 : -1;
        phone.turn(side).step();
        phone.turn(side).step();
        phone.turn(side).step();
        phone.frame();
        assertTrue(phone.drawn.texts.toString(), phone.shows("Level failed"));
    }

    @Test
    public void winningALevelUnlocksAndStoresTheNextOne() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        // Five meals give 10 + 20 + 30 + 40 + 50 = 150, which completes level 1, unlocks level 2
        // and stores both values.
        phone.eat(5);
        phone.frame();
        assertTrue(phone.drawn.texts.toString(), phone.shows("Level completed"));
        assertEquals(2, Engine.level);
        assertEquals(2, new RMSWorker("Level").read());
        assertEquals(150, new RMSWorker("Hi-score").read());
        phone.tap(220, 160);
        assertEquals(LEVEL_OPEN, phone.color(55, 15));
        phone.pickLevel(2);
        assertTrue(phone.shows("Score: 0 0/10"));
        // Failing level 2 keeps level 2 unlocked, and its lower score leaves the stored 150.
        phone.crash().frame();
        assertTrue(phone.shows("Level failed"));
        assertEquals(2, Engine.level);
        assertEquals(2, new RMSWorker("Level").read());
        assertEquals("a lower score keeps the hi-score", 150, new RMSWorker("Hi-score").read());
        phone.tap(220, 160).pickLevel(1);
        phone.eat(5);
        assertTrue(phone.frame().shows("Level completed"));
        assertEquals("winning an earlier level unlocks nothing", 2, Engine.level);
    }

    @Test
    public void pauseResumesReplaysOrLeavesTheGame() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        // One step brings the head to (60, 100) before the host pauses and resumes the MIDlet.
        phone.step();
        MIDletAccess host = MIDletBridge.getMIDletAccess();
        host.pauseApp();
        host.startApp();
        assertSame("a resumed MIDlet keeps its game", phone.engine, phone.display.getCurrent());
        phone.tap(220, 220);
        assertTrue(phone.shows("Pause"));
        // Eight frames drawn while paused must not move the snake, so resuming and taking one step
        // gives (80, 100).
        phone.frames(8).tap(220, 160).step();
        assertArrayEquals("the same game goes on", new int[] {80, 100}, phone.head);
        phone.back();
        assertTrue(phone.shows("Pause"));
        // Replay from the pause screen restarts the snake at (40, 100).
        phone.tap(120, 160).started();
        assertArrayEquals(new int[] {40, 100}, phone.head);
        // Showing another screen and then the game again must bring up the pause screen on the
        // next frame.
        phone.display.getDisplay().setCurrent(new Form("Call"));
        phone.settle();
        phone.display.getDisplay().setCurrent(phone.engine);
        phone.settle();
        assertTrue(phone.frame().shows("Pause"));
        assertTrue(onMenu(phone.tap(20, 160)));
    }

    @Test
    public void endScreenReplaysResumesToTheListOrGoesToTheMenu() throws Exception {
        Phone phone = Phone.boot().startLevel(1).crash();
        // On the end screen (120, 160) replays, (220, 160) opens the level list and (20, 160)
        // returns to the menu.
        phone.tap(120, 160).started();
        assertTrue(phone.shows("Score: 0 0/5"));
        assertArrayEquals(new int[] {40, 100}, phone.head);
        phone.crash().tap(220, 160);
        assertEquals(LEVEL_OPEN, phone.color(5, 15));
        phone.pickLevel(1).crash();
        assertTrue(onMenu(phone.tap(20, 160)));
    }

    @Test
    public void backCommandLeavesEachScreen() throws Exception {
        Phone phone = Phone.boot();
        // Back leads from help, about and the level list to the menu, from a game to pause, from
        // pause and the end screen to the menu, and from the menu it ends the MIDlet.
        assertTrue(onMenu(phone.tap(20, 300).back()));
        assertTrue(onMenu(phone.tap(220, 300).back()));
        assertTrue(onMenu(phone.tap(120, 160).back()));
        phone.startLevel(1).back();
        assertTrue(phone.shows("Pause"));
        assertTrue(onMenu(phone.back()));
        phone.startLevel(1).crash();
        assertTrue(onMenu(phone.back()));
        phone.back();
        assertFalse(Phone.running());
    }

    @Test
    public void exitButtonStopsTheGameThreadAndEndsTheMidlet() throws Exception {
        Set<Thread> before = Phone.gameThreads();
        Phone phone = Phone.boot();
        Set<Thread> started = Phone.gameThreads();
        // The difference between the two thread sets is what this boot started, which must be
        // exactly one thread.
        started.removeAll(before);
        assertEquals(1, started.size());
        Thread thread = started.iterator().next();
        // Phone.boot leaves the thread asleep between frames, as the host never answers a frame
        // that is being drawn when the MIDlet ends; the tap lands there and the sleep is cut short.
        phone.tap(220, 20);
        thread.interrupt();
        // Waits at most 5 seconds for the thread to end.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertFalse(Phone.running());
    }

    @Test
    public void hiScoreAndUnlockedLevelSurviveARestart() throws Exception {
        // Stores on disk are erased first, and both boots use the file store, so the second boot
        // must read what the first one's win wrote.
        Phone.eraseStores();
        Phone phone = Phone.boot(Phone.TEST_CLOCK, "file").startLevel(1);
        phone.eat(5);
        phone = Phone.boot(Phone.TEST_CLOCK, "file");
        assertTrue(phone.shows("Hi-score: 150"));
        phone.tap(120, 160);
        assertEquals(LEVEL_OPEN, phone.color(55, 15));
        // Level 2 is open after the restart, while level 3, at (105, 15), stays locked.
        assertEquals(LEVEL_LOCKED, phone.color(105, 15));
    }

    @Test
    public void fullTouchPhonesAreToldByTheirKeyboardType() throws Exception {
        // "OnekeyBack" and "none" are expected to count as full touch and "PhoneKeypad" not; the
        // game must still reach the menu with "None" set, and with the property cleared the phone
        // is not full touch.
        String[] types = {"OnekeyBack", "none", "PhoneKeypad"};
        boolean[] fullTouch = {true, true, false};
        for (int i = 0; i < types.length; i++) {
            System.setProperty("com.nokia.keyboard.type", types[i]);
            assertEquals(types[i], fullTouch[i], MainMIDlet.isFullTouchDevice());
        }
        System.setProperty("com.nokia.keyboard.type", "None");
        assertTrue(onMenu(Phone.boot()));
        System.clearProperty("com.nokia.keyboard.type");
        assertFalse(MainMIDlet.isFullTouchDevice());
    }

    @Test
    public void withNoAdLoadedATapOnTheBannerAreaNeitherPausesNorTurns() throws Exception {
        Phone phone = Phone.boot().startLevel(1);
        phone.step();
        // With no ad loaded, a tap at (120, 300) must neither pause nor turn, so the head goes
        // straight on to (80, 100).
        phone.tap(120, 300).step();
        assertArrayEquals(new int[] {80, 100}, phone.head);
        assertFalse(phone.shows("Pause"));
    }
}
