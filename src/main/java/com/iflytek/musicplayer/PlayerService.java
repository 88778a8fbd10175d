/*
 * Bound service that plays one Track at a time, creating a new MediaPlayer for each play call.
 * Clients reach it through PlayerBinder and follow it by local broadcasts: each state change sends
 * the state's name, and preparation, completion and errors send their own actions. The player
 * field marks the live player, so callbacks from a released one are ignored.
 */
package com.iflytek.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 音频播放服务：用MediaPlayer播放一个地址，每次状态变化都以本地广播通知
 * (OPENING -> PREPARE -> PLAYING，停止、播放完或出错后为 STOPPED)
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final String ACTION_STATE_CHANGED = "com.iflytek.somusicbeta.playstatechanged";
    public static final String ACTION_COMPLETE = "com.iflytek.somusicbeta.playbackcomplete";
    public static final String ACTION_ERROR = "com.iflytek.somusicbeta.playbackerror";
    public static final String ACTION_PREPARE = "com.iflytek.somusicbeta.playbackprepare";
    public static final String EXTRA_STATE = "playstate";

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    private final PlayerBinder binder = new PlayerBinder();
    private MediaPlayer player;
    private Track currentTrack;
    private PlayState.State state = PlayState.State.IDLE;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Stops whatever plays and opens the track; the answer arrives through onPrepared or onError.
     */
    public void play(Track track) {
        // Releasing first means a previous player's late callbacks fail the mp == player check.
        releasePlayer();
        currentTrack = track;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // OPENING is broadcast before setDataSource, so a failure there still sends OPENING and
        // then STOPPED.
        setState(PlayState.State.OPENING);
        try {
            player.setDataSource(track.getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            // Reuses the error path with the unknown code, which releases the player and
            // broadcasts STOPPED and ACTION_ERROR, because this player is still current and passes
            // the check.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * The current track is kept, so callers can still tell which audio was stopped.
     */
    public void stop() {
        // Does nothing when no player is open, so STOPPED is not broadcast a second time.
        if (player != null) {
            releasePlayer();
            setState(PlayState.State.STOPPED);
        }
    }

    public PlayState.State getState() {
        return state;
    }

    public Track getCurrentTrack() {
        return currentTrack;
    }

    /**
     * 播放进度 0..100
     */
    public int getProgress() {
        if (player == null || (state != PlayState.State.PLAYING && state != PlayState.State.PAUSED)) {
            return 0;
        }
        int duration = player.getDuration();
        // The long multiply avoids int overflow: for example, position 30000 of 120000 ms gives
        // 3000000 / 120000 = 25.
        return duration > 0 ? (int) (player.getCurrentPosition() * 100L / duration) : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Callbacks of a player that was already replaced are ignored.
        if (mp != player) {
            return;
        }
        // PREPARE and PLAYING are broadcast back to back, with ACTION_PREPARE between them.
        setState(PlayState.State.PREPARE);
        send(new Intent(ACTION_PREPARE));
        mp.start();
        setState(PlayState.State.PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == player) {
            releasePlayer();
            setState(PlayState.State.STOPPED);
            send(new Intent(ACTION_COMPLETE));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == player) {
            releasePlayer();
            setState(PlayState.State.STOPPED);
            send(new Intent(ACTION_ERROR).putExtra("what", what));
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing the field is what makes later callbacks from this instance be ignored.
            player = null;
        }
    }

    private void setState(PlayState.State newState) {
        state = newState;
        send(new Intent(ACTION_STATE_CHANGED).putExtra(EXTRA_STATE, newState.name()));
    }

    private void send(Intent intent) {
        // Local broadcasts stay inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
