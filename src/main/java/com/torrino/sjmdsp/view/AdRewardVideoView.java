/*
 * Lays out a rewarded-video ad and drives it through an AdMediaView, whose events it receives as
 * that view's listener and passes on through an InternalListener. loadSubViews has to run first,
 * because it inflates the layout and binds every field that the other methods use. show then loads
 * the video URL and the ad's texts and images. Playback starts in onPrepared, the countdown is
 * updated on each tick, and onPlayCompletion switches to the end screen with the close button and
 * the bottom info bar. After completion, play shows the last frame instead of restarting.
 */
package com.torrino.sjmdsp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

public class AdRewardVideoView extends AdRelativeLayout implements AdMediaView.AdMediaViewListener, View.OnClickListener {
    StateButton stateButton_bottom;
    public NetImageView imageView;
    public AdMediaView adMediaView;
    public TextView countDownButton;
    public ImageButton muteButton;
    public ImageButton closeButton;

    public AdInfoView infoView;
    NetImageViewCorner logoImageView_bottom;
    TextView titleTextView_bottom;
    TextView descTextView_bottom;
    public SjmDspAdItemData adItemData;
    /**
     * Mute state kept here so it can be applied to the media view again on prepare, because
     * AdMediaView ignores mute requests before it has a player.
     */
    public boolean isMute;
    LinearLayout ad_info_bottom_ll;

    /**
     * Resume position in milliseconds, used by onPrepared to start and to compute the countdown.
     */
    int currentPosition;
    public boolean isPlayCompletion = false;

    public AdRewardVideoView(Context context) {
        super(context);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public AdRewardVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    ProgressBar videoView_ad_pb;

    /**
     * Callbacks for the ad's host: onPlayTimeChanged here carries elapsed seconds, whereas
     * AdMediaView's callback of the same name carries remaining seconds.
     */
    public interface InternalListener {
        void onClose();

        void onPrepared(int duration);

        void onPlayTimeChanged(int second);

        void onAdError(SjmDspAdError error);

        void onAdClick();

        void onPlayCompletion();

    }

    InternalListener internalListener;

    public void setInternalListener(InternalListener listener) {
        this.internalListener = listener;
    }

    public void loadSubViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sjm_dsp_ad_reward_video_view, this, true);

        imageView = findViewById(R.id.sjm_image_ad);
        imageView.setVisibility(View.GONE);

        adMediaView = findViewById(R.id.sjm_mediaView_video);
        // Looping is turned off so the player reaches completion, which is when the close button
        // appears.
        adMediaView.listener = this;
        adMediaView.looping = false;
        countDownButton = findViewById(R.id.sjm_video_button_countDown);

        muteButton = findViewById(R.id.sjm_button_mute);
        muteButton.setOnClickListener(this);
        closeButton = findViewById(R.id.sjm_button_close);
        closeButton.setOnClickListener(this);

        infoView = findViewById(R.id.sjm_infoView_ad);
        infoView.setOnClickListener(this);
        // The info view, its state button, the bottom state button and the bottom bar all route to
        // the same ad-click branch in onClick.
        infoView.getStateButton().setOnClickListener(this);

        logoImageView_bottom = findViewById(R.id.sjm_image_logo_bottom);
        titleTextView_bottom = findViewById(R.id.sjm_tt_ad_title_bottom);
        descTextView_bottom = findViewById(R.id.sjm_tt_ad_desc_bottom);
        stateButton_bottom = findViewById(R.id.sjm_button_state_bottom);
        stateButton_bottom.setOnClickListener(this);
        ad_info_bottom_ll = findViewById(R.id.sjm_ad_info_bottom_ll);
        ad_info_bottom_ll.setOnClickListener(this);

