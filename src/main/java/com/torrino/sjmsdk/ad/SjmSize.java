/*
 * Ad size in width and height, passed unchanged to the DSP size.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspSize;

/**
 * 广告尺寸
 */
public class SjmSize extends SjmDspSize {

    public SjmSize(int width, int height) {
        super(width, height);
    }
}
