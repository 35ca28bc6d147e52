/*
 * Stand-in for the ad service's banner. No ad is ever loaded, so it draws nothing and no touch
 * hits it.
 */
package com.am.adlib;

import javax.microedition.lcdui.Graphics;

public class BannerSprite {

    public void paint(Graphics g) {
    }

    public boolean touchDown(int x, int y) {
        return false;
    }

    public boolean touchUp(int x, int y) {
        return false;
    }
}
