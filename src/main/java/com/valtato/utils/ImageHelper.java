/*
 * Loads images from the application's jar, and scales them to a given size with nearest-neighbour
 * sampling. A missing image is reported and gives null.
 */
package com.valtato.utils;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageHelper {
    private static ImageHelper instance;

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    public Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            System.out.println("Cannot load image " + path + ": " + ex.getMessage());
            return null;
        }
    }

    /**
     * Each pixel of the width x height result takes the source pixel at the same relative place.
     */
    public Image loadImage(String path, int width, int height) {
        Image source = loadImage(path);
        if (source == null) {
            return null;
        }
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int[] srcPixels = new int[srcWidth * srcHeight];
        source.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int srcRow = (y * srcHeight / height) * srcWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = srcPixels[srcRow + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
