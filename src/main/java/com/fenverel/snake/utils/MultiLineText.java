/*
 * Word-wraps a string into rows that fit a box and draws them with vertical drag scrolling and a
 * proportional scrollbar. The constructor works out the inner text area from the size, border,
 * padding and scrollbar width, then wraps the text once. paint draws the rows shifted by the
 * scroll offset inside a clip, and pointerPressed followed by pointerDragged moves that offset
 * through scroll. The font and border setters affect only drawing, because the wrapping and sizes
 * are not recomputed after construction.
 */
package com.fenverel.snake.utils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MultiLineText
{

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

    /**
     * Scroll offset in pixels, subtracted from each row's y; it starts at -posY, so the first row
     * is drawn at posY.
     */
    private int currentY = 0;
    
    private int textHeight = 0;
    
    private String[] textRows = null;

    public static final int COLOR_WHITE = 0xffffff;
    
    public static final int COLOR_BLACK = 0x000000;

    /**
     * Y of the last press inside the box; drags are measured from it.
     */
    private int currY;

    private int posX;

    private int posY;

    public MultiLineText(String text, int width, int height) 
    {
        scrollableTextFieldExt(width, height);
        setText(text);
        posX = posY = 0;
        currY = 0;
    }
    
	/**
	 * posX and posY are set before sizing and wrapping, because innerHeight subtracts posY and the
	 * wrap width subtracts posX.
	 */
	public MultiLineText(String text, int width, int height, int posX, int posY) 
	{
		this.posX = posX;
		this.posY = posY;
		currY = posY;
		scrollableTextFieldExt(width, height);
		setText(text);
	}

    private void scrollableTextFieldExt(int width, int height) 
    {
        this.width = width;
        this.height = height;
        // With width 240 and the defaults (border 1, padding 10, scrollbar 4): 240 - 2 - 20 - 4 =
        // 214 pixels for text.
        innerWidth = width - (2 * getBorderWidth()) - (2 * padding) - scrollbarWidth;
        innerHeight = height - (2 * getBorderWidth()) - (2 * padding) - posY;
    }

    private void setText(String rawText) 
    {
        textRows = getTextRows(rawText, getTextFont(), innerWidth - posX);
        textHeight = textRows.length * (interline + getTextFont().getHeight());
        // The thumb is innerHeight scaled by the visible share of the text: innerHeight 278 and
        // textHeight 556 give 139. Text that fits, or no text at all, gets a full-length thumb.
        scrollbarHeight = textHeight > 0 ? Math.min(innerHeight, (innerHeight * innerHeight) / textHeight) : innerHeight;
        scrollbarTop = posY;
        currentY = -posY;
    }

    /**
     * Greedy wrap: words split at each single space go on the current row until the next word plus
     * a space would exceed width. A word wider than width still gets a row of its own and is not
     * split. Two spaces in a row give an empty word that still adds a space, and empty text yields
     * no rows.
     */
    private String[] getTextRows(
            String rawText,
            Font font, 
            int width) 
    {
        char space = ' ';
        Vector rows = new Vector();
        StringBuffer currentLine = new StringBuffer();

        int wordStartIndex = 0;
        int wordEndIndex = rawText.indexOf(space);
        if(wordEndIndex == -1) 
        {
            wordEndIndex = rawText.length();
        }

        int rowWidth = 0;
        int wordWidth = 0;
        int spaceWidth = font.stringWidth(" ");
        String word = null;

        while(wordEndIndex != -1) 
        {
            word = rawText.substring(wordStartIndex, wordEndIndex);
            wordWidth = font.stringWidth(word);
            rowWidth += wordWidth;
            if(currentLine.length() > 0) 
            {
                rowWidth += spaceWidth;
            }

            // Example with width 100, words 40 wide and a 5-pixel space: the second word makes 85
            // and stays; the third would make 130, so the row is flushed and the third word starts
            // a new row at 40.
            if(currentLine.length() > 0 && rowWidth > width) 
            {
                rows.addElement(currentLine.toString());
                currentLine.setLength(0);
                currentLine.append(word);
                rowWidth = wordWidth;
            } 
            else 
            {
                if(currentLine.length() > 0) 
                {
                    currentLine.append(space);
                }
                currentLine.append(word);
            }

            // The loop ends only here, after the last word; a -1 from indexOf is replaced by the
            // text length, so the while test never stops the loop.
            if(wordEndIndex == rawText.length()) 
            {
                break;
            }

            wordStartIndex = wordEndIndex + 1;
            wordEndIndex = rawText.indexOf(space, wordStartIndex);
            if(wordEndIndex == -1) 
            {
                wordEndIndex = rawText.length();
            }
        }

        if(currentLine.length() > 0) 
        {
            rows.addElement(currentLine.toString());
        }

        String[] textRows = new String[rows.size()];
        for(int i = 0; i < textRows.length; i++)
        {
            textRows[i] = (String) rows.elementAt(i);
        }

        return textRows;
    }
    
    /**
     * Moves one pixel per 20 pixels of drag, with integer division: by 19 gives 0 and by 45 gives
     * 2.
     */
    private void scroll(int by) 
    {
        currentY += SCROLL_STEP * by / 20;
        if(currentY < -posY) 
        {
            currentY = -posY;
        } 
        else if(currentY > (textHeight - innerHeight - posY)) 
        {
            // When the text fits, the lower limit falls back to -posY.
            currentY = Math.max(-posY, (textHeight - innerHeight - posY));
        }
        
        // The thumb top follows the offset in proportion: posY 0, currentY 139, innerHeight 278
        // and textHeight 556 put it at 69.
        if (textHeight > 0) scrollbarTop = posY + (innerHeight * (posY + currentY)) / textHeight;
    }
    
    public void paint(Graphics g) 
    {
    	g.setColor(getTextColor());
    	g.setFont(getTextFont());
    	
        // Row and scrollbar coordinates below are measured inside the border and padding; the
        // reverse translate at the end restores the origin.
        g.translate(
                getBorderWidth() + padding, 
                getBorderWidth() + padding);
        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        
        // clipRect narrows the caller's clip to the text area, so rows scrolled above posY or
        // below the area are cut off.
        g.clipRect(0, posY, innerWidth, innerHeight);

        if(textRows != null) 
        {
            for(int i = 0; i < textRows.length; i++) 
            {
                g.drawString(
                        textRows[i], 
                        posX, 
                        i * (getTextFont().getHeight() + interline) - currentY, Graphics.LEFT | Graphics.TOP);
            }
        }
         
        // Puts back the caller's clip, so the scrollbar, drawn at x = innerWidth just outside the
        // text clip, is visible.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        // Once the rows are shorter than the inner height, the scrollbar is switched off and stays
        // off until setScrollbarVisible(true) is called.
        if (textRows.length * (getTextFont().getHeight() + interline) < innerHeight)
        {
        	scrollbarVisible = false;
        }

        if(scrollbarVisible) 
        {    	
        	g.setColor(getScrollbarColor());
            g.fillRect(innerWidth, scrollbarTop, scrollbarWidth, scrollbarHeight);
        }
        
        g.translate(-(borderWidth + padding), -(borderWidth + padding));
    }

    public void pointerPressed(int x, int y)
    {
        // A press outside the box, edges excluded, leaves currY unchanged, so the next drag is
        // measured from the earlier press point.
        if (x > posX && x < posX + width && y > posY && y < posY + height) 
        {
            currY = y;
        }
    }

    public void pointerDragged(int x, int y) 
    {
        // currY does not follow the pointer, so each drag event scrolls by the whole distance from
        // the press point; dragging upward gives a positive amount and moves the text up.
        scroll(currY - y);
    }

    public int getScrollbarColor()
    {
        return scrollbarColor;
    }

    public void setScrollbarColor(int scrollbarColor) 
    {
        this.scrollbarColor = scrollbarColor;
    }

    public int getBorderWidth() 
    {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) 
    {
        this.borderWidth = borderWidth;
    }

    public Font getTextFont()
    {
        return textFont;
    }

    public void setTextFont(Font textFont) 
    {
        this.textFont = textFont;
    }

    public int getTextColor() 
    {
        return textColor;
    }

    public void setTextColor(int textColor) 
    {
        this.textColor = textColor;
    }

    public void setScrollbarVisible(boolean scrollbarVisible) 
    {
        this.scrollbarVisible = scrollbarVisible;
    }
}
