/*
 * Wraps a full-screen VideoView inflated from a layout and turns its MediaPlayer callbacks into
 * calls on one AdMediaViewListener. The prepared callback stores the player, the duration in
 * seconds and the isPrepared flag, and the play, pause and mute methods only act on the player
 * once that has happened. While playback runs, a Handler runnable reports the remaining seconds
 * every 500 ms until releasePlayer removes it. The order the code needs is: setVideoUrl,
 * loadVideo, wait for onPrepared, startVideo, and releasePlayer at the end.
 */
package com.torrino.sjmdsp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.widget.AdFullScreenVideoView;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

public class AdMediaView extends AdRelativeLayout {
    /**
     * Length of the prepared video in whole seconds, truncated by integer division and rewritten
     * on every prepare event.
     */
    int duration;

    public AdMediaView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and registers the player listeners. Android's
     * layout inflater uses this two-argument form, and the other constructors leave videoView
     * null.
     */
    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_media_view, this, true);
        videoView = findViewById(R.id.sjm_videoView_ad);

        setVideoViewListener(videoView);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AdFullScreenVideoView videoView;
    /**
     * Copied onto each MediaPlayer when it is prepared, so a change only takes effect at the next
     * prepare.
     */
    public boolean looping = true;
    MediaController mediaController;

    public void setVideoUrl(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
    }

    /**
     * Creates the hidden MediaController once and attaches it to the video view, so repeated calls
     * reuse the first controller.
     */
    public void loadVideo(Activity activity) {

        if (mediaController == null) {
            mediaController = new MediaController(activity);
            mediaController.setVisibility(View.INVISIBLE);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
        }

        // Focus is only requested while the video is still unprepared.
        if (!isPrepared)
            videoView.requestFocus();
    }

    /**
     * Returns the elapsed playback position in milliseconds, not a duration.
     */
    public int getPlayDuration() {
        return videoView.getCurrentPosition();
    }

    public void startVideo(final int position) {
        Log.d("main", "sjmDspReward.startVideo");
        if (isPrepared) {
            setVisibility(VISIBLE);
            // Removing any pending tick before posting one with zero delay keeps a single 500 ms
            // reporting chain alive, even when startVideo is called repeatedly.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 0);
            videoView.seekTo(position);
            videoView.start();
        }
    }

    public void pauseStart() {
        if (isPrepared) {
            if (videoView.isPlaying())
                videoView.pause();
            else
                videoView.start();
        }
    }

    public boolean isPlaying() {
        if (isPrepared)
            return videoView.isPlaying();
        return false;
    }

    /**
     * The position is read before pausing, so a caller can pass it back to startVideo to resume
     * from the same millisecond.
     */
    public int pause() {
        int position = videoView.getCurrentPosition();
        videoView.pause();
        return position;
    }

    public void stop() {
        // mediaPlayer is only set in onPrepared and cleared by releasePlayer, so this call is only
        // valid between those two points.
        mediaPlayer.stop();
    }


    public void releasePlayer() {
        // The tick is removed first so the runnable stops reporting even when no player was ever
        // prepared.
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            // Clearing the flag makes startVideo, pauseStart and isPlaying do nothing until the
            // next prepare.
            isPrepared = false;
        }
    }

    boolean isMute = false;

    public void setMute(boolean value) {
        isMute = value;

        // Before preparation only the flag is stored and the listener is not told; the value has
        // to be applied again after prepare.
        if (mediaPlayer != null) {
            if (isMute)
                mediaPlayer.setVolume(0, 0);//开启静音
            else
                mediaPlayer.setVolume(1, 1);//关闭静音

            if (listener != null)
                listener.onMuteStateChanged(isMute);
        }
    }

    public boolean isMute() {
        return isMute;
    }


    private MediaPlayer mediaPlayer;

    private void setMediaPlayer(MediaPlayer mp) {
        mediaPlayer = mp;
        // Looping is set here because the player object only exists once the view reports it
        // prepared.
        mediaPlayer.setLooping(looping);
    }

    private void setVideoViewListener(final VideoView videoView) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                isPrepared = true;
                setMediaPlayer(mediaPlayer);

                // For example, a 15,500 ms video gives 15.
                duration = mediaPlayer.getDuration() / 1000;

                // Later prepare events still refresh mediaPlayer and duration, but the listener
                // hears onPrepared only once per view.
                if (isFirstPrepared)
                    return;

                isFirstPrepared = true;

                if (listener != null)
                    listener.onPrepared(duration);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mPlayer) {
                if (listener != null)
                    listener.onPlayCompletion();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("main", "setOnErrorListene.what=" + what + ",,extra=" + extra);
                // Errors are forwarded only before the first successful prepare; after that they
                // are swallowed.
                if (!isPrepared) {
                    if (listener != null)
                        listener.onPlayError(what, extra + "");
                }
                //不要回调播放完毕
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any info event, such as the first rendered frame, clears the background so the
                // video shows through.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
    }

    public AdMediaViewListener listener;
    public static final String State_Playing = "State_Playing";
    public static final String State_Pause = "State_Pause";
    public static final String State_Stop = "State_Stop";
    public static final String State_NONE = "State_NONE";
    public static final String State_Prepared = "State_Prepared";


    /**
     * Forwards a State_* string unchanged to the listener.
     */
    void changeState(String state) {
        if (listener != null)
            listener.onPlayStateChanged(state);
    }

    boolean isPrepared;
    /**
     * Stays true after releasePlayer, so even a fresh prepare does not fire onPrepared again.
     */
    boolean isFirstPrepared;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                if (listener != null) {
                    // Remaining whole seconds: duration 15,000 ms at position 3,200 ms gives
                    // 11,800 / 1000 = 11.
                    listener.onPlayTimeChanged((videoView.getDuration() - position) / 1000);
                }
            } else {
                if (listener != null) {
                    // A paused or finished video reports State_Stop on every tick, because the
                    // runnable keeps rescheduling itself.
                    listener.onPlayStateChanged(State_Stop);
                }
            }
            // Reschedules itself unconditionally; only releasePlayer or the next startVideo
            // removes it.
            handler.postDelayed(runnable, 500);
        }
    };


    public interface AdMediaViewListener {
        void onPrepared(int duration);

        void onPlayStateChanged(String state);

        void onPlayError(int what, String msg);

        void onPlayCompletion();

        void onMuteStateChanged(boolean isMute);

        void onPlayTimeChanged(int second);


    }
}
