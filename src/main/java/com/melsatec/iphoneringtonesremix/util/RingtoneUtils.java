/*
 * Static helpers for a fixed catalogue of bundled raw audio. The two list builders return fresh
 * Ringtone and NotificationItem objects. The save methods copy a chosen resource into a folder on
 * external storage as "<name>.mp3" and return that File, or null on failure. The install methods
 * pass that result straight to shareFile. addToMediaStore registers a saved file with the media
 * provider and makes it the default sound of one type. The class keeps no state of its own, so
 * methods can be called in any order.
 */
package com.melsatec.iphoneringtonesremix.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;
import com.melsatec.iphoneringtonesremix.notifications.NotificationItem;
import com.melsatec.iphoneringtonesremix.ringtones.Ringtone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RingtoneUtils {

    /**
     * Builds a new list of 37 ringtones on every call. The order of the add calls, not the id,
     * sets the list order: id 3 is declared near the end but added first. Ids skip values such as
     * 17 and 20–22. The display name, not the resource name, later becomes the saved file name.
     */
    public static List<Ringtone> getRingtones() {
        List<Ringtone> ringtones = new ArrayList<>();
        Ringtone iPhoneOriginal_6 = new Ringtone(1, "iPhone 6 original", R.raw.iphone_6_original);
        Ringtone iPhone = new Ringtone(4, "iPhone", R.raw.iphone);
        Ringtone iPhoneOriginal_5 = new Ringtone(5, "iPhone 5 original", R.raw.iphone_5_original);
        Ringtone iPhone_6s_Remix = new Ringtone(2, "iPhone 6s Remix", R.raw.iphone_6s_remix_v3);
        Ringtone iPhone_5s = new Ringtone(6, "iPhone 5s", R.raw.iphone_5s);
        Ringtone iPhone7 = new Ringtone(7, "iPhone 7", R.raw.iphone7__2016);
        Ringtone iPhone4s_ = new Ringtone(8, "iPhone 4s", R.raw.iphone_4s_hq);
        Ringtone iPhoneRemix = new Ringtone(9, "iPhone remix", R.raw.iphone_remix1);
        Ringtone iPhone6Dubstep = new Ringtone(10, "iPhone 6 Dubstep", R.raw.iphone_6_dubstep);
        Ringtone iPhoneMinions = new Ringtone(11, "iPhone Minions", R.raw.iphone_minions);
        Ringtone iPhoneRing = new Ringtone(12, "iPhone Ring", R.raw.iphone_ring);
        Ringtone iPhone6Remix = new Ringtone(13, "iPhone 6 remix", R.raw.iphone_6_remix);
        Ringtone iPhone6 = new Ringtone(14, "iPhone 6", R.raw.iphone_6);
        Ringtone iPhone6Ringtone = new Ringtone(15, "iPhone 6 Ringtone", R.raw.iphone_6_ringtone);
        Ringtone furEliseDubstep = new Ringtone(16, "Fur Elise Dubstep", R.raw.fur_elise_dubstep);
        Ringtone whatsappRemix = new Ringtone(18, "Whatsapp Remix", R.raw.whatsapp_remix);
        Ringtone welcome2015 = new Ringtone(19, "Welcome 2017", R.raw.welcome_2015_);
        Ringtone letMeLoveYou = new Ringtone(23, "Let Me Love you", R.raw.let_me_love_you);
        Ringtone marimbaIphone = new Ringtone(27, "Marimba Iphone", R.raw.marimba_iphone);
        Ringtone blackBeatles = new Ringtone(28, "Black Beatles", R.raw.black_beatles);
        Ringtone fireStone = new Ringtone(30, "FIRE STONE", R.raw.fire_stone);
        Ringtone guitar = new Ringtone(31, "Guitar", R.raw.guitar_2012);
        Ringtone nElectrinica2017 = new Ringtone(34, "New electronica 2017", R.raw.new_electronica_2017);
        Ringtone bassDj = new Ringtone(35, "Bass Dj", R.raw.bass_dj);
        Ringtone iPhoneOriginalTone = new Ringtone(37, "iPhone Original Tone", R.raw.iphone_original_tone);
        Ringtone fastCarMarimba = new Ringtone(39, "Fast Car Marimba", R.raw.fast_car_marimba);
        Ringtone piratesOfCaribbean = new Ringtone(40, "Pirates Of Caribbean", R.raw.pirates_of_caribbean);
        Ringtone weDontTalkAnymore = new Ringtone(41, "We dont talk anymore", R.raw.we_dont_talk_anymor);
        Ringtone iphone6Plus = new Ringtone(3, "iPhone 6 Plus", R.raw.iphone_6_plus);
        Ringtone shapeOfYou = new Ringtone(42, "Shape of You", R.raw.shape_of_you_remix);
        Ringtone police = new Ringtone(43, "Police", R.raw.police_remix_2);
        Ringtone despacitoMarimba = new Ringtone(44, "Despacito Marimba", R.raw.despacito_marimba);
        Ringtone seeYouAgain = new Ringtone(45, "SEE YOU AGAIN", R.raw.seeyouagain_ar12_rmx);
        Ringtone pandaMarimba = new Ringtone(46, "Panda Marimba", R.raw.panda_marimba_remix);
        Ringtone whiteIverson = new Ringtone(47, "White Iverson", R.raw.white_iverson_remix);
        Ringtone loveMeLikeYouDo = new Ringtone(48, "Love me like you do", R.raw.like_you_do___reggae);
        Ringtone panda = new Ringtone(49, "PANDA", R.raw.panda);

        // Display order starts here; each declared ringtone is added exactly once.
        ringtones.add(iphone6Plus);
        ringtones.add(iPhoneOriginal_5);
        ringtones.add(iPhone7);
        ringtones.add(iPhone4s_);
        ringtones.add(iPhoneRemix);
        ringtones.add(iPhone6Dubstep);
        ringtones.add(iPhoneMinions);
        ringtones.add(seeYouAgain);
        ringtones.add(loveMeLikeYouDo);
        ringtones.add(iPhoneRing);
        ringtones.add(piratesOfCaribbean);
        ringtones.add(whiteIverson);
        ringtones.add(iPhone6Remix);
        ringtones.add(iPhone_6s_Remix);
        ringtones.add(iPhone6);
        ringtones.add(iPhone6Ringtone);
        ringtones.add(whatsappRemix);
        ringtones.add(welcome2015);
        ringtones.add(letMeLoveYou);
        ringtones.add(furEliseDubstep);
        ringtones.add(marimbaIphone);
        ringtones.add(blackBeatles);
        ringtones.add(fireStone);
        ringtones.add(iPhoneOriginal_6);
        ringtones.add(guitar);
        ringtones.add(nElectrinica2017);
        ringtones.add(iPhone_5s);
        ringtones.add(bassDj);
        ringtones.add(iPhoneOriginalTone);
        ringtones.add(fastCarMarimba);
        ringtones.add(weDontTalkAnymore);
        ringtones.add(shapeOfYou);
        ringtones.add(police);
        ringtones.add(despacitoMarimba);
        ringtones.add(pandaMarimba);
        ringtones.add(iPhone);
        ringtones.add(panda);
        return ringtones;
    }

    /**
     * Builds a new list of 10 notification sounds with no ids. As with ringtones, the order of the
     * add calls sets the display order, and each display name becomes the saved file name.
     */
    public static List<NotificationItem> getNotificationSounds() {
        List<NotificationItem> list = new ArrayList<>();
        NotificationItem aurora = new NotificationItem("Aurora", R.raw.notification_aurora);
        NotificationItem bamboo = new NotificationItem("Bamboo", R.raw.notification_bamboo);
        NotificationItem chord = new NotificationItem("Chord", R.raw.notification_chord);
        NotificationItem circeles = new NotificationItem("Circles", R.raw.notification_circles);
        NotificationItem iPhone_notification = new NotificationItem("Notification", R.raw.iphonenoti_c);
        NotificationItem jingle_bells_sms = new NotificationItem("Jingle Bells SMS", R.raw.jingle_bells_sms);
        NotificationItem solemn = new NotificationItem("Solemn", R.raw.solemn);

        NotificationItem notification2 = new NotificationItem("Cool Notification 2", R.raw.cool_notification_2);
        NotificationItem maramba = new NotificationItem("Maramba", R.raw.maramba0);
        NotificationItem threeToneNotification = new NotificationItem("3 Tone Notification", R.raw.three_tone_notification);

        list.add(bamboo);
        list.add(circeles);
        list.add(iPhone_notification);
        list.add(threeToneNotification);
        list.add(jingle_bells_sms);
        list.add(solemn);
        list.add(chord);
        list.add(notification2);
        list.add(maramba);
        list.add(aurora);
        return list;
    }

    public static int getDuration(Context context, int resourceId) {
        String uriPath = "android.resource://" + context.getPackageName() + "/" + resourceId;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, Uri.parse(uriPath));
        // The duration comes back as a decimal string of milliseconds, parsed only after the
        // retriever is released.
        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // release declares IOException from API 29 on
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(durationStr);
    }

    /**
     * Copies a ringtone to <external storage>/iPhoneRingtoneRemix/Ringtone/<name>.mp3. For
     * example, "Police" becomes Police.mp3. It returns null if the folder cannot be made or the
     * copy throws.
     */
    public static File saveRingtone(Context context, Ringtone ringtone) {
        File rtFile = null;
        try {
            // get the SD card directory
            String saveRootString = getRingtoneDirectory();

            // see if the SD card mount points exist
            File saveRoot = new File(saveRootString);

            // also try to create the dir for the user
            if (saveRoot.mkdirs() || saveRoot.isDirectory()) {
                String fName = ringtone.getName() + ".mp3";
                String fDest = saveRootString + File.separator + fName;

                // An existing file with the same name is overwritten, because FileOutputStream
                // truncates by default.
                rtFile = copyRawResource(context, ringtone.getResourceId(), fDest);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rtFile;
    }

    /**
     * Same steps as saveRingtone, but targets the Notifications folder. For example, "Solemn"
     * becomes Notifications/Solemn.mp3.
     */
    public static File saveNotification(Context context, NotificationItem notificationItem) {
        File rtFile = null;
        try {
            // get the SD card directory
            String saveRootString = getNotificationDirectory();

            // see if the SD card mount points exist
            File saveRoot = new File(saveRootString);

            // also try to create the dir for the user
            if (saveRoot.mkdirs() || saveRoot.isDirectory()) {
                String fName = notificationItem.getName() + ".mp3";
                String fDest = saveRootString + File.separator + fName;

                rtFile = copyRawResource(context, notificationItem.getResourceId(), fDest);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rtFile;
    }

    /**
     * Streams the resource into fDest in 1024-byte chunks and returns the new File. Any
     * IOException goes to the caller, which turns it into a null result.
     */
    private static File copyRawResource(Context context, int resId, String fDest) throws IOException {
        InputStream myInput = context.getResources().openRawResource(resId);
        File destFile = new File(fDest);
        FileOutputStream myOutput = null;

        byte[] buffer = new byte[1024];
        int length;

        try {
            myOutput = new FileOutputStream(destFile);
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            return destFile;
        } finally {
            // be sure to close the streams
            myInput.close();
            if (myOutput != null) myOutput.close();
        }
    }

    /**
     * Ringtone and Notifications folders share the parent iPhoneRingtoneRemix under the external
     * storage root.
     */
    public static String getRingtoneDirectory() {
        return Environment.getExternalStorageDirectory() + "/iPhoneRingtoneRemix/Ringtone";
    }

    public static String getNotificationDirectory() {
        return Environment.getExternalStorageDirectory() + "/iPhoneRingtoneRemix/Notifications";
    }

    /**
     * Registers the file with the media provider and sets it as the system default for one sound
     * type.
     */
    public static void addToMediaStore(Context context, File file, boolean ringtone, boolean alarm, boolean notification) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // The title is built from the file name. For example, "Shape of You.mp3" is cut at the
        // first dot to "Shape of You", gets no prefix removed, has underscores turned to spaces
        // and is upper-cased, giving "iphone ringtones remix: SHAPE OF YOU".
        values.put(MediaStore.MediaColumns.TITLE, "iphone ringtones remix: " + file.getName().split("\\.")[0]
                .replace("iphone_ringtone_", "").replaceAll("_", " ").toUpperCase());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
        values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // remove any existing entry for this file
        try {
            // Deletes any row whose DATA equals this path, so repeated calls for one file do not
            // leave duplicate entries. Failures are printed and passed on, then the insert still
            // runs.
            context.getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        } catch (Exception e) {
            e.printStackTrace();
            com.a.a.a_2.a(e);
        }

        int type;
        // Flags are checked in priority order: ringtone, then notification, and alarm is the
        // fallback even when all three are false. For example, notification=true with alarm=true
        // gives TYPE_NOTIFICATION.
        if (ringtone) {
            type = RingtoneManager.TYPE_RINGTONE;
        } else if (notification) {
            type = RingtoneManager.TYPE_NOTIFICATION;
        } else {
            type = RingtoneManager.TYPE_ALARM;
        }

        try {
            // The row returned by insert becomes the default for the chosen type; failures are
            // printed and passed on.
            Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        } catch (Exception e) {
            e.printStackTrace();
            com.a.a.a_2.a(e);
        }

    }

    /**
     * Opens the market URL from resources. The resolveActivity check avoids starting an intent
     * that no app handles; in that case a short toast is shown instead.
     */
    public static void openAppMarketPage(Context context) {
        String packageUrl = context.getString(R.string.app_market_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageUrl));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.no_app_found_to_perform_this_action, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareFile(Context context, File file) {
        if (file == null)
            return;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        sendIntent.setType("audio/mp3");
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Saves then shares; it does not call addToMediaStore, so no default sound is changed here.
     */
    public static void installRingtone(Context context, Ringtone ringtone){
        //save to device and share it
        shareFile(context, saveRingtone(context, ringtone));
    }

    /**
     * Same chain as installRingtone, but with the Notifications folder.
     */
    public static void installNotification(Context context, NotificationItem notificationItem){
        //save to device and share it
        shareFile(context, saveNotification(context, notificationItem));
    }
}
