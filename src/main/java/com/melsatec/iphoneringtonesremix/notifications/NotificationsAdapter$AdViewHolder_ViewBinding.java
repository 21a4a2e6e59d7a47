/*
 * Connects an ad row's holder to its layout: the constructor finds the required txt_name TextView
 * in the inflated view and stores it in the holder, and unbind clears that field.
 */
package com.melsatec.iphoneringtonesremix.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

public class NotificationsAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.AdViewHolder target;

  public NotificationsAdapter$AdViewHolder_ViewBinding(NotificationsAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.AdViewHolder target = this.target;
    // A second unbind call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
  }
}
