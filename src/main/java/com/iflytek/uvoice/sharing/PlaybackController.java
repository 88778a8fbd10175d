/*
 * Plays one URL at a time through the shared player service for a caller-chosen source, identified
 * by sourceId and sourceType, and reports progress to a single PlaybackListener as codes 0 to 4.
 * Commands go out through playUrl and stopIfPlaying. State comes back as local broadcasts caught
 * by StateReceiver, which the constructor registers and release() unregisters. Broadcasts are
 * forwarded only while the service's current track is the very Track object this controller
 * created; while any other track is current, each broadcast is reported as completion.
 */
package com.iflytek.uvoice.sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.musicplayer.PlayState;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.Track;
import com.iflytek.musicplayer.UrlTrack;
import com.iflytek.uvoice.helper.PlayerServiceHelper;

/**
 * 播放控制器
 */
public class PlaybackController
{
    /**
     * 播放状态监听
     */
    public interface PlaybackListener
    {
        // 动作类型 ：0 开始播放, 1 播放中, 2 暂停, 3 播放结束, 4 播放出错
        void onStateChanged(int state);
    }

    /**
     * new Handler() binds to the constructing thread's Looper, so the controller must be built on
     * a thread that has one, such as the main thread.
     */
    protected Handler handler = new Handler();

    protected Context context;

    /**
     * Compared by reference with the service's current track, and replaced by a new UrlTrack on
     * every play, so replaying the same URL still gives a new identity.
     */
    protected Track currentTrack;

    /**
     * Together with sourceType and currentTrack, this decides whether playUrl toggles the current
     * item or starts a new one.
     */
    protected int sourceId;

    protected int sourceType;

    private PlaybackListener listener;

    public PlaybackController(Context context)
    {
        this.context = context;
        registerStateReceiver();
    }

    /**
     * Each notify method sends one of the codes listed on PlaybackListener; with no listener set,
     * the event is dropped.
     */
    protected void notifyOpening()
    {
        if (listener != null)
        {
            listener.onStateChanged(0);
        }
    }

    protected void notifyPlaying()
    {
        if (listener != null)
        {
            listener.onStateChanged(1);
        }
    }

    protected void notifyPaused()
    {
        if (listener != null)
        {
            listener.onStateChanged(2);
        }
    }

    protected void notifyPlaybackComplete()
    {
        if (listener != null)
        {
            listener.onStateChanged(3);
        }
    }

    protected void notifyPlaybackError()
    {
        if (listener != null)
        {
            listener.onStateChanged(4);
        }
    }

    public void setListener(PlaybackListener listener)
    {
        this.listener = listener;
    }

    private StateReceiver stateReceiver;

    /**
     * Several of these actions are received but produce no callback; they still reach the "other
     * track" branch, which reports completion.
     */
    private void registerStateReceiver()
    {
        stateReceiver = new StateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.iflytek.somusicbeta.playstatechanged");
        filter.addAction("com.iflytek.somusicbeta.playbackcomplete");
        filter.addAction("com.iflytek.somusicbeta.playbackerror");
        filter.addAction("com.iflytek.somusicbeta.volchenged");
        filter.addAction("com.iflytek.somusicbeta.buffering");
        filter.addAction("com.iflytek.somusicbeta.playbackprepare");
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction("com.iflytek.woting.phone");
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);
    }

    private void unregisterStateReceiver()
    {
        if (stateReceiver != null)
        {
            // Must be called through release(), or the receiver stays registered with
            // LocalBroadcastManager and keeps a reference to this controller.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        }
    }

    private class StateReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            PlayerService service = PlayerServiceHelper.getPlayerService();
            // Without an action or a connected service, nothing is reported.
            if (action == null || service == null) {
                return;
            }
            Track currentPlayingTrack = service.getCurrentTrack();
            // Reference equality: only the exact UrlTrack created by this controller's last
            // playUrl counts as "ours".
            if (currentPlayingTrack != null && currentTrack != null && currentPlayingTrack == currentTrack) {
                if ("com.iflytek.somusicbeta.playstatechanged".equals(action)) {
                    // The "playstate" extra is parsed by enum constant name.
                    PlayState.State state = Enum.valueOf(PlayState.State.class,
                            intent.getStringExtra("playstate"));
                    if (state == null) {
                        notifyPlaybackComplete();
                        return;
                    }
                    switch (state) {
                        // Only OPENING, PLAYING and PAUSED produce callbacks; PREPARE and any
                        // other state are ignored.
                        case OPENING:
                            notifyOpening();
                            break;
                        case PREPARE:
                            break;
                        case PLAYING:
                            notifyPlaying();
                            break;
                        case PAUSED:
                            notifyPaused();
                            break;
                        default:
                            break;
                    }
                } else if ("com.iflytek.somusicbeta.buffering".equals(action)) {

                } else if ("com.iflytek.somusicbeta.playbackcomplete"
                        .equals(action)) {
                    notifyPlaybackComplete();
                } else if ("com.iflytek.somusicbeta.playbackerror".equals(action)) {
                    notifyPlaybackError();
                } else if ("com.iflytek.somusicbeta.volchenged".equals(action)) {
                    intent.getIntExtra("volumevalue", 0);
                } else if ("com.iflytek.somusicbeta.playbackprepare".equals(action)) {

                } else if ("com.iflytek.woting.phone".equals(action)) {
                }
            } else {
                // Another track, or none, is current, so this controller's item is reported as
                // finished, for example when another controller starts its own URL.
                notifyPlaybackComplete();
            }
        }

    }

    /**
     * Returns -1 for an empty URL or when no service is connected, 0 when it stopped the current
     * item, and 1 when it started playback. For example, playUrl(u, 5, 2) plays and returns 1;
     * calling it again while opening or playing stops it and returns 0; calling it once more after
     * a stop or pause plays a new track and returns 1.
     */
    public int playUrl(String url, int sourceId, int sourceType)
    {
        if (StringUtils.isEmpty(url))
        {
            return -1;
        }
        PlayerService service = PlayerServiceHelper.getPlayerService();
        if (service != null)
        {
            PlayState.State state = service.getState();
            Track currentPlayingTrack = service.getCurrentTrack();
            if (currentPlayingTrack == currentTrack && sourceType == this.sourceType && sourceId == this.sourceId)
            {
                // 同一音频正在播放时停止，否则重新播放
                if (state == PlayState.State.OPENING || state == PlayState.State.PREPARE || state == PlayState.State.PLAYING)
                {
                    service.stop();
                    return 0;
                }
                // Same source, but not active (for example paused or stopped): playback restarts
                // with a fresh track built from the URL passed now.
                currentTrack = new UrlTrack(url);
                service.play(currentTrack);
                return 1;
            }
            // A different source replaces the remembered source before playing.
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            currentTrack = new UrlTrack(url);
            service.play(currentTrack);
            return 1;
        }
        return -1;
    }

    public void stopIfPlaying() {
        PlayerService service = PlayerServiceHelper.getPlayerService();
        if (service != null) {
            Track currentPlayingTrack = service.getCurrentTrack();
            PlayState.State state = service.getState();
            // Paused counts here too, so a paused item of ours is stopped; anything else playing
            // is left alone.
            if (currentPlayingTrack == currentTrack && (state == PlayState.State.OPENING
                    || state == PlayState.State.PLAYING || state == PlayState.State.PREPARE || state == PlayState.State.PAUSED)) {
                service.stop();
            }
        }
    }

    public void release()
    {
        unregisterStateReceiver();
    }
}
