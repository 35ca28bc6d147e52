package com.fenverel.snake;

import com.fenverel.snake.engine.Engine;
import com.fenverel.snake.main.Main;

import java.util.ArrayList;
import java.util.List;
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
    public final List<String> texts = new ArrayList<String>();
    public final List<int[]> textPlaces = new ArrayList<int[]>();
    private final int[] pixels = new int[240 * 320];

    public static Phone boot() throws Exception {
        return boot(TEST_CLOCK, "memory");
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
        settle();
        if (display.getCurrent() != engine) {
            throw new IllegalStateException("the game is not on screen");
        }
        frame();
    }

    /** Waits until the host has handled every event sent so far. */
    public void settle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        display.getDisplay().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the host's event thread is stuck");
        }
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
        texts.clear();
        textPlaces.clear();
        engine.paint(new Recorder(image.getGraphics()));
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
        return texts.contains(text);
    }

    /** Passes drawing on to an image and notes each string drawn. */
    private class Recorder extends Graphics {
        private final Graphics g;

        Recorder(Graphics g) {
            this.g = g;
        }

        public void drawString(String s, int x, int y, int anchor) {
            texts.add(s);
            textPlaces.add(new int[] {x + g.getTranslateX(), y + g.getTranslateY(), anchor});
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
