/*
 * Finds the fragment's two views by id in the inflated layout and assigns them to its fields, then
 * sets both fields back to null on unbind.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class ExerciseStatisicsFragment_ViewBinding implements Unbinder {
  private ExerciseStatisicsFragment target;

  public ExerciseStatisicsFragment_ViewBinding(ExerciseStatisicsFragment target, View source) {
    this.target = target;

    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExerciseStatisicsFragment target = this.target;
    // target is cleared before the fields, so this binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.recycleView = null;
  }
}
