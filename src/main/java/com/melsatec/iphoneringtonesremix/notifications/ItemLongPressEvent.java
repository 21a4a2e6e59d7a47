/*
 * Wraps the NotificationItem that a row's long press posts on the main-thread bus.
 */
package com.melsatec.iphoneringtonesremix.notifications;

public class ItemLongPressEvent {

    private NotificationItem item;

    public ItemLongPressEvent(NotificationItem item) {
        this.item = item;
    }

    public NotificationItem getItem() {
        return item;
    }

}
