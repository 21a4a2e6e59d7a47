/*
 * Drives the launched app through clicks, scrolls and a stepped main-looper clock. Each test
 * checks every row's play icon, progress bar and dots button against what the shared player is
 * doing. Taps are followed by advancing frames or milliseconds, so progress updates and
 * end-of-sound callbacks run before the checks. assertActive and assertIdle define the two row
 * states, and the Analytics log tag and the bus show what the app reports.
 */
package com.melsatec.iphoneringtonesremix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;
import com.melsatec.iphoneringtonesremix.notifications.ItemLongPressEvent;
import com.melsatec.iphoneringtonesremix.notifications.NotificationItem;
import com.melsatec.iphoneringtonesremix.notifications.NotificationsAdapter;
import com.melsatec.iphoneringtonesremix.ringtones.Ringtone;
import com.melsatec.iphoneringtonesremix.ringtones.RingtonesAdapter;
import com.melsatec.iphoneringtonesremix.util.MainThreadBus;
import com.melsatec.iphoneringtonesremix.util.RingtoneUtils;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private RecyclerView ringtones;
    private RecyclerView notifications;

    @Before
    public void launch() throws Exception {
        controller = AppHost.launch();
        // Fragment 0 is the ringtones page and fragment 1 the notifications page; both exist at
        // launch because the pager keeps the neighbour of the current page.
        ringtones = (RecyclerView) controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        notifications = (RecyclerView) controller.get().getSupportFragmentManager().getFragments().get(1).getView();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void opensOnRingtonesPageWithBothListsInOneColumn() {
        assertEquals(0, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
        List<Ringtone> expected = RingtoneUtils.getRingtones();
        // Only the rows laid out on screen are compared; each bar's maximum is the sound's length
        // in ms.
        assertEquals(37, ringtones.getAdapter().getItemCount());
        assertTrue(ringtones.getChildCount() > 1);
        for (int i = 0; i < ringtones.getChildCount(); i++) {
            View row = ringtones.getChildAt(i);
            Ringtone ringtone = expected.get(ringtones.getChildAdapterPosition(row));
            assertEquals(ringtone.getName(), name(row));
            assertEquals(ringtone.getDuration(), progress(row).getMax());
        }
        assertEquals(10, notifications.getAdapter().getItemCount());
        assertEquals("Bamboo", name(row(notifications, 0)));
        // Without a width qualifier both lists use a non-grid layout manager.
        assertFalse(ringtones.getLayoutManager() instanceof GridLayoutManager);
        assertFalse(notifications.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsShowTwoColumnGrids() {
        assertEquals(2, ((GridLayoutManager) ringtones.getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) notifications.getLayoutManager()).getSpanCount());
    }

    @Test
    public void ringtonePlaysPausesResumesAndEndsIdle() {
        tap(row(ringtones, 0));
        MediaPlayer player = PlayerManager.getInstance().getPlayer();
        assertTrue(player.isPlaying());
        assertActive(row(ringtones, 0), R.drawable.ic_action_pause);
        // 2556 ms is this sound's byte count divided by 4, as AppHost registers it.
        assertEquals(2556, progress(row(ringtones, 0)).getMax());

        // Pauses after 500 ms of play; the player position cannot be below the time that has
        // passed.
        idleFor(500);
        tap(row(ringtones, 0).findViewById(R.id.btn_play));
        assertFalse(player.isPlaying());
        assertActive(row(ringtones, 0), R.drawable.ic_play_outline);
        int pausedAt = player.getCurrentPosition();
        assertTrue(pausedAt >= 500);

        idleFor(300);
        // A click on the row itself resumes from the paused position instead of restarting, and
        // the pause icon comes back after the next frame.
        row(ringtones, 0).performClick();
        assertTrue(player.isPlaying());
        assertEquals(pausedAt, player.getCurrentPosition());
        frame();
        assertActive(row(ringtones, 0), R.drawable.ic_action_pause);

        // Starting another row releases the first player, which the shadow reports as END, and
        // leaves row 0 idle.
        tap(row(ringtones, 1));
        assertIdle(row(ringtones, 0));
        assertActive(row(ringtones, 1), R.drawable.ic_action_pause);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // 2052 ms is enough for row 1's sound to finish, and the following frame lets the row go
        // idle. The last Analytics entry is the sound's name and its category joined by a bar.
        idleFor(2052);
        frame();
        assertIdle(row(ringtones, 1));
        assertEquals("iPhone 5 original|Ringtone", lastLog("Analytics"));
    }

    @Test
    public void aRecycledRowIsDrivenOnlyByItsOwnSound() {
        for (RecyclerView list : new RecyclerView[] {ringtones, notifications}) {
            tap(row(list, 0));
            View recycled = row(list, 0);
            // Scrolls 20 px at a time until the view that showed position 0 is attached again but
            // bound to another position, that is, recycled.
            while (recycled.getParent() != list || list.getChildAdapterPosition(recycled) == 0) {
                list.scrollBy(0, 20);
            }
            // Plays and then pauses the new item in the recycled view. The bar must stay where it
            // was paused for 300 ms, so nothing tied to the first sound still moves this view.
            tap(recycled);
            idleFor(100);
            tap(recycled);
            int pausedAt = progress(recycled).getProgress();
            idleFor(300);
            assertEquals(pausedAt, progress(recycled).getProgress());
        }
    }

    @Test
    public void notificationSoundPlaysAndEndsIdle() {
        tap(row(notifications, 1));
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());
        assertActive(row(notifications, 1), R.drawable.ic_action_pause);
        // 1044 ms is enough for this notification sound to finish; afterwards the shared player no
        // longer reports playing.
        idleFor(1044);
        frame();
        assertIdle(row(notifications, 1));
        assertFalse(PlayerManager.getInstance().getPlayer().isPlaying());
        assertEquals("Circles|Notification", lastLog("Analytics"));
    }

    @Test
    public void firstRingtoneTapClearsTheNotificationsSelection() {
        tap(row(notifications, 2));
        MediaPlayer notificationPlayer = PlayerManager.getInstance().getPlayer();
        // A ringtone tap takes over the shared player, which releases the notification player.
        tap(row(ringtones, 0));
        assertIdle(row(notifications, 2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(notificationPlayer).getState());
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());
    }

    @Test
    public void onlyPagerPositionsZeroAndTwoClearTheNotificationsSelection() {
        tap(row(notifications, 0));
        // Position 1 leaves the notifications row active, while 2 clears it; each post is followed
        // by a frame before the check.
        MainThreadBus.getInstance().post(new PagerPositionEvent(1));
        frame();
        assertActive(row(notifications, 0), R.drawable.ic_action_pause);
        MainThreadBus.getInstance().post(new PagerPositionEvent(2));
        frame();
        assertIdle(row(notifications, 0));
    }

    @Test
    public void longPressOnNotificationRowPostsItemLongPressEvent() {
        final List<ItemLongPressEvent> events = new ArrayList<>();
        Object subscriber = new Object() {
            // Otto finds this handler by its annotation and parameter type; registration covers
            // only the long click.
            @Subscribe
            public void onLongPress(ItemLongPressEvent event) {
                events.add(event);
            }
        };
        MainThreadBus.getInstance().register(subscriber);
        row(notifications, 3).performLongClick();
        MainThreadBus.getInstance().unregister(subscriber);
        // A long press gives exactly one event, carrying the pressed row's item.
        assertEquals(1, events.size());
        assertEquals(name(row(notifications, 3)), events.get(0).getItem().getName());
    }

    @Test
    public void nullEntriesShowAdRows() {
        // The adapters are built directly with a single null item and no listener; a null entry's
        // view type yields an ad row without a play button.
        RingtonesAdapter ringtoneAdapter = new RingtonesAdapter(controller.get(),
                Collections.<Ringtone>singletonList(null), null);
        assertAdRow(ringtoneAdapter.createViewHolder(ringtones, ringtoneAdapter.getItemViewType(0)));
        NotificationsAdapter notificationAdapter = new NotificationsAdapter(
                Collections.<NotificationItem>singletonList(null), null);
        assertAdRow(notificationAdapter.createViewHolder(notifications, notificationAdapter.getItemViewType(0)));
    }

    private void assertAdRow(RecyclerView.ViewHolder holder) {
        assertEquals(controller.get().getString(R.string.ad), name(holder.itemView));
        assertNull(holder.itemView.findViewById(R.id.btn_play));
    }

    private static View row(RecyclerView list, int position) {
        // Works only for positions that have a bound holder; for any other position
        // findViewHolderForAdapterPosition returns null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        // One frame after the click lets posted UI updates run before the assertions.
        frame();
    }

    private static void frame() {
        // With the choreographer paused by AppHost, advancing by one frame delay runs the next
        // frame.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock, running every task and player callback that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
    }

    private static ProgressBar progress(View row) {
        return row.findViewById(R.id.progress_bar);
    }

    private static void assertActive(View row, int icon) {
        // Compares the resource id the drawable was created from, since Drawable has no value
        // equality.
        assertEquals(icon, shadowOf(((ImageButton) row.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, progress(row).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_dots).getVisibility());
    }

    private static void assertIdle(View row) {
        assertEquals(R.drawable.ic_play_outline,
                shadowOf(((ImageButton) row.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());
        // Idle rows hide the bar and the dots with INVISIBLE rather than GONE, so the row keeps
        // its layout.
        assertEquals(View.INVISIBLE, progress(row).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_dots).getVisibility());
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Null when nothing was logged under the tag, otherwise the newest message.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
