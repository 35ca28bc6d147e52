/*
 * Stand-in for the ad service. There is no ad server, so no ad ever loads: the banner it makes
 * draws nothing and takes no tap, and starting, stopping and opening the link do nothing.
 */
package com.am.adlib;

import javax.microedition.midlet.MIDlet;

public class Ad {

    public static Ad start(MIDlet midlet, int appId, int width, int height) {
        return new Ad();
    }

    public BannerSprite createBannerSprite() {
        return new BannerSprite();
    }

    public void startAd() {
    }

    public void stopAd() {
    }

    public void openLink() {
    }
}
