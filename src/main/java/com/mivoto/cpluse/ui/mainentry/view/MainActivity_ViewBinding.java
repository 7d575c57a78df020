/*
 * Copies ten views from a root view into fields of a MainActivity when constructed, and sets those
 * same fields back to null on unbind. The constructor fills every field in one pass; unbind is
 * allowed once, because it drops its own reference to the activity first and throws if called
 * again.
 */
package com.mivoto.cpluse.ui.mainentry.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws, naming the quoted field, when the id is absent from
    // the layout or the view is not of the given class, so binding fails at once rather than
    // leaving a null field.
    target.tabShoppingIv = Utils.findRequiredViewAsType(source, R.id.tab_shopping_iv, "field 'tabShoppingIv'", ImageView.class);
    // Field and id names differ here (tabChanningIv comes from tab_channger_iv), so a rename has
    // to change both sides.
    target.tabChanningIv = Utils.findRequiredViewAsType(source, R.id.tab_channger_iv, "field 'tabChanningIv'", ImageView.class);
    target.tabChanngerText = Utils.findRequiredViewAsType(source, R.id.tab_channger_text, "field 'tabChanngerText'", TextView.class);
    target.tabShoppingText = Utils.findRequiredViewAsType(source, R.id.tab_shopping_text, "field 'tabShoppingText'", TextView.class);
    target.tabShoppingLl = Utils.findRequiredViewAsType(source, R.id.tab_shopping_ll, "field 'tabShoppingLl'", LinearLayout.class);
    target.tabChanngerLl = Utils.findRequiredViewAsType(source, R.id.tab_channger_ll, "field 'tabChanngerLl'", LinearLayout.class);
    target.tab_sport_text = Utils.findRequiredViewAsType(source, R.id.tab_sport_text, "field 'tab_sport_text'", TextView.class);
    target.ivNoticeTip = Utils.findRequiredViewAsType(source, R.id.ivNoticeTip, "field 'ivNoticeTip'", ImageView.class);
    target.tab_sport_iv = Utils.findRequiredViewAsType(source, R.id.tab_sport_iv, "field 'tab_sport_iv'", ImageView.class);
    target.tabSportll = Utils.findRequiredViewAsType(source, R.id.tab_sport_ll, "field 'tabSportll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes any later unbind fail through
    // the check above.
    this.target = null;

    target.tabShoppingIv = null;
    target.tabChanningIv = null;
    target.tabChanngerText = null;
    target.tabShoppingText = null;
    target.tabShoppingLl = null;
    target.tabChanngerLl = null;
    target.tab_sport_text = null;
    target.ivNoticeTip = null;
    target.tab_sport_iv = null;
    target.tabSportll = null;
  }
}
