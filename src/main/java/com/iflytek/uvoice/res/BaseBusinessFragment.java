/*
 * Base fragment that gives subclasses three things: a main-thread Handler forwarding to
 * handleMessage, activity launching with the host's animation, and tap-to-toggle playback of list
 * audio. A local broadcast receiver, registered only between onViewCreated and onDestroyView, maps
 * each player state broadcast to one of the onPlay hooks. playAudio and the hooks share the fields
 * recording which list and pager position was last played and the Track made for it, so a second
 * tap on the same item can stop it.
 */
package com.iflytek.uvoice.res;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iflytek.common.util.log.Logger;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.musicplayer.PlayState;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.Track;
import com.iflytek.musicplayer.UrlTrack;
import com.iflytek.uvoice.helper.PlayerServiceHelper;

/**
 * 业务界面基类：消息处理、带动画启动界面、列表音频的播放与播放状态回调
 */
public abstract class BaseBusinessFragment extends Fragment {
    private static final String TAG = "BaseBusinessFragment";

    protected Activity activity;

    /**
     * Every message is passed to the overridable handleMessage on the main thread. onDestroy
     * clears anything still queued, so nothing arrives after destruction.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseBusinessFragment.this.handleMessage(msg);
        }
    };

    /**
     * List and pager position of the item last given to playAudio, and the track made for it.
     */
    protected int currentPlayPosition = -1;
    private int currentPagerPosition = -1;
    protected Track currentPlayItem;

    /**
     * Reads the state name from the broadcast. OPENING, PREPARE, PLAYING and PAUSED each have
     * their own hook, and every other state goes to onPlayStopped.
     */
    private final BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra(PlayerService.EXTRA_STATE);
            if (name == null) {
                return;
            }
            switch (PlayState.State.valueOf(name)) {
                case OPENING:
                    onPlayOpening();
                    break;
                case PREPARE:
                    onPlayPrepared();
                    break;
                case PLAYING:
                    onPlayStarted();
                    break;
                case PAUSED:
                    onPlayPaused();
                    break;
                default:
                    onPlayStopped();
                    break;
            }
        }
    };
    /**
     * Guards against registering twice when onViewCreated runs again, and against unregistering a
     * receiver that was never registered.
     */
    private boolean receiverRegistered;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that launchActivity and the broadcast manager can use the host activity.
        activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(playStateReceiver,
                    new IntentFilter(PlayerService.ACTION_STATE_CHANGED));
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(playStateReceiver);
            receiverRegistered = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message posted through this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void handleMessage(Message msg) {
        Logger.debug(TAG, "message " + msg.what);
    }

    protected void launchActivity(Intent intent) {
        // Hosts that are AnimationActivity start the target with their transition. Other hosts use
        // a plain start, and a null activity does nothing.
        if (activity instanceof AnimationActivity) {
            ((AnimationActivity) activity).startActivityWithAnim(intent);
        } else if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Plays the url for the item at position / pagerPosition; asked again for the same item
     * while it opens or plays, it stops it instead.
     */
    protected void playAudio(String url, int position, int pagerPosition) {
        PlayerService service = PlayerServiceHelper.getPlayerService();
        // Does nothing before the service is bound or when the url is empty.
        if (service == null || StringUtils.isEmpty(url)) {
            return;
        }
        PlayState.State state = service.getState();
        // PAUSED does not count as active, so tapping a paused item plays it again from a new
        // track rather than stopping it.
        boolean active = state == PlayState.State.OPENING || state == PlayState.State.PREPARE
                || state == PlayState.State.PLAYING;
        // The track is compared by reference, so only the track this fragment created matches. For
        // example, with item 3 on pager 0 playing, tapping item 3 on pager 0 stops it, while
        // tapping item 4 starts a new track.
        if (active && currentPlayItem != null && service.getCurrentTrack() == currentPlayItem
                && position == currentPlayPosition && pagerPosition == currentPagerPosition) {
            service.stop();
            return;
        }
        // Updated before play, so state broadcasts for the new track see the new positions.
        currentPlayPosition = position;
        currentPagerPosition = pagerPosition;
        // A fresh UrlTrack is made each time, which keeps the reference check above tied to this
        // exact play request.
        currentPlayItem = new UrlTrack(url);
        service.play(currentPlayItem);
    }

    /*
     * Playback hooks, called on the main thread for every state the player broadcasts while the
     * view exists; subclasses redraw their controls and call super.
     */
    protected void onPlayOpening() {
        Logger.debug(TAG, "play opening");
    }

    protected void onPlayPrepared() {
        Logger.debug(TAG, "play prepared");
    }

    protected void onPlayStarted() {
        Logger.debug(TAG, "play started");
    }

    protected void onPlayPaused() {
        Logger.debug(TAG, "play paused");
    }

    protected void onPlayStopped() {
        Logger.debug(TAG, "play stopped");
    }

    /**
     * Called when a refresh has rebuilt the content.
     */
    protected void onContentLoaded() {
        Logger.debug(TAG, "content loaded");
    }
}
