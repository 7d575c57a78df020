/*
 * Callback receiving a tapped item's view and its list position.
 */
package com.mivoto.cpluse.ui.homepage.main.otherinterface;

import android.view.View;

public interface IRecyclerViewItemClickListener {
    public void onItemClick(View view, int position);
}
