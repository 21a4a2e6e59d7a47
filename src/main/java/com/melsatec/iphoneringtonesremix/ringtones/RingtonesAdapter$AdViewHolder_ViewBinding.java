/*
 * Assigns the R.id.txt_name view in an ad row to the holder's txtName field, throwing if that view
 * is absent, and clears the field again in unbind().
 */
package com.melsatec.iphoneringtonesremix.ringtones;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

public class RingtonesAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private RingtonesAdapter.AdViewHolder target;

  public RingtonesAdapter$AdViewHolder_ViewBinding(RingtonesAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    RingtonesAdapter.AdViewHolder target = this.target;
    // A second unbind() throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
  }
}
