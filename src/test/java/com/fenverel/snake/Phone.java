package com.fenverel.snake;

import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.main.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the game in MicroEmulator the way the phone does, touches the 240x320
 * screen, and looks at what a frame shows (its pixels and the strings drawn on it).
 */
public class Phone {
    /** Keeps the game thread asleep after its first frame, so the test draws every frame. */
    public static final long TEST_CLOCK = Long.MAX_VALUE / 4;

    public final Engine engine;
    public final DisplayAccess display;
    /** What the last frame drew. */
    public Recorder drawn;
    private final int[] pixels = new int[240 * 320];

    public static Phone boot() throws Exception {
        return boot(TEST_CLOCK, "memory");
    }

    /** Deletes the stores that "--rms file" keeps on disk. */
    public static void eraseStores() {
        File[] suites = new File(System.getProperty("user.home"), ".microemulator").listFiles();
        for (int i = 0; suites != null && i < suites.length; i++) {
            File[] stores = suites[i].listFiles();
            for (int j = 0; stores != null && j < stores.length; j++) {
                stores[j].delete();
            }
        }
    }

    public static Phone boot(long interval, String rms) throws Exception {
        Engine.INTERVAL = interval;
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system",
                "--resizableDevice", "240", "320", "--propertiesjad", "Snake.jad",
                Main.class.getName()});
        return new Phone();
    }

    private Phone() throws Exception {
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        engine = Engine.getInstance();
        // The game thread draws its first frame and then sleeps; that frame must not fall
        // among the ones a test counts, nor be in flight when a test ends the MIDlet.
        for (Thread thread : gameThreads()) {
            while (thread.getState() == Thread.State.RUNNABLE
                    || Arrays.toString(thread.getStackTrace()).contains("Engine.render(")) {
                Thread.sleep(1);
            }
        }
        settle();
        if (display.getCurrent() != engine) {
            throw new IllegalStateException("the game is not on screen");
        }
        frame();
    }

    /** Waits until the host has handled every event sent so far, or the MIDlet has ended. */
    public void settle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        for (int wait = 0; !done.await(10, TimeUnit.MILLISECONDS); wait++) {
            if (!running()) {
                return;
            }
            if (wait == 1000) {
                throw new IllegalStateException("the host's event thread is stuck");
            }
        }
        display.serviceRepaints();
    }

    /** The game threads alive now, of this boot and the earlier ones. */
    public static Set<Thread> gameThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("Engine$GameThread") && thread.isAlive()) {
                threads.add(thread);
            }
        }
        return threads;
    }

    public static boolean running() {
        return MIDletBridge.getCurrentMIDlet() instanceof Main;
    }

    public Phone tap(int x, int y) throws Exception {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        settle();
        return frame();
    }

    public Phone drag(int x, int fromY, int toY) throws Exception {
        display.pointerPressed(x, fromY);
        display.pointerDragged(x, toY);
        settle();
        display.pointerReleased(x, toY);
        settle();
        return frame();
    }

    /** The Back soft key. */
    public Phone back() throws Exception {
        Command back = ((org.microemu.device.ui.CommandUI) display.getCurrentUI().getCommandsUI()
                .elementAt(0)).getCommand();
        display.commandAction(back, engine);
        settle();
        return frame();
    }

    /** Draws one frame, as the game thread does, and keeps what it shows. */
    public Phone frame() {
        Image image = Image.createImage(240, 320);
        drawn = new Recorder(image.getGraphics());
        engine.paint(drawn);
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return this;
    }

    public Phone frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
        return this;
    }

    public int color(int x, int y) {
        return pixels[y * 240 + x] & 0xffffff;
    }

    /** The top-left corner of the first run of this colour, or null. */
    public int[] find(int rgb) {
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xffffff) == rgb) {
                return new int[] {i % 240, i / 240};
            }
        }
        return null;
    }

    public boolean shows(String text) {
        return drawn.texts.contains(text);
    }

    public static final int HEAD = 0xf0c020, BODY = 0x40c040, TAIL = 0x208020, FOOD = 0xe02020;

    /** The way the snake goes: 0 right, 1 down, 2 left, 3 up. */
    public int dir;
    public int[] head;

    /** From the menu: Start, then the level's button. */
    public Phone startLevel(int level) throws Exception {
        tap(120, 160);
        return pickLevel(level);
    }

    public Phone pickLevel(int level) throws Exception {
        tap((level - 1) % 5 * 50 + 20, (level - 1) / 5 * 50 + 30);
        return started();
    }

    /** A new game has just begun: the snake heads right from its first cell. */
    public Phone started() {
        dir = 0;
        head = find(HEAD);
        return this;
    }

    public boolean ended() {
        return shows("Level failed") || shows("Level completed");
    }

    /** Draws frames until the snake takes its next step; false when the level has ended. */
    public boolean step() {
        for (int i = 0; i < 8; i++) {
            frame();
            int[] now = find(HEAD);
            if (ended() || now == null) {
                return false;
            }
            if (now[0] != head[0] || now[1] != head[1]) {
                head = now;
                return true;
            }
        }
        throw new AssertionError("the snake does not move");
    }

    /** Touches the left (-1) or right (+1) strip, as a person turning the snake. */
    public Phone turn(int side) throws Exception {
        dir = (dir + side + 4) % 4;
        return tap(side < 0 ? 10 : 230, 100);
    }

    /** The cell next to this one in the way d. */
    public static int[] ahead(int[] cell, int d) {
        d = (d + 4) % 4;
        return new int[] {cell[0] + (d == 0 ? 20 : d == 2 ? -20 : 0), cell[1] + (d == 1 ? 20 : d == 3 ? -20 : 0)};
    }

    /** Inside the field, and neither body nor tail there. */
    public boolean free(int[] cell) {
        if (cell[0] < 0 || cell[0] > 220 || cell[1] < 0 || cell[1] > 260) {
            return false;
        }
        int c = color(cell[0] + 10, cell[1] + 10);
        return c != BODY && c != TAIL;
    }

    public Phone eat(int meals) throws Exception {
        for (int meal = 0; meal < meals; meal++) {
            eat();
        }
        return this;
    }

    /** Steers to the food, keeping off the walls and the body, until a meal or the level's end. */
    public void eat() throws Exception {
        int meals = com.fenverel.snake.views.GameView.counterEnimal;
        while (meals == com.fenverel.snake.views.GameView.counterEnimal && step()) {
            int[] food = find(FOOD);
            int best = 0;
            int bestDistance = Integer.MAX_VALUE;
            for (int side = 0; side <= 2; side++) {
                int[] cell = ahead(head, dir + side - 1);
                int distance = food == null ? 0 : Math.abs(food[0] / 20 * 20 - cell[0])
                        + Math.abs(food[1] / 20 * 20 - cell[1]);
                if (free(cell) && (distance < bestDistance || distance == bestDistance && side == 1)) {
                    best = side - 1;
                    bestDistance = distance;
                }
            }
            if (best != 0) {
                turn(best);
            }
        }
    }

    /** Lets the snake run straight on until the level ends. */
    public Phone crash() {
        while (step()) {
        }
        return this;
    }

    /** Passes drawing on to an image and notes each string drawn, with its place and anchor. */
    public static class Recorder extends Graphics {
        public final List<String> texts = new ArrayList<String>();
        public final List<int[]> places = new ArrayList<int[]>();
        private final Graphics g;

        public Recorder(Graphics g) {
            this.g = g;
        }

        public void drawString(String s, int x, int y, int anchor) {
            texts.add(s);
            places.add(new int[] {x + g.getTranslateX(), y + g.getTranslateY(), anchor});
            g.drawString(s, x, y, anchor);
        }

        public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
        public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
        public int getClipX() { return g.getClipX(); }
        public int getClipY() { return g.getClipY(); }
        public int getClipWidth() { return g.getClipWidth(); }
        public int getClipHeight() { return g.getClipHeight(); }
        public void translate(int x, int y) { g.translate(x, y); }
        public int getTranslateX() { return g.getTranslateX(); }
        public int getTranslateY() { return g.getTranslateY(); }
        public void setColor(int rgb) { g.setColor(rgb); }
        public int getColor() { return g.getColor(); }
        public void setFont(Font font) { g.setFont(font); }
        public Font getFont() { return g.getFont(); }
        public void drawImage(Image i, int x, int y, int a) { g.drawImage(i, x, y, a); }
        public void drawRegion(Image i, int sx, int sy, int w, int h, int t, int x, int y, int a) {
            g.drawRegion(i, sx, sy, w, h, t, x, y, a);
        }
        public void drawRect(int x, int y, int w, int h) { g.drawRect(x, y, w, h); }
        public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
    }
}
