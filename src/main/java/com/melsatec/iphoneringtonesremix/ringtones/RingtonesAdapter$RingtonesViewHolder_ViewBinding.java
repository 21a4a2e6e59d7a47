/*
 * Binds a ringtone row's views into the holder's fields when the holder is built, and undoes that
 * on unbind. The constructor looks up each view by id inside the row and forwards play-button
 * clicks to onClickBtnPlayOrPause. unbind clears the fields and the listener, and it may run only
 * once, because the nulled target marks the binding as done.
 */
package com.melsatec.iphoneringtonesremix.ringtones;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

public class RingtonesAdapter$RingtonesViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what the guard in unbind checks.
   */
  private RingtonesAdapter.RingtonesViewHolder target;

  private View playButtonView;

  public RingtonesAdapter$RingtonesViewHolder_ViewBinding(
      final RingtonesAdapter.RingtonesViewHolder target, View source) {
    this.target = target;

    // This is a required lookup: a missing view, or one of another type, throws, and the quoted
    // text names the field in the message.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // btn_play is looked up once and serves both as the field and as the click target. The
    // reference is kept so unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickBtnPlayOrPause'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
    playButtonView = view;
    // Calls the same handler as the row click set up in bind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPlayOrPause();
      }
    });
    target.btnDots = Utils.findRequiredViewAsType(source, R.id.btn_dots, "field 'btnDots'", ImageButton.class);
  }

  @Override
  public void unbind() {
    RingtonesAdapter.RingtonesViewHolder target = this.target;
    // A second unbind throws here rather than failing later on the nulled playButtonView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.progressBar = null;
    target.btnPlay = null;
    target.btnDots = null;

    // Removes the listener so the button no longer calls into the holder after its fields are
    // cleared.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
