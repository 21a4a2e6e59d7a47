/*
 * Binds the fragment's recyclerView field to the required recycler_view view in the inflated
 * layout and clears it on unbind, which throws if called a second time.
 */
package com.melsatec.iphoneringtonesremix.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout has no recycler_view, so the fragment's layout must contain
    // it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
