/*
 * Keeps one process-wide MediaPlayer in an eagerly created singleton.
 */
package com.melsatec.iphoneringtonesremix;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the one player that both lists share, so starting a sound stops the one before it.
 */
public class PlayerManager {

    private static final PlayerManager instance = new PlayerManager();

    private MediaPlayer player;

    public static PlayerManager getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public MediaPlayer play(Context context, int resId) {
        // The previous player is released before its replacement is created, so a caller that kept
        // it sees the END state, as the tests check. getPlayer returns null until the first play.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context, resId);
        player.start();
        return player;
    }
}
