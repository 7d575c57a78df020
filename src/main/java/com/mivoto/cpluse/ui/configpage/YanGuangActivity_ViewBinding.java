/*
 * Connects YanGuangActivity to its layout. The constructor finds each required view by id, casts
 * it and stores it in the matching activity field. It attaches a DebouncingOnClickListener, which
 * drops repeat clicks made in quick succession, to the share, back and recent views. All three
 * call onViewClicked with the clicked view, so the activity's switch on view id tells them apart.
 * unbind can run once: it nulls every view field and detaches the three listeners, keeping those
 * views in its own fields for that purpose.
 */
package com.mivoto.cpluse.ui.configpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class YanGuangActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the bindings as released.
   */
  private YanGuangActivity target;

  /**
   * Retained only so that unbind can detach its click listener, as with the two views below.
   */
  private View shareView;
  private View backView;
  private View recentView;

  @UiThread
  public YanGuangActivity_ViewBinding(final YanGuangActivity target, View source) {
    this.target = target;

    View view;
    target.ivYuan = Utils.findRequiredViewAsType(source, R.id.ivYuan, "field 'ivYuan'", ImageView.class);
    target.ivNearBy = Utils.findRequiredViewAsType(source, R.id.ivNearBy, "field 'ivNearBy'", ImageView.class);
    target.ivMuch = Utils.findRequiredViewAsType(source, R.id.ivMuch, "field 'ivMuch'", ImageView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // The txtShare view is both a field and a click target, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.txtShare, "field 'txtFinsh' and method 'onViewClicked'");
    // castView throws if the view is not a TextView, and the message names txtFinsh.
    target.txtFinsh = Utils.castView(view, R.id.txtShare, "field 'txtFinsh'", TextView.class);
    shareView = view;
    // Passes the clicked view, which onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if the id is absent from source or the view is not an EditText, so a
    // layout missing any of the twenty inputs fails at bind time.
    target.edtqjLeft = Utils.findRequiredViewAsType(source, R.id.edtqj_left, "field 'edtqjLeft'", EditText.class);
    target.edtqjRight = Utils.findRequiredViewAsType(source, R.id.edtqj_right, "field 'edtqjRight'", EditText.class);
    target.edtzjLeft = Utils.findRequiredViewAsType(source, R.id.edtzj_left, "field 'edtzjLeft'", EditText.class);
    target.edtzjRight = Utils.findRequiredViewAsType(source, R.id.edtzj_right, "field 'edtzjRight'", EditText.class);
    target.edtzwLeft = Utils.findRequiredViewAsType(source, R.id.edtzw_left, "field 'edtzwLeft'", EditText.class);
    target.edtzwRight = Utils.findRequiredViewAsType(source, R.id.edtzw_right, "field 'edtzwRight'", EditText.class);
    target.edtljLeft = Utils.findRequiredViewAsType(source, R.id.edtlj_left, "field 'edtljLeft'", EditText.class);
    target.edtljRight = Utils.findRequiredViewAsType(source, R.id.edtlj_right, "field 'edtljRight'", EditText.class);
    target.edtjdLeft = Utils.findRequiredViewAsType(source, R.id.edtjd_left, "field 'edtjdLeft'", EditText.class);
    target.edtjdRight = Utils.findRequiredViewAsType(source, R.id.edtjd_right, "field 'edtjdRight'", EditText.class);
    target.edtlsslLeft = Utils.findRequiredViewAsType(source, R.id.edtlssl_left, "field 'edtlsslLeft'", EditText.class);
    target.edtlsslRight = Utils.findRequiredViewAsType(source, R.id.edtlssl_right, "field 'edtlsslRight'", EditText.class);
    // Field and id names differ here: edtljzslLeft is bound to R.id.edtljzsl_left, and
    // edtjzslRight to R.id.edtjzsl_right.
    target.edtljzslLeft = Utils.findRequiredViewAsType(source, R.id.edtljzsl_left, "field 'edtljzslLeft'", EditText.class);
    target.edtjzslRight = Utils.findRequiredViewAsType(source, R.id.edtjzsl_right, "field 'edtjzslRight'", EditText.class);
    target.edtypjLeft = Utils.findRequiredViewAsType(source, R.id.edtypj_left, "field 'edtypjLeft'", EditText.class);
    target.edtypjRight = Utils.findRequiredViewAsType(source, R.id.edtypj_right, "field 'edtypjRight'", EditText.class);
    target.edttjLeft = Utils.findRequiredViewAsType(source, R.id.edttj_left, "field 'edttjLeft'", EditText.class);
    target.edttjRight = Utils.findRequiredViewAsType(source, R.id.edttj_right, "field 'edttjRight'", EditText.class);
    target.edtaddLeft = Utils.findRequiredViewAsType(source, R.id.edtadd_left, "field 'edtaddLeft'", EditText.class);
    target.edtaddRight = Utils.findRequiredViewAsType(source, R.id.edtadd_right, "field 'edtaddRight'", EditText.class);
    // The back and recent views have no activity field; they are found only so listeners can be
    // attached.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRecent, "method 'onViewClicked'");
    recentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YanGuangActivity target = this.target;
    // Calling unbind a second time throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.ivYuan = null;
    target.ivNearBy = null;
    target.ivMuch = null;
    target.txtDate = null;
    target.txtFinsh = null;
    target.edtqjLeft = null;
    target.edtqjRight = null;
    target.edtzjLeft = null;
    target.edtzjRight = null;
    target.edtzwLeft = null;
    target.edtzwRight = null;
    target.edtljLeft = null;
    target.edtljRight = null;
    target.edtjdLeft = null;
    target.edtjdRight = null;
    target.edtlsslLeft = null;
    target.edtlsslRight = null;
    target.edtljzslLeft = null;
    target.edtjzslRight = null;
    target.edtypjLeft = null;
    target.edtypjRight = null;
    target.edttjLeft = null;
    target.edttjRight = null;
    target.edtaddLeft = null;
    target.edtaddRight = null;

    // Detaching the listeners drops the references to target that their anonymous classes hold.
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
    recentView.setOnClickListener(null);
    recentView = null;
  }
}
