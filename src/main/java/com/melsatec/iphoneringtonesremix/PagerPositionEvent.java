/*
 * Carries one int, set by the constructor and only read back through getPosition.
 */
package com.melsatec.iphoneringtonesremix;

/**
 * Posted on the main-thread bus with the pager position whose list took over the player.
 */
public class PagerPositionEvent {

    private int position;

    public PagerPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
