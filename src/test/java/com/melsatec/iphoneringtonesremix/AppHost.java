/*
 * Gives Robolectric's player and metadata shadows a length for every raw sound, then creates,
 * starts and resumes MainActivity and runs one frame. It returns the controller that tests use to
 * reach the activity and to tear it down. Call it before anything plays, because the shadows only
 * know the lengths registered here.
 */
package com.melsatec.iphoneringtonesremix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Robolectric as the app's host: starts MainActivity as a launcher would. It also plays the host's
 * part for audio, since Robolectric decodes no sound: each raw sound's length is given to
 * MediaMetadataRetriever and MediaPlayer under the android.resource URI that the app opens it by.
 * The placeholder sounds are 32 kbit/s constant bit rate MP3s, 4 bytes a millisecond.
 */
public final class AppHost {

    public static ActivityController<MainActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Every field of R.raw is a static int resource id, so each one is read with a null
        // instance.
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            int millis;
            try (InputStream in = context.getResources().openRawResource(id)) {
                // Bytes divided by 4 gives milliseconds: a 10224-byte file is registered as 2556
                // ms.
                millis = in.readAllBytes().length / 4;
            }
            String uri = "android.resource://" + context.getPackageName() + "/" + id;
            ShadowMediaMetadataRetriever.addMetadata(uri, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(millis));
            // The second MediaInfo argument is the preparation delay; at 0, preparing completes
            // without waiting on the clock.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
        // Frames wait for the clock, so a running progress animation does not move time on by itself.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // One frame lets the pager lay out both pages and lets their lists bind the first rows,
        // which tests read straight after launch.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return controller;
    }
}
