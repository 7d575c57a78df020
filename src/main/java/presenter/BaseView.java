/*
 * The minimum a presenter needs from its screen: a way to show a toast and a Context.
 */
package presenter;

import android.content.Context;

/** What every presenter's view offers. */
public interface BaseView {
    void showToast(String msg);

    Context getContext();
}
