/*
 * Plays the player view's media through an ExoPlayer and reports its readiness, end, errors and
 * video size to whichever view JzvdMgr holds as current. Every call that builds or changes the
 * player is posted to the main-thread handler, so these calls run in the order they were made. The
 * getters read the field directly and give false or 0 while no player exists. prepare builds a new
 * player each time, and release drops it.
 */
package com.quavizo.app.widget.video.CustomMediaPlayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.quavizo.app.App;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

/**
 * The video player's media engine on ExoPlayer. The player lives on the main thread; its events
 * go to the player view that is playing.
 */
public class JZExoPlayer extends JZMediaInterface implements Player.Listener {
    /**
     * An ExoPlayer is tied to the looper of the thread that built it. Posting the build and every
     * call here keeps them all on the main looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExoPlayer player;

    @Override
    public void prepare() {
        main.post(() -> {
            player = new ExoPlayer.Builder(App.getInstance()).build();
            player.addListener(this);
            player.setMediaItem(MediaItem.fromUri(jzDataSource.getCurrentUrl().toString()));
            // If the shared surface is not ready yet, a later setSurface call attaches it to the
            // player.
            if (JZMediaManager.surface != null) {
                player.setVideoSurface(JZMediaManager.surface);
            }
            // With play-when-ready set, playback begins by itself as soon as preparing ends, with
            // no start call needed.
            player.setPlayWhenReady(true);
            player.prepare();
        });
    }

    @Override
    public void start() {
        main.post(() -> player.play());
    }

    @Override
    public void pause() {
        main.post(() -> player.pause());
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        main.post(() -> player.seekTo(time));
    }

    @Override
    public void release() {
        main.post(() -> {
            if (player != null) {
                player.release();
                player = null;
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        main.post(() -> {
            if (player != null) {
                player.setVideoSurface(surface);
            }
        });
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        main.post(() -> player.setVolume(leftVolume));
    }

    @Override
    public void setSpeed(float speed) {
        main.post(() -> player.setPlaybackSpeed(speed));
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (JzvdMgr.getCurrentJzvd() == null) {
            return;
        }
        // ExoPlayer reports READY again after each rebuffering, such as after a seek, so
        // onPrepared may be called more than once for one video.
        if (state == Player.STATE_READY) {
            JzvdMgr.getCurrentJzvd().onPrepared();
        } else if (state == Player.STATE_ENDED) {
            JzvdMgr.getCurrentJzvd().onAutoCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (JzvdMgr.getCurrentJzvd() != null) {
            // The player's error code goes out as the first value, and the second value is always
            // 0.
            JzvdMgr.getCurrentJzvd().onError(error.errorCode, 0);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // The size is stored on the shared manager even when no player view is current.
        JZMediaManager.instance().currentVideoWidth = videoSize.width;
        JZMediaManager.instance().currentVideoHeight = videoSize.height;
        if (JzvdMgr.getCurrentJzvd() != null) {
            JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
        }
    }
}
