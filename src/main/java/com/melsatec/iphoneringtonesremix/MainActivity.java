/*
 * Hosts two pages in a ViewPager, ringtones at position 0 and notifications at 1, and registers
 * itself as the selection listener of each page's fragment. When a fragment reports a row's
 * options, showOptions opens a list dialog titled with the sound's name. The chosen index either
 * shares the sound or saves it to a file and registers that file through
 * RingtoneUtils.addToMediaStore with one flag set. The options menu holds a single Rate entry that
 * opens the market page.
 */
package com.melsatec.iphoneringtonesremix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;
import com.melsatec.iphoneringtonesremix.notifications.NotificationItem;
import com.melsatec.iphoneringtonesremix.notifications.NotificationsFragment;
import com.melsatec.iphoneringtonesremix.ringtones.Ringtone;
import com.melsatec.iphoneringtonesremix.ringtones.RingtonesFragment;
import com.melsatec.iphoneringtonesremix.util.RingtoneUtils;

import java.io.File;

/**
 * Shows the Ringtones and Notifications pages and the options of a row's dots button.
 */
public class MainActivity extends FragmentActivity implements RingtonesFragment.RingtoneSelectListener,
        NotificationsFragment.SelectionListener {

    /**
     * Index of Share in R.array.sound_options; the three before it set the sound as ringtone,
     * notification and alarm.
     */
    private static final int OPTION_SHARE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // getCount is 2, so getItem is only asked for 0 and 1; any position other than 0 yields
        // the notifications page.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return RingtonesFragment.newInstance();
                }
                return NotificationsFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.ringtones : R.string.notifications);
            }
        });
    }

    /**
     * Called for new and restored fragments alike, so every page gets its listener.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RingtonesFragment) {
            ((RingtonesFragment) fragment).setListener(this);
        } else if (fragment instanceof NotificationsFragment) {
            ((NotificationsFragment) fragment).setCallback(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only menu item, so onOptionsItemSelected treats every selection as Rate
        // without checking which item it got.
        menu.add(R.string.rate).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        RingtoneUtils.openAppMarketPage(this);
        return true;
    }

    @Override
    public void onRingtoneChosen(final Ringtone ringtone) {
        showOptions(ringtone.getName(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 3 never reaches setAs; OptionsTest shows that sharing saves the file and
                // starts a chooser for it but adds no MediaStore row.
                if (which == OPTION_SHARE) {
                    RingtoneUtils.installRingtone(MainActivity.this, ringtone);
                } else {
                    setAs(RingtoneUtils.saveRingtone(MainActivity.this, ringtone), which);
                }
            }
        });
    }

    @Override
    public void onItemOptions(final NotificationItem item) {
        showOptions(item.getName(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == OPTION_SHARE) {
                    RingtoneUtils.installNotification(MainActivity.this, item);
                } else {
                    setAs(RingtoneUtils.saveNotification(MainActivity.this, item), which);
                }
            }
        });
    }

    private void showOptions(String title, DialogInterface.OnClickListener listener) {
        // show() returns at once; the listener runs later on the main thread with the tapped
        // index, and picking an item also closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setItems(R.array.sound_options, listener).show();
    }

    /**
     * A failed save, which gives a null file, changes nothing.
     */
    private void setAs(File file, int which) {
        if (file != null) {
            // which is a single dialog index, so at most one flag is true: 0 marks a ringtone, 1 a
            // notification and 2 an alarm. The alarm flag is the second argument and the
            // notification flag the third.
            RingtoneUtils.addToMediaStore(this, file, which == 0, which == 2, which == 1);
        }
    }
}
