/*
 * Immutable width and height pair; the negative constants FULL_WIDTH and AUTO_HEIGHT can be passed
 * in place of measured sizes.
 */
package com.torrino.sjmdsp.ad.assist;

/**
 * 广告尺寸-聚合媒体SDK
 */
public class SjmDspSize {


    private int height;
    private int width;

    public static final int FULL_WIDTH = -1;

    public static final int AUTO_HEIGHT = -2;

    public SjmDspSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
