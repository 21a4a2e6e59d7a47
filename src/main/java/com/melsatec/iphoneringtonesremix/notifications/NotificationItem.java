/*
 * Holds one notification sound: its display name, its sound resource id and the playback state
 * that the adapter reads when binding and changes on taps. The adapter checks playing before
 * paused, and position keeps the elapsed milliseconds saved on pause.
 */
package com.melsatec.iphoneringtonesremix.notifications;

import com.melsatec.iphoneringtonesremix.MainApp;
import com.melsatec.iphoneringtonesremix.util.RingtoneUtils;

public class NotificationItem {

    private String name;
    private int resourceId;
    private boolean playing;
    private boolean paused;
    private int duration;
    private long position;

    public NotificationItem(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
        // Duration is computed once here, so MainApp.getContext() must already be usable when
        // items are built; the adapter treats it as milliseconds.
        this.duration = RingtoneUtils.getDuration(MainApp.getContext(), resourceId);
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

}