        videoView_ad_pb = findViewById(R.id.sjm_videoView_ad_pb);
    }

    public void setState(String value) {
        infoView.setState(value);
    }

    /**
     * adItemData must be set before this call, because its video URL, image, logo, title and
     * description are read directly.
     */
    public void show(Activity activity) {
        adMediaView.setVideoUrl(adItemData.video.url);
        imageView.setImageURL(adItemData.image);

        adMediaView.loadVideo(activity);

        infoView.setLogoUrl(adItemData.logo);
        infoView.setTitle(adItemData.title);
        infoView.setDesc(adItemData.desc);

        logoImageView_bottom.setImageURL(adItemData.logo);
        titleTextView_bottom.setText(adItemData.title);
        descTextView_bottom.setText(adItemData.desc);
    }

    public void play(int position) {
        currentPosition = position;
        // Before completion this resumes from position; startVideo does nothing until the player
        // is prepared, and onPrepared then starts from currentPosition instead.
        if (!isPlayCompletion) {
            currentPosition = position;
            adMediaView.startVideo(position);
        } else {
            // Seeks to the end, for example duration 15 gives 15,000 ms, so the final frame stays
            // visible instead of replaying.
            adMediaView.videoView.seekTo(adMediaView.duration * 1000);
            Log.d("main", "AdRewardVideoView.play");

            adMediaView.setVisibility(VISIBLE);
            muteButton.setVisibility(VISIBLE);
            videoView_ad_pb.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }
    }

    public int pause() {
        return adMediaView.pause();
    }

    public void releasePlayer() {
        adMediaView.releasePlayer();
    }


    public void showCloseButton() {
        closeButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sjm_button_mute) {
            // The icon is not changed here; AdMediaView calls back onMuteStateChanged when a
            // player exists.
            isMute = !isMute;
            adMediaView.setMute(isMute);
        } else if (id == R.id.sjm_button_close) {
            if (internalListener != null) {
                internalListener.onClose();
            }
        } else if (id == R.id.sjm_infoView_ad
                || id == R.id.sjm_button_state || id == R.id.sjm_button_state_bottom || id == R.id.sjm_ad_info_bottom_ll) {
            if (internalListener != null) {
                internalListener.onAdClick();
            }
        }
    }

    @Override
    public void onPrepared(int duration) {
        // Prepare events that arrive after completion are ignored, so the end screen is not
        // replaced.
        if (!isPlayCompletion) {
            infoView.setVisibility(VISIBLE);
            adMediaView.startVideo(currentPosition);
            // Countdown in seconds: duration 15 and currentPosition 4,000 give (15,000 − 4,000) /
            // 1000 = 11.
            String count = String.valueOf((duration * 1000 - currentPosition) / 1000);
            countDownButton.setText(count);

            adMediaView.setMute(isMute);
            if (internalListener != null) {
                internalListener.onPrepared(duration);
            }
        }
    }

    @Override
    public void onPlayStateChanged(String state) {

    }

    @Override
    public void onPlayError(int what, String msg) {
        if (internalListener != null) {
            // Every player error maps to the same SDK video error; what and msg are dropped.
            internalListener.onAdError(SjmDspAdErrorTypes.Error_SDK_VIDEO);
        }
    }

    @Override
    public void onPlayCompletion() {
        // Setting this flag changes later play and onPrepared calls to the end-screen path.
        isPlayCompletion = true;
        closeButton.setVisibility(VISIBLE);
        adMediaView.setVisibility(VISIBLE);
        infoView.setVisibility(GONE);
        ad_info_bottom_ll.setVisibility(VISIBLE);
        countDownButton.setVisibility(View.INVISIBLE);

        if (internalListener != null) {
            internalListener.onPlayCompletion();
        }
    }

    @Override
    public void onMuteStateChanged(boolean isMute) {
        if (muteButton != null) {
            if (isMute) {
                // While muted, the button shows the unmute drawable as its next action.
                muteButton.setImageResource(R.drawable.sjm_splash_unmute);
            } else {
                muteButton.setImageResource(R.drawable.sjm_splash_mute);
            }
        }
    }

    @Override
    public void onPlayTimeChanged(int second) {
        // The mute button is shown on the first tick rather than at layout time.
        muteButton.setVisibility(VISIBLE);
        countDownButton.setVisibility(View.VISIBLE);
        countDownButton.setText(String.valueOf(second));
        if (internalListener != null) {
            // Sends elapsed whole seconds, for example 4,200 ms gives 4, while the on-screen text
            // shows the remaining seconds.
            internalListener.onPlayTimeChanged(adMediaView.getPlayDuration() / 1000);
        }
    }
}
