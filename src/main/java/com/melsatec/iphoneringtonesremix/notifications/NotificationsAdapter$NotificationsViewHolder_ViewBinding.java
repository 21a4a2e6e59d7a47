/*
 * Wires a sound row's holder to its layout: the constructor looks up the name text, progress bar,
 * play button and dots button by id, assigns them to the holder's fields and attaches the play
 * button's click handler. unbind reverses this and may run only once.
 */
package com.melsatec.iphoneringtonesremix.notifications;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

public class NotificationsAdapter$NotificationsViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.NotificationsViewHolder target;

  private View playButtonView;

  public NotificationsAdapter$NotificationsViewHolder_ViewBinding(
      final NotificationsAdapter.NotificationsViewHolder target, View source) {
    this.target = target;

    View view;
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class
        );
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickBtnPlayOrPause'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
    playButtonView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so one tap starts or pauses playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPlayOrPause();
      }
    });
    target.btnDots = Utils.findRequiredViewAsType(source, R.id.btn_dots, "field 'btnDots'", ImageButton.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.NotificationsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.progressBar = null;
    target.btnPlay = null;
    target.btnDots = null;

    // Removing the listener stops the kept button view from holding the holder through the
    // anonymous listener.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
