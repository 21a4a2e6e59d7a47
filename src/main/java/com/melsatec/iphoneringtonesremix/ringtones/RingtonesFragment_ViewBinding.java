/*
 * Looks up the required R.id.recycler_view view in the fragment's root and assigns it to
 * recyclerView, throwing if it is absent; unbind() nulls that field and can succeed only once.
 */
package com.melsatec.iphoneringtonesremix.ringtones;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;

public class RingtonesFragment_ViewBinding implements Unbinder {
  private RingtonesFragment target;

  public RingtonesFragment_ViewBinding(RingtonesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RingtonesFragment target = this.target;
    // Unbinding is allowed once; the fragment calls it from onDestroyView().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() hit the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
