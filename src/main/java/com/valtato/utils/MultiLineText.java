/*
 * Word-wraps a string into rows that fit a fixed box, then draws them with a vertical
 * drag-to-scroll offset and a proportional scrollbar. Construction sets the box geometry first and
 * then wraps the text against it, so the row layout and the scrollbar size are fixed at that
 * point. A pointer press records an anchor y, each drag scrolls by its distance from that anchor,
 * and paint draws the rows clipped to the inner area.
 */
package com.valtato.utils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MultiLineText {

    public static final int COLOR_WHITE = 0xFFFFFF;
    public static final int COLOR_BLACK = 0x000000;

    private final int SCROLL_STEP = 1;
    private int scrollbarWidth = 4;
    private int scrollbarHeight = 0;
    private boolean scrollbarVisible = true;
    private int scrollbarTop = 0;
    private int scrollbarColor = COLOR_BLACK;
    private int borderWidth = 1;
    private Font textFont = Font.getDefaultFont();
    private int textColor = COLOR_BLACK;
    private int padding = 10;
    private int interline = 2;
    private int width = 0;
    private int height = 0;
    private int innerWidth = 0;
    private int innerHeight = 0;
    private int currentY = 0;
    private int textHeight = 0;
    private String[] textRows = null;
    private int posX;
    private int posY;
    /**
     * Holds the y of the last press inside the box; drags are measured from it.
     */
    private int currY;

    /**
     * Constructs a multi line text component.
     *
     * @param text   string to show
     * @param width  width of component
     * @param height height of component
     */
    public MultiLineText(String text, int width, int height) {
        scrollableTextFieldExt(width, height);
        setText(text);
        this.posX = 0;
        this.posY = 0;
        currY = 0;
    }

    /**
     * Constructs a multi line text component.
     *
     * @param text   string to show
     * @param width  width of component
     * @param height height of component
     * @param posX   x coord for draw
     * @param posY   y coord for draw
     */
    public MultiLineText(String text, int width, int height, int posX, int posY) {
        // posY is set before the geometry call because innerHeight subtracts it; in the
        // three-argument constructor it is still zero at that point.
        this.posX = posX;
        this.posY = posY;
        currY = posY;
        scrollableTextFieldExt(width, height);
        setText(text);
    }

    private void scrollableTextFieldExt(int width, int height) {
        this.width = width;
        this.height = height;
        // For width 200 with the default values, 200 - 2 - 20 - 4 leaves 174 pixels for text.
        innerWidth = width - (2 * getBorderWidth()) - (2 * padding) - scrollbarWidth;
        innerHeight = height - (2 * getBorderWidth()) - (2 * padding) - posY;
    }

    private void setText(String text) {
        textRows = getTextRows(text, getTextFont(), innerWidth - posX);
        textHeight = (textRows.length * (interline + getTextFont().getHeight()));
        // The scrollbar length is innerHeight squared over textHeight, capped at innerHeight:
        // innerHeight 100 and textHeight 400 give 25, and empty text gives the full innerHeight.
        scrollbarHeight = textHeight > 0 ? Math.min(innerHeight, (innerHeight * innerHeight) / textHeight) : innerHeight;
        scrollbarTop = posY;
        // Starting at -posY makes paint draw the first row at posY.
        currentY = -posY;
    }

    /**
     * Greedy wrap on single spaces: a row folds only when it already has text, so a word wider
     * than the limit sits alone and unsplit on its own row, and empty text gives no rows.
     */
    private String[] getTextRows(String text, Font font, int width) {
        char spaceChar = ' ';
        Vector rowsVector = new Vector();

        StringBuffer currentRowText = new StringBuffer();

        int prevIndex = 0; // start index of the current token
        int currIndex = text.indexOf(spaceChar); // end index of the current token
        if (currIndex == -1) {
            currIndex = text.length();
        }

        int rowWidth = 0; // length of the current row in pixels
        int tokenWidth = 0; // length of the current token in pixels
        int whitespaceWidth = font.stringWidth(" "); // length of a whitespace character in pixels
        String currentToken = null;

        while (currIndex != -1) {
            currentToken = text.substring(prevIndex, currIndex);
            tokenWidth = font.stringWidth(currentToken);

            rowWidth += tokenWidth;
            if (currentRowText.length() > 0) {
                rowWidth += whitespaceWidth;
            }

            // With a limit of 50, a space of 4 and three 20-pixel words, the row is 20, then 44,
            // which fits, then 68, which exceeds the limit, so the third word starts a new row of
            // width 20.
            if (currentRowText.length() > 0 && rowWidth > width) { // we have to fold
                rowsVector.addElement(currentRowText.toString());
                currentRowText.setLength(0);
                currentRowText.append(currentToken);
                rowWidth = tokenWidth;
            } else { // it still fits in the row, so append to current row
                if (currentRowText.length() > 0) {
                    currentRowText.append(spaceChar);
                }
                currentRowText.append(currentToken);
            }

            // The end index equals the length only for the last token, so the loop stops once that
            // token is placed.
            if (currIndex == text.length()) {
                break;
            }

            prevIndex = currIndex + 1;

            currIndex = text.indexOf(spaceChar, prevIndex);
            if (currIndex == -1) {
                currIndex = text.length();
            }
        }

        if (currentRowText.length() > 0) {
            rowsVector.addElement(currentRowText.toString());
        }

        String[] rowsArray = new String[rowsVector.size()];
        for (int i = 0; i < rowsArray.length; i++) {
            rowsArray[i] = (String) rowsVector.elementAt(i);
        }

        return rowsArray;
    }

    private void scroll(int delta) {
        // delta is the whole distance from the press point, divided by 20 with integer division,
        // so a 40-pixel upward drag adds 2 and any drag under 20 pixels adds nothing.
        currentY += SCROLL_STEP * delta / 20;
        // Clamps the offset to the range from -posY to the larger of -posY and textHeight -
        // innerHeight - posY.
        if (currentY < -SCROLL_STEP * posY) {
            currentY = -posY;
        } else {
            if (currentY > (textHeight - innerHeight - posY)) {
                currentY = Math.max(-posY, textHeight - innerHeight - posY);
            }
        }

        if (textHeight > 0) {
            // The scrollbar top moves in proportion to the offset: with posY 0, innerHeight 100,
            // textHeight 400 and currentY 200, it sits at 50.
            scrollbarTop = posY + (innerHeight * (posY + currentY)) / textHeight;
        }
    }

    public void paint(Graphics g) {
        g.setColor(getTextColor());
        g.setFont(getTextFont());
        g.translate(getBorderWidth() + padding, getBorderWidth() + padding);
        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        g.clipRect(0, posY, innerWidth, innerHeight);
        if (textRows != null) {
            for (int i = 0; i < textRows.length; i++) {
                g.drawString(textRows[i], posX, (i * (getTextFont().getHeight() + interline)) - currentY, Graphics.LEFT | Graphics.TOP);
            }
        }
        // Puts back the caller's clip, so the scrollbar, drawn just right of the text clip, shows.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        // Once the rows fit within innerHeight, the scrollbar stays hidden until
        // setScrollbarVisible turns it back on.
        if ((textRows.length * (getTextFont().getHeight() + interline)) < innerHeight) {
            scrollbarVisible = false;
        }
        if (scrollbarVisible) {
            g.setColor(getScrollbarColor());
            g.fillRect(innerWidth, scrollbarTop, scrollbarWidth, scrollbarHeight);
        }
        // Undoes the earlier translate so the caller's origin is left unchanged.
        g.translate(-(borderWidth + padding), -(borderWidth + padding));
    }

    public void pointerPressed(int x, int y) {
        // The press must lie strictly inside the box; a press outside keeps the previous anchor.
        if (x > posX && x < posX + width && y > posY && y < posY + height) {
            currY = y;
        }
    }

    public void pointerDragged(int x, int y) {
        scroll(currY - y);
    }

    public int getScrollbarColor() {
        return scrollbarColor;
    }

    public void setScrollbarColor(int scrollbarColor) {
        this.scrollbarColor = scrollbarColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Font getTextFont() {
        return textFont;
    }

    /**
     * Rows are wrapped only at construction, so a new font changes how the text is drawn but not
     * where lines break.
     */
    public void setTextFont(Font textFont) {
        this.textFont = textFont;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setScrollbarVisible(boolean scrollbar) {
        scrollbarVisible = scrollbar;
    }
}
