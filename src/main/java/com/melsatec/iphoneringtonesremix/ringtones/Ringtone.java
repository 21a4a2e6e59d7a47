/*
 * Holds one ringtone's display name and raw resource id, plus the playback state the list adapter
 * keeps for its row: the playing and paused flags and the last paused position. Duration is read
 * once in the constructor through RingtoneUtils, so MainApp's context must be ready before one is
 * built.
 */
package com.melsatec.iphoneringtonesremix.ringtones;

import com.melsatec.iphoneringtonesremix.MainApp;
import com.melsatec.iphoneringtonesremix.util.RingtoneUtils;

public class Ringtone {

    private int index;
    private String name;
    private int resourceId;

    private boolean playing;
    private boolean paused;
    private int duration;

    /**
     * Milliseconds into the progress animation when the row was last paused; the adapter restores
     * the bar from it on resume.
     */
    private long position;

    public Ringtone() {
    }

    public Ringtone(int index, String name, int resourceId) {
        this.index = index;
        this.name = name;
        this.resourceId = resourceId;
        this.duration = RingtoneUtils.getDuration(MainApp.getContext(), resourceId);
    }

    public String getName() {
        return this.name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean getPlaying() {
        return this.playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getDuration() {
        return duration;
    }

    public boolean getPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
