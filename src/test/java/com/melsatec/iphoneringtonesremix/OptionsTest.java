/*
 * Exercises the dots-button dialog and the Rate menu end to end. choose taps a row, its dots
 * button and one dialog item. The tests then read the saved file, the rows in the in-memory
 * MediaStore and the default sounds in Settings.System. Each default-sound setting holds a content
 * URI whose trailing id is a LegacyMediaStore key, and defaultRow uses it to find the registered
 * row. Provider failures are checked through the CrashReport log tag.
 */
package com.melsatec.iphoneringtonesremix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;
import com.melsatec.iphoneringtonesremix.util.RingtoneUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Dialog indices of R.array.sound_options, matching the checks in MainActivity's click
     * listeners.
     */
    private static final int SET_AS_RINGTONE = 0;
    private static final int SET_AS_NOTIFICATION = 1;
    private static final int SET_AS_ALARM = 2;
    private static final int SHARE = 3;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private LegacyMediaStore mediaStore;

    @Before
    public void launch() throws Exception {
        controller = AppHost.launch();
        activity = controller.get();
        // Replaces the MediaStore authority; the returned instance is the one the app's resolver
        // reaches, so its rows can be inspected.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void setAsRingtoneSavesRegistersAndMakesItTheDefault() throws Exception {
        // Page 0, row 0: the saved copy must match the raw resource byte for byte, and the title
        // is a fixed prefix plus the upper-cased name.
        choose(0, 0, SET_AS_RINGTONE);
        File file = new File(Environment.getExternalStorageDirectory(), "iPhoneRingtoneRemix/Ringtone/iPhone 6 Plus.mp3");
        assertArrayEquals(bytes(R.raw.iphone_6_plus), Files.readAllBytes(file.toPath()));
        ContentValues row = defaultRow(Settings.System.RINGTONE);
        assertEquals(file.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("iphone ringtones remix: IPHONE 6 PLUS", row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // Only the chosen default is written; the other settings stay unset and read as null.
        assertNull(defaultSound(Settings.System.NOTIFICATION_SOUND));
    }

    @Test
    public void setAsNotificationSavesUnderNotificationsAndMakesItTheDefault() throws Exception {
        choose(1, 1, SET_AS_NOTIFICATION);
        File file = new File(Environment.getExternalStorageDirectory(), "iPhoneRingtoneRemix/Notifications/Circles.mp3");
        assertArrayEquals(bytes(R.raw.notification_circles), Files.readAllBytes(file.toPath()));
        ContentValues row = defaultRow(Settings.System.NOTIFICATION_SOUND);
        assertEquals(file.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("iphone ringtones remix: CIRCLES", row.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertNull(defaultSound(Settings.System.RINGTONE));
    }

    @Test
    public void shareSavesAndOffersTheFile() {
        // Share is checked on both pages; it saves the file but never inserts a row.
        choose(0, 2, SHARE);
        assertShared(new File(Environment.getExternalStorageDirectory(), "iPhoneRingtoneRemix/Ringtone/iPhone 7.mp3"));
        choose(1, 0, SHARE);
        assertShared(new File(Environment.getExternalStorageDirectory(), "iPhoneRingtoneRemix/Notifications/Bamboo.mp3"));
        assertTrue(mediaStore.rows.isEmpty());
    }

    @Test
    public void rateOpensTheMarketPageOrSaysNoAppWasFound() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem rate = menu.getItem(0);
        assertEquals(activity.getString(R.string.rate), rate.getTitle());
        // With no app resolving the market intent, a toast is shown and nothing is started.
        activity.onOptionsItemSelected(rate);
        assertEquals(activity.getString(R.string.no_app_found_to_perform_this_action), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_market_url)));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "market.app";
        store.activityInfo.name = "market.app.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        // Registering an activity for this exact market intent makes it resolvable, so the second
        // selection starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        activity.onOptionsItemSelected(rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void setAsAlarmAndTheFlagThatWins() throws Exception {
        choose(0, 3, SET_AS_ALARM);
        assertTrue(defaultRow(Settings.System.ALARM_ALERT).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));

        File file = new File(RingtoneUtils.getRingtoneDirectory(), "iPhone 4s.mp3");
        // With all three flags set, the ringtone default wins. With the ringtone flag off, the
        // third argument (notification) wins over the second (alarm).
        RingtoneUtils.addToMediaStore(activity, file, true, true, true);
        assertEquals(file.getAbsolutePath(), defaultRow(Settings.System.RINGTONE).getAsString(MediaStore.MediaColumns.DATA));
        assertNull(defaultSound(Settings.System.NOTIFICATION_SOUND));
        RingtoneUtils.addToMediaStore(activity, file, false, true, true);
        assertEquals(file.getAbsolutePath(), defaultRow(Settings.System.NOTIFICATION_SOUND).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void repeatedSaveReplacesTheFileAndItsRow() throws Exception {
        choose(0, 0, SET_AS_RINGTONE);
        // Choosing the same row twice makes the second save overwrite the file. The earlier row is
        // deleted by its _data before the new insert, which leaves one row, now flagged as a
        // notification.
        choose(0, 0, SET_AS_NOTIFICATION);
        File file = new File(Environment.getExternalStorageDirectory(), "iPhoneRingtoneRemix/Ringtone/iPhone 6 Plus.mp3");
        assertArrayEquals(bytes(R.raw.iphone_6_plus), Files.readAllBytes(file.toPath()));
        assertEquals(1, mediaStore.rows.size());
        assertTrue(defaultRow(Settings.System.NOTIFICATION_SOUND).getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
    }

    @Test
    public void mediaStoreFailuresGoToCrashReports() {
        // Robolectric's own MediaStore, which refuses both the delete and the insert
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        choose(0, 0, SET_AS_RINGTONE);
        // One report for each refused call, the delete and the insert; the ringtone setting stays
        // unset.
        assertEquals(2, ShadowLog.getLogsForTag("CrashReport").size());
        assertNull(defaultSound(Settings.System.RINGTONE));
    }

    /**
     * Taps the row of a page (0 ringtones, 1 notifications), its dots button, then an option.
     */
    private void choose(int page, int position, int option) {
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(page).getView();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row click makes this the active row, and only then is its dots button shown.
        row.performClick();
        row.findViewById(R.id.btn_dots).performClick();
        // Clicks the dialog item at the option index, which reaches MainActivity's listener with
        // that index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        // One frame lets work posted by the choice run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    private void assertShared(File file) {
        // Share starts a chooser wrapping an ACTION_SEND whose stream is a file URI of the saved
        // copy.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(file.isFile());
    }

    private ContentValues defaultRow(String setting) {
        // The setting holds a content URI whose trailing id is the key LegacyMediaStore assigned
        // on insert; this throws if the setting is unset.
        return mediaStore.rows.get(ContentUris.parseId(Uri.parse(defaultSound(setting))));
    }

    private String defaultSound(String setting) {
        return Settings.System.getString(activity.getContentResolver(), setting);
    }

    private byte[] bytes(int resId) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }
}
