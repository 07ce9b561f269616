package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's player view, for layouts: initialize always
 * succeeds, and the player reports cue and play to its listeners without playing anything.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private Player player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Answers with a fresh player (not restored) on the main thread. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final Player fresh = new Player();
        player = fresh;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, fresh, false));
    }

    /** What the view would show, for tests: the id of the video cued last, null before any. */
    public String getVideoId() {
        return player == null ? null : player.videoId;
    }

    /** For tests: whether the video shows full screen. */
    public boolean isFullscreen() {
        return player != null && player.fullscreen;
    }

    /** For tests: whether the cued video plays. */
    public boolean isPlaying() {
        return player != null && player.playing;
    }

    /** Keeps the cued video and state; events go to the listeners on the main thread. */
    private static final class Player implements YouTubePlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private String videoId;
        private boolean fullscreen;
        private boolean playing;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void cueVideo(final String videoId) {
            this.videoId = videoId;
            playing = false;
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                }
            });
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        /** Starts the cued video; nothing when none is cued or it already plays. */
        @Override
        public void play() {
            if (videoId == null || playing) return;
            playing = true;
            handler.post(() -> {
                if (stateListener != null) stateListener.onVideoStarted();
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }
    }
}
