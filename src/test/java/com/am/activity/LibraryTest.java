/*
 * Drives the screen-and-button library and the utilities against MicroEmulator's display and
 * record store, booting the host once before any test. A small Activity subclass records each
 * press and release callback as a string in call order, so tests compare exact callback sequences.
 * Buttons are painted onto a fresh image over a known background to read back pixels, and text
 * boxes are painted into a Phone.Recorder to read back each drawn string with its place. The store
 * test reopens an RMSWorker by name to check what persisted.
 */
package com.am.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.am.activity.components.NewButton;
import com.am.activity.main.Activity;
import com.fenverel.snake.Phone;
import com.valtato.utils.MultiLineText;
import com.valtato.utils.RMSWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The screen-and-button library and the utilities, on the emulator's display and store. */
public class LibraryTest {
    /**
     * The font the tests expect labels to use; expected button sizes and the label's vertical
     * offset are computed from it.
     */
    static final Font LABEL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);

    @BeforeClass
    public static void bootTheHost() throws Exception {
        // Boots the MIDlet once, so the Image, Font and record-store calls below run on a live
        // emulator display.
        Phone.boot();
    }

    /**
     * Logs "press N" and "release N" in the order the screen calls them; returnState is left empty
     * because no test here checks states.
     */
    static class Screen extends Activity {
        final List<String> events = new ArrayList<String>();

        Screen() {
            super(240, 320);
        }

        public void buttonIsPressed(int id) {
            events.add("press " + id);
        }

        public void buttonIsReleased(int id) {
            events.add("release " + id);
        }

        public void returnState(int status, int data) {
        }
    }

    /**
     * Only the size matters: it sets the bounds that the hit tests below rely on.
     */
    static Image square() {
        return Image.createImage(40, 40);
    }

    /**
     * Fills an image of exactly the button's size with the background, then paints the button at
     * the origin and returns its pixels row by row; this moves the button to (0, 0), so callers
     * must not rely on its earlier position.
     */
    static int[] pixels(NewButton button, int background) {
        Image image = Image.createImage(button.getWidth(), button.getHeight());
        Graphics g = image.getGraphics();
        g.setColor(background);
        g.fillRect(0, 0, button.getWidth(), button.getHeight());
        button.setPosition(0, 0);
        button.paint(g);
        int[] rgb = new int[button.getWidth() * button.getHeight()];
        image.getRGB(rgb, 0, button.getWidth(), 0, 0, button.getWidth(), button.getHeight());
        return rgb;
    }

    @Test
    public void activityNumbersItsButtonsAndPassesEveryTouchToEach() {
        // IDs must follow creation order, 0, 1, 2. The first two buttons both cover (10, 10) and
        // the third is moved away, so the expected list shows both hits pressed, then both
        // released, and nothing from the third.
        Screen screen = new Screen();
        NewButton first = NewButton.createButtonWithImage(screen, square());
        NewButton over = NewButton.createButtonWithImage(screen, square());
        NewButton apart = NewButton.createButtonWithImage(screen, square());
        apart.setPosition(100, 100);
        assertArrayEquals(new int[] {0, 1, 2}, new int[] {first.getID(), over.getID(), apart.getID()});
        assertEquals(3, screen.getSize());
        screen.pointerPressed(10, 10);
        screen.pointerReleased(10, 10);
        assertEquals(Arrays.asList("press 0", "press 1", "release 0", "release 1"), screen.events);
    }

    @Test
    public void buttonReportsAPressAndAReleaseInsideIt() {
        Screen screen = new Screen();
        NewButton button = NewButton.createButtonWithImage(screen, square());
        // At (50, 60) the 40 px button reaches (90, 100): the press at (60, 70) is inside, and a
        // release exactly on that far corner is still expected to count.
        button.setPosition(50, 60);
        assertTrue(button.pointerPressed(60, 70));
        assertTrue(button.pointerReleased(90, 100));
        assertEquals(Arrays.asList("press 0", "release 0"), screen.events);
    }

    @Test
    public void disabledHiddenOrLeftButtonsReportNothing() {
        // Disabled, then hidden, then shown again: only the last press may be reported, and
        // neither the release at (100, 10), outside the button, nor the later one at (10, 10) may
        // add a release.
        Screen screen = new Screen();
        NewButton button = NewButton.createButtonWithImage(screen, square());
        button.disable();
        screen.pointerPressed(10, 10);
        screen.pointerReleased(10, 10);
        button.enable();
        button.setVisible(false);
        screen.pointerPressed(10, 10);
        screen.pointerReleased(10, 10);
        button.setVisible(true);
        screen.pointerPressed(10, 10);
        screen.pointerReleased(100, 10);
        screen.pointerReleased(10, 10);
        assertEquals(Arrays.asList("press 0"), screen.events);
    }

    @Test
    public void labelIsCentredOverTheButton() {
        NewButton button = NewButton.createButtonWithImageAndText(new Screen(), square(), "7");
        button.setPosition(10, 20);
        Phone.Recorder g = new Phone.Recorder(Image.createImage(240, 320).getGraphics());
        button.printText(g);
        assertEquals(Arrays.asList("7"), g.texts);
        // The button at (10, 20) is 40 px square, so its centre is (30, 40); the label is anchored
        // HCENTER|TOP half a font height above that, which centres it vertically.
        assertArrayEquals(new int[] {30, 40 - LABEL.getHeight() / 2, Graphics.HCENTER | Graphics.TOP},
                g.places.get(0));
        // Neither an image-only button nor a filled text button may draw a string through
        // printText, so the list must still hold only "7".
        NewButton.createButtonWithImage(new Screen(), square()).printText(g);
        NewButton.createButtonWithTextOnFon(new Screen(), 40, 40, "8", 0, 0xffffff).printText(g);
        assertEquals("buttons with no label print nothing", 1, g.texts.size());
    }

    @Test
    public void textButtonIsClearAndSizedToItsLabel() {
        NewButton button = NewButton.createButtonWithText(new Screen(), "Play");
        // Expected size is the label's width plus 5 and the font height plus 6.
        assertEquals(LABEL.stringWidth("Play") + 5, button.getWidth());
        assertEquals(LABEL.getHeight() + 6, button.getHeight());
        // Every pixel must keep the background's RGB, so painting this button must change nothing
        // visible in the image.
        for (int rgb : pixels(button, 0x123456)) {
            assertEquals(0x123456, rgb & 0xffffff);
        }
    }

    @Test
    public void filledTextButtonShowsItsWholeTextCentredInItsColour() {
        NewButton button = NewButton.createButtonWithTextOnFon(new Screen(), 120, 40, "Menu", 0x000080, 0xffff00);
        int[] rgb = pixels(button, 0);
        int left = 120, right = -1;
        for (int i = 0; i < rgb.length; i++) {
            // Strong red and green with weak blue picks out the yellow text; i % 120 is the
            // pixel's column, giving the text's leftmost and rightmost columns.
            if ((rgb[i] >> 16 & 0xff) > 0xc0 && (rgb[i] >> 8 & 0xff) > 0xc0 && (rgb[i] & 0xff) < 0x80) {
                left = Math.min(left, i % 120);
                right = Math.max(right, i % 120);
            }
        }
        // Text centred on column 60 should span 60 minus to 60 plus half its width; each edge may
        // be off by up to 3 px.
        int half = LABEL.stringWidth("Menu") / 2;
        assertTrue("text from " + left + " to " + right, Math.abs(left - (60 - half)) <= 3
                && Math.abs(right - (60 + half)) <= 3);
        assertEquals(0x000080, rgb[0] & 0xffffff);
    }

    @Test
    public void textBoxWrapsItsTextAndScrollsByDragWithinLimits() {
        String text = "one two three four five six seven eight nine ten eleven twelve thirteen"
                + " fourteen fifteen sixteen seventeen eighteen nineteen twenty";
        MultiLineText box = new MultiLineText(text, 100, 60, 5, 5);
        Phone.Recorder g = paint(box);
        // The room the test expects a row to have: 100 - 2 - 20 - 4 - 5 = 69 px of the 100 px box.
        int width = 100 - 2 - 20 - 4 - 5;
        StringBuffer joined = new StringBuffer();
        for (String row : g.texts) {
            // A row may exceed that width only if it is one word with no space; rejoining rows
            // with single spaces must rebuild the text, so no word is lost or split.
            assertTrue(row, Font.getDefaultFont().stringWidth(row) <= width || row.indexOf(' ') < 0);
            joined.append(joined.length() > 0 ? " " : "").append(row);
        }
        assertEquals(text, joined.toString());
        // The first row's y is the reference for every scroll check below.
        int top = g.places.get(0)[1];

        // Offsets are taken from the press at y 50: the drag to 90 pulls down at the top and must
        // not move, while the drag to 10 is 40 px up and must move the rows up 2 px.
        box.pointerPressed(50, 50);
        box.pointerDragged(50, 90);
        assertEquals("a drag down at the top stays there", top, paint(box).places.get(0)[1]);
        box.pointerDragged(50, 10);
        assertEquals("a 40 px drag up scrolls 2 px", top - 2, paint(box).places.get(0)[1]);
        // Repeated huge drags up push the scroll to its lower limit.
        for (int i = 0; i < 200; i++) {
            box.pointerDragged(50, -500);
        }
        int rowHeight = Font.getDefaultFont().getHeight() + 2;
        int textHeight = g.texts.size() * rowHeight;
        // With rows of font height plus 2 and a 60 - 2 - 20 - 5 = 33 px inner height, the first
        // row may rise by the text height minus 33, which leaves the last row at the box's bottom.
        int innerHeight = 60 - 2 - 20 - 5;
        assertEquals("the last row stops at the box's bottom", top - (textHeight - innerHeight),
                paint(box).places.get(0)[1]);
    }

    @Test
    public void textThatFitsStaysPutWhenDraggedUp() {
        MultiLineText box = new MultiLineText("one", 100, 60, 5, 5);
        // The game package's class of the same name is checked alongside; both paint into one
        // Recorder, so place 0 is this box's row and place 1 is the other's.
        com.fenverel.snake.utils.MultiLineText other = new com.fenverel.snake.utils.MultiLineText("one", 100, 60, 5, 5);
        Phone.Recorder before = paint(box);
        other.paint(before);
        box.pointerPressed(50, 50);
        box.pointerDragged(50, 10);
        other.pointerPressed(50, 50);
        other.pointerDragged(50, 10);
        Phone.Recorder after = paint(box);
        other.paint(after);
        assertEquals(before.places.get(0)[1], after.places.get(0)[1]);
        assertEquals(before.places.get(1)[1], after.places.get(1)[1]);
    }

    static Phone.Recorder paint(MultiLineText box) {
        // A new Recorder per call, so its lists hold only this paint.
        Phone.Recorder g = new Phone.Recorder(Image.createImage(240, 320).getGraphics());
        box.paint(g);
        return g;
    }

    @Test
    public void emptyTextBoxPaintsAndScrollsWithoutRows() {
        // An empty text must paint no rows, and pressing and dragging either class must not throw.
        MultiLineText box = new MultiLineText("", 100, 60, 5, 5);
        box.pointerPressed(50, 50);
        box.pointerDragged(50, 10);
        assertEquals(0, paint(box).texts.size());
        com.fenverel.snake.utils.MultiLineText other = new com.fenverel.snake.utils.MultiLineText("", 100, 60, 5, 5);
        other.pointerPressed(50, 50);
        other.pointerDragged(50, 10);
    }

    @Test
    public void recordStoreKeepsTheLastIntWritten() {
        // Phone.boot uses the in-memory store, so a fresh name reads 0; reopening by name must see
        // only the last of the two writes.
        RMSWorker store = new RMSWorker("LibraryTest");
        assertEquals(0, store.read());
        store.write(7);
        store.write(42);
        assertEquals(42, new RMSWorker("LibraryTest").read());
    }
}
