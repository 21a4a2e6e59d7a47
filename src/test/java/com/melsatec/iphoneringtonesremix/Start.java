/*
 * Launches through AppHost, then walks the fragments in attach order. For each one it prints the
 * adapter's row count and, for the rows currently laid out, each name with its progress bar's
 * maximum, which is the sound's length in milliseconds.
 */
package com.melsatec.iphoneringtonesremix;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (README: mvn -q test -Dtest=Start): launches
 * MainActivity and prints what each page shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.launch().get();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView list = (RecyclerView) page.getView();
            // Each fragment's view is the RecyclerView itself, as the tests also assume when they
            // cast it.
            System.out.println(page.getClass().getSimpleName() + ": " + list.getAdapter().getItemCount() + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.txt_name);
                ProgressBar progress = list.getChildAt(i).findViewById(R.id.progress_bar);
                System.out.println("  " + name.getText() + " (" + progress.getMax() + " ms)");
            }
        }
    }
}
