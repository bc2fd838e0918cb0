/*
 * adType string constants; each value matches its name except FeedFullVideo, whose value is
 * "ExpressFullVideoFeed".
 */
package com.torrino.sjmdsp.adCore;

public interface SjmDspAdTypes {
    String Native = "Native";
    String Splash = "Splash";
    String Banner = "Banner";
    String Feed = "Feed";
    String RewardVideo = "RewardVideo";
    String FullVideo = "FullVideo";
    String Interstitial = "Interstitial";
    String FeedFullVideo = "ExpressFullVideoFeed";//全屏视频feed
}
